/*
 * Declares reads of a single value: primitives, strings, enums by descriptor and objects through a
 * DeserializationStrategy, plus openReader for a structured value and inlineSource for an inline
 * one.
 */
package codec.reader;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueSource {
    public double readDouble();

    public long readLong();

    public boolean readBoolean();

    public int readEnum(SerialDescriptor descriptor);

    public boolean readFlag();

    public char readChar();

    public ValueReader openReader(SerialDescriptor descriptor);

    public Object readObject(DeserializationStrategy strategy);

    public int readInt();

    public byte readByte();

    public ValueSource inlineSource(SerialDescriptor descriptor);

    public short readShort();

    public String readString();

    public float readFloat();
}
