package app.core;

/**
 * Writes integer values as unsigned decimal text. quoted chooses s over q for every width.
 */
public final class UnsignedJsonWriter extends a2.d_2 {
    public final boolean quoted;

    public UnsignedJsonWriter(E0.m_2 sink, boolean quoted) {
        super(sink);
        this.quoted = quoted;
    }

    @Override
    public final void m(byte value) {
        if (this.quoted) {
            // Masking with 255 turns byte -1 into 255 instead of -1.
            s(String.valueOf(value & 255));
        } else {
            q(String.valueOf(value & 255));
        }
    }

    @Override
    public final void o(int value) {
        // An int of -1 is written as 4294967295.
        String unsignedString = Integer.toUnsignedString(value);
        if (this.quoted) {
            s(unsignedString);
        } else {
            q(unsignedString);
        }
    }

    @Override
    public final void p(long value) {
        String unsignedString = Long.toUnsignedString(value);
        if (this.quoted) {
            s(unsignedString);
        } else {
            q(unsignedString);
        }
    }

    @Override
    public final void r(short value) {
        if (this.quoted) {
            // Masking with 65535 turns short -1 into 65535.
            s(String.valueOf(value & 65535));
        } else {
            q(String.valueOf(value & 65535));
        }
    }
}
