package app.consent2;

/**
 * Three destinations passed as the first argument to the binding dialog in ScreenContent.
 */
public enum NavigationTarget {
    GATE,
    GATE_POSTPONABLE,
    ROUTE
}
