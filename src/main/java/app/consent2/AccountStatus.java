/*
 * Five account status constants in a fixed order, with no fields or behaviour.
 */
package app.consent2;

public enum AccountStatus {
    SUSPENDED,
    UPDATE_REQUIRED,
    RELOGIN_REQUIRED,
    UNAVAILABLE,
    LOAD_FAILED;

    private AccountStatus() {
    }
}
