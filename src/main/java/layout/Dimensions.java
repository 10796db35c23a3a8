/*
 * Holds an integer width and height, both set once at construction.
 */
package layout;

public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int i, int i2, kotlin.jvm.functions.Function1 consumer) {
        this.width = i;
        this.height = i2;
    }
}
