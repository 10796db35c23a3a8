/*
 * Five request states with no payload; their ordinals follow the order listed.
 */
package app.driver.model;

public enum RequestStatus {
    PENDING, ACTIVE, REJECTED, EXPIRED, FAILED;

    public static final RequestStatusCompanion Companion = new RequestStatusCompanion();
}
