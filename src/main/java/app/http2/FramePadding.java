/*
 * Strips padding from a frame length, throwing IOException when the padding exceeds what remains.
 */
package app.http2;

import java.io.IOException;

public abstract class FramePadding {
    public static int unpaddedLength(int length, int flags, int padding) throws IOException {
        // flag bit 8 takes one byte off the length
        if ((flags & 8) != 0) {
            length--;
        }
        // E.g. length 10, flags 8, padding 4 gives 9 - 4 = 5; padding 10 throws.
        if (padding <= length) {
            return length - padding;
        }
        throw new IOException("PROTOCOL_ERROR padding " + padding + " > remaining length " + length);
    }
}
