/*
 * Lists the nine booking flow steps, from CATALOG to DONE.
 */
package app.booking;

public enum BookingStep {
    CATALOG,
    CAR_DETAIL,
    PHONE,
    BOOKING,
    DOC_READ,
    DOC_FEED,
    HANDOVER_PHOTOS,
    SIGN_CODE,
    DONE
}
