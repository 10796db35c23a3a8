/*
 * Builds a lookup table once, in the static initializer, from AppPhase ordinals to the case labels
 * 1 to 5 of switches over that enum. Example: ordinal 4 maps to label 3, and ordinals 2 and 3 map
 * to labels 4 and 5.
 */
package app.consent2;

public abstract class StateOrdinalMap {
    // Maps enum ordinals to the case labels of switches over WhenMappings.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized to the enum's current value count. Any ordinal not assigned below
        // keeps the value 0.
        int[] iArr = new int[app.root.AppPhase.values().length];
        try {
            iArr[0] = 1;
        } catch (java.lang.NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (java.lang.NoSuchFieldError unused) {
        }
        try {
            iArr[4] = 3;
        } catch (java.lang.NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 4;
        } catch (java.lang.NoSuchFieldError unused) {
        }
        try {
            iArr[3] = 5;
        } catch (java.lang.NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
