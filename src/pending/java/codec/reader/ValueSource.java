package codec.reader;

import app.descriptors.f_2;

/**
 * Reads single values. openReader returns a ValueReader for structured input, and inlineSource
 * returns another ValueSource.
 */
public interface ValueSource {
    public double readDouble();

    public long readLong();

    public boolean readBoolean();

    public int readEnum(f_2 descriptor);

    public boolean readFlag();

    public char readChar();

    public ValueReader openReader(f_2 descriptor);

    public Object readObject(d7.a_2 strategy);

    public int readInt();

    public byte readByte();

    public ValueSource inlineSource(f_2 descriptor);

    public short readShort();

    public String readString();

    public float readFloat();
}
