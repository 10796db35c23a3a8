package codec.reader;

import P3.g_2;

import app.descriptors.f_2;

import app.model.T_2;

/**
 * Each read takes a descriptor and an element index. Some methods take T_2 and others f_2, so an
 * implementation must handle both.
 */
public interface ValueReader {
    public float readFloatElement(T_2 descriptor, int index);

    public int nextIndex(f_2 descriptor);

    public String readStringElement(f_2 descriptor, int index);

    public int readIntElement(f_2 descriptor, int index);

    public double readDoubleElement(f_2 descriptor, int index);

    public short readShortElement(T_2 descriptor, int index);

    public byte readByteElement(T_2 descriptor, int index);

    public char readCharElement(T_2 descriptor, int index);

    public boolean readBooleanElement(f_2 descriptor, int index);

    public long readLongElement(f_2 descriptor, int index);

    /**
     * The nullable variant below has the same parameters.
     */
    public Object readElement(f_2 descriptor, int index, d7.a_2 strategy, Object previous);

    public g_2 module();

    public ValueSource elementSource(T_2 descriptor, int index);

    public Object readNullableElement(f_2 descriptor, int index, d7.a_2 strategy, Object previous);

    public void finish(f_2 descriptor);
}
