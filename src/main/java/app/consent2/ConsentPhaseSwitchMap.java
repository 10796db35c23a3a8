/*
 * Maps ConsentPhase ordinal positions to switch case numbers: positions 0, 1 and 2 map to 1, 2 and
 * 3, position 4 maps to 4 and position 3 to 5; any other position stays 0.
 */
package app.consent2;

public abstract class ConsentPhaseSwitchMap {
    public static final int[] $SwitchMap$app$consent2$ConsentPhase;

    static {
        int[] mapping = new int[ConsentPhase.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$consent2$ConsentPhase = mapping;
    }
}
