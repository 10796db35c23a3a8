package app.driver.model;

/** The companion object RequestStatus names; it has no members. */
public final class RequestStatusCompanion {
}
