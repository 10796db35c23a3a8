/*
 * The same five status constants as AccountStatus, in the same order.
 */
package app.consent2;

public enum SessionStatus {
    SUSPENDED,
    UPDATE_REQUIRED,
    RELOGIN_REQUIRED,
    UNAVAILABLE,
    LOAD_FAILED;

    private SessionStatus() {
    }
}
