/*
 * Builds a lookup from each LoadStatus ordinal to a fixed case number, used when switching on a
 * status.
 */
package app.agreement;

public abstract class LoadStatusOrdinals {

    public static final int[] $SwitchMap$app$agreement$LoadStatus;

    static {
        // Sized by the enum so every ordinal has a slot; any slot not assigned below stays 0.
        int[] iArr = new int[LoadStatus.values().length];
        // Each NoSuchFieldError catch lets the table build even when a constant is absent at run
        // time, leaving that slot at 0.
        try {
            iArr[LoadStatus.SUSPENDED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[LoadStatus.UPDATE_REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            // Case numbers follow this assignment order, not declaration order: LOAD_FAILED is
            // declared fifth with ordinal 4, yet maps to 3.
            iArr[LoadStatus.LOAD_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[LoadStatus.RELOGIN_REQUIRED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[LoadStatus.UNAVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$agreement$LoadStatus = iArr;
    }
}
