/*
 * Five outcomes a load can end in, ranging from suspension or a required update to a plain
 * failure.
 */
package app.agreement;

public enum LoadStatus {
    SUSPENDED,
    UPDATE_REQUIRED,
    RELOGIN_REQUIRED,
    UNAVAILABLE,
    LOAD_FAILED
}
