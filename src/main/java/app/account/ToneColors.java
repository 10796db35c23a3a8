/*
 * Pairs a background and a foreground colour, each stored as a packed long, and gives them value
 * equality, hashing and text output.
 */
package app.account;

public final class ToneColors {
    public final long background;
    public final long foreground;

    public ToneColors(long j, long j2) {
        this.background = j;
        this.foreground = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToneColors)) {
            return false;
        }
        ToneColors toneColors = (ToneColors) obj;
        // Equality compares each colour through Color.equals rather than comparing the raw longs with
        // ==.
        return ColorValues.colorEquals(this.background, toneColors.background) && ColorValues.colorEquals(this.foreground, toneColors.foreground);
    }

    public final int hashCode() {
        // Computes background hash times 31 plus foreground hash from the raw longs; for example,
        // hashes 2 and 5 give 67.
        return Long.hashCode(this.foreground) + (Long.hashCode(this.background) * 31);
    }

    public final String toString() {
        // The text uses the name ReturnTone, not the class name.
        StringBuilder text = new StringBuilder("ReturnTone(background=");
        text.append((Object) ColorValues.colorString(this.background));
        text.append(", foreground=");
        text.append((Object) ColorValues.colorString(this.foreground));
        text.append(')');
        return text.toString();
    }
}
