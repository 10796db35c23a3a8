/*
 * Declares the element-by-element side of decoding a structured value described by a
 * SerialDescriptor. nextIndex gives the index to read next, the typed read methods and readElement
 * or readNullableElement take that index, and finish closes the structure. elementSource hands
 * back a ValueSource for one element, while ValueSource.openReader returns a ValueReader, so the
 * two interfaces nest for composite values. Only signatures are declared here.
 */
package codec.reader;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

public interface ValueReader {
    public float readFloatElement(SerialDescriptor descriptor, int index);

    public int nextIndex(SerialDescriptor descriptor);

    public String readStringElement(SerialDescriptor descriptor, int index);

    public int readIntElement(SerialDescriptor descriptor, int index);

    public double readDoubleElement(SerialDescriptor descriptor, int index);

    public short readShortElement(SerialDescriptor descriptor, int index);

    public byte readByteElement(SerialDescriptor descriptor, int index);

    public char readCharElement(SerialDescriptor descriptor, int index);

    public boolean readBooleanElement(SerialDescriptor descriptor, int index);

    public long readLongElement(SerialDescriptor descriptor, int index);

    public Object readElement(SerialDescriptor descriptor, int index, DeserializationStrategy strategy, Object previous);

    public SerializersModule module();

    public ValueSource elementSource(SerialDescriptor descriptor, int index);

    public Object readNullableElement(SerialDescriptor descriptor, int index, DeserializationStrategy strategy, Object previous);

    public void finish(SerialDescriptor descriptor);
}
