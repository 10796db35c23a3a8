/*
 * Overrides the four integer print overloads of the serialization Composer so that negative bit
 * patterns print as large unsigned numbers.
 */
package app.core;

/**
 * Writes integer values as unsigned decimal text. quoted chooses printQuoted over print for every width.
 */
public final class UnsignedJsonWriter extends kotlinx.serialization.json.internal.Composer {
    public final boolean quoted;

    public UnsignedJsonWriter(kotlinx.serialization.json.internal.InternalJsonWriter sink, boolean quoted) {
        super(sink);
        this.quoted = quoted;
    }

    @Override
    public final void print(byte value) {
        if (this.quoted) {
            // Masking with 255 turns byte -1 into "255".
            printQuoted(String.valueOf(value & 255));
        } else {
            print(String.valueOf(value & 255));
        }
    }

    @Override
    public final void print(int value) {
        // Integer.toUnsignedString turns -1 into "4294967295".
        String unsignedString = Integer.toUnsignedString(value);
        if (this.quoted) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }

    @Override
    public final void print(long value) {
        // Long -1 prints as "18446744073709551615".
        String unsignedString = Long.toUnsignedString(value);
        if (this.quoted) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }

    @Override
    public final void print(short value) {
        if (this.quoted) {
            // Masking with 65535 turns short -1 into "65535".
            printQuoted(String.valueOf(value & 65535));
        } else {
            print(String.valueOf(value & 65535));
        }
    }
}
