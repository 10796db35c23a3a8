/*
 * Three link outcomes: linked, not yet, or failed.
 */
package app.payout.ui;

public enum LinkStatus {
    LINKED,
    NOT_YET,
    FAILED;

}
