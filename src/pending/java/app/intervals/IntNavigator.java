/*
 * Base for navigating integer positions: subclasses supply next and previous, with -1 meaning no
 * position, and d, e, g and h route through them. Static helpers build a colon-joined key,
 * recompute a start and end pair against a second value, build a t1.a_2 from text and options, and
 * reject a non-positive size or step.
 */
package app.intervals;

import R6.q_2;

import t1.J_2;
import t1.K_2;

import w6.m_2;
import w6.u_2;

import y1.n_2;

public abstract class IntNavigator implements v1.e {
    public static Y0.f_2 firstCached;
    public static Y0.f_2 secondCached;
    public static Y0.f_2 thirdCached;

    @Override
    public int d(int i) {
        return next(i);
    }

    @Override
    public int e(int i) {
        return previous(i);
    }

    public abstract int previous(int i);

    @Override
    public int g(int i) {
        // Returns the previous position only when that one has its own predecessor; e.g. with
        // previous(5)=3 and previous(3)=-1, g(5) is -1; h mirrors this with next.
        int prev = previous(i);
        if (prev == -1) {
            return -1;
        }
        return previous(prev) == -1 ? -1 : prev;
    }

    @Override
    public int h(int i) {
        int following = next(i);
        if (following == -1) {
            return -1;
        }
        return next(following) == -1 ? -1 : following;
    }

    public abstract int next(int i);

    // Builds "prefix:number", taking the number from the part after the first ':' of value
    public static final String composeKey(String prefix, String value) {
        Object suffix;
        StringBuilder sb = new StringBuilder();
        if (prefix == null) {
            // A null prefix becomes empty, so null prefix and null value give ":".
            prefix = "";
        }
        sb.append(prefix);
        sb.append(':');
        if (value != null) {
            String part = (String) m_2.N(1, q_2.i1(value, new String[]{":"}));
            // A non-null part goes through Long.parseLong, which throws NumberFormatException on
            // non-numeric text; a null part gives suffix 0.
            suffix = part != null ? Long.valueOf(Long.parseLong(part)) : 0L;
        } else {
            suffix = "";
        }
        sb.append(suffix);
        return sb.toString();
    }

    // Moves the bounds of range so that they account for the span given by other
    public static final long adjustRange(long range, long other) {
        int start = J_2.e(range);
        int end = J_2.d(range);
        // E.g. with e and d of range 2 and 8, e and d of other 4 and 6, and c of other 2, the
        // innermost else runs and end becomes 6.
        if (J_2.e(other) < J_2.d(range) && J_2.e(range) < J_2.d(other)) {
            if (J_2.e(other) <= J_2.e(range) && J_2.d(range) <= J_2.d(other)) {
                start = J_2.e(other);
                end = start;
            } else if (J_2.e(range) > J_2.e(other) || J_2.d(other) > J_2.d(range)) {
                int otherStart = J_2.e(other);
                if (start >= J_2.d(other) || otherStart > start) {
                    end = J_2.e(other);
                } else {
                    start = J_2.e(other);
                    end -= J_2.c(other);
                }
            } else {
                end -= J_2.c(other);
            }
        } else if (end > J_2.e(other)) {
            start -= J_2.c(other);
            end -= J_2.c(other);
        }
        return Ranges.pack(start, end);
    }

    public static t1.a_2 create(String text, K_2 spec, long limits, F1.b_2 metrics, n_2 resolver, u_2 items, int lines, int mask) {
        u_2 defaults = u_2.a;
        // bit 0x20 of the mask means that items was not given
        u_2 list = (mask & 0x20) != 0 ? defaults : items;
        // Only bit 0x20 of mask is read, and the default list also fills its own slot, so with
        // that bit set both slots hold u_2.a.
        return new t1.a_2(new B1.d_2(text, spec, list, defaults, resolver, metrics), lines, false, limits);
    }

    public static final void checkSizeAndStep(int size, int step) {
        String message;
        if (size <= 0 || step <= 0) {
            // E.g. size 0, step 3 gives "Both size 0 and step 3 must be greater than zero."; equal
            // values get a message built from size alone.
            if (size == step) {
                message = t.u_2.c("size ", size, " must be greater than zero.");
            } else {
                message = "Both size " + size + " and step " + step + " must be greater than zero.";
            }
            throw new IllegalArgumentException(message.toString());
        }
    }
}
