package app.booking;

/**
 * Ordinals follow declaration order: IDLE 0, WAITING 1, NEEDS_CODE 2.
 */
public enum CodeStatus {
    IDLE,
    WAITING,
    NEEDS_CODE;

    /**
     * The content of SignFlowContent kind 1's text button (a lowered RowScope lambda). Its text is not in the first commit
     * (README, guesses to review), so it draws nothing.
     */
    public static final kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> buttonLabel = (scope, composer, changed) -> kotlin.Unit.INSTANCE;

    CodeStatus() {
    }
}
