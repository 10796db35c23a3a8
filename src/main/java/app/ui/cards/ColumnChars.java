/*
 * Immutable pair of ints, text and word, with value-based equality, hashing and string form.
 */
package app.ui.cards;

public final class ColumnChars {

    public final int text;
    public final int word;
public ColumnChars(int text, int word) {
        this.text = text;
        this.word = word;
    }
public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColumnChars)) {
            return false;
        }
        ColumnChars columnChars = (ColumnChars) other;
        if (this.text != columnChars.text) {
            return false;
        }
        return this.word == columnChars.word;
    }
public final int hashCode() {
        // Equal pairs give equal hashes, computed as text * 31 + word. For example, (2, 5) gives
        // 67.
        return Integer.hashCode(this.word) + (Integer.hashCode(this.text) * 31);
    }
public final String toString() {
        return "ColumnChars(text=" + this.text + ", word=" + this.word + ")";
    }
}
