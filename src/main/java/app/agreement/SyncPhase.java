/*
 * Three phases, declared in the order read, code, done.
 */
package app.agreement;

public enum SyncPhase {
    READ,
    CODE,
    DONE
}
