/*
 * For kind 1, writes an entry's key under f_2.g and then its value under f_2.h on the given
 * context. Any other kind fails with the value's canonical class name in the message, for example
 * "Couldn't find encoder for type java.lang.Integer" for an Integer.
 */
package json.encode;

import e5.b_2;
import e5.d_2;
import h5.f_2;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements d_2 {
    public final int kind;

    public MapEntryEncoder(int n) {
        this.kind = n;
    }

    @Override
    public final void a(Object object, Object object2) throws IOException {
        // kind 1 writes a map entry; every other kind rejects the type
        switch (this.kind) {
            default: {
                throw new b_2("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            }
            case 1: 
        }
        // Reached only for kind 1, since the default branch always throws; an object that is not a
        // Map.Entry fails this cast.
        Map.Entry entry = (Map.Entry)object;
        e5.e objectEncoderContext = (e5.e)object2;
        objectEncoderContext.a(f_2.g, entry.getKey());
        objectEncoderContext.a(f_2.h, entry.getValue());
    }
}
