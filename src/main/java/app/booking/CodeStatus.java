package app.booking;

/**
 * Ordinals follow declaration order: IDLE 0, WAITING 1, NEEDS_CODE 2.
 */
public enum CodeStatus {
    IDLE,
    WAITING,
    NEEDS_CODE;

    CodeStatus() {
    }
}
