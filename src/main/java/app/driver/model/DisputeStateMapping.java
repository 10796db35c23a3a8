/*
 * Fills, once at class load, a lookup from DisputeState ordinal to switch branch number: ordinal 1
 * gives 1, 0 gives 2, 2 gives 3 and 3 gives 4.
 */
package app.driver.model;

public abstract class DisputeStateMapping {
    // Maps FineDisputeState ordinals to switch branches
    public static final int[] stateSwitchMap;

    static {
        // Sized by the enum's value count, so any ordinal not assigned below keeps 0.
        int[] map = new int[DisputeState.values().length];
        try {
            DisputeState.Companion companion = DisputeState.Companion;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DisputeState.Companion companion = DisputeState.Companion;
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DisputeState.Companion companion = DisputeState.Companion;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DisputeState.Companion companion = DisputeState.Companion;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        stateSwitchMap = map;
    }
}
