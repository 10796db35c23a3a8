/*
 * Holds the screen state for a geo consent document: loading, the loaded text, busy and error
 * status, and the acceptance and withdrawal flags. The companion offers a static copy for Java
 * callers, in which a bit mask picks the fields that keep their old value.
 */
package app.consent

import app.driver.model.GeoConsentText

data class GeoConsentUiState(
    val isLoading: Boolean,
    val document: GeoConsentText?,
    val isBusy: Boolean,
    val errorMessage: String?,
    val isAccepted: Boolean,
    val justAccepted: Boolean,
    val isWithdrawn: Boolean
) {
    companion object {
        /** copy for the Java callers: a set bit in [mask] keeps that field of [s]. */
        @JvmStatic
        fun copy(
            s: GeoConsentUiState, isLoading: Boolean, document: GeoConsentText?, isBusy: Boolean, errorMessage: String?,
            isAccepted: Boolean, justAccepted: Boolean, isWithdrawn: Boolean, mask: Int,
        ): GeoConsentUiState {
            // Bit i maps to the i-th constructor field, from 0 for isLoading through 6 for
            // isWithdrawn; bits above 6 are ignored. For example, mask 2 keeps document and takes
            // the other six values from the arguments, while mask 0 takes every argument.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return s.copy(
                isLoading = if (keep(0)) s.isLoading else isLoading,
                document = if (keep(1)) s.document else document,
                isBusy = if (keep(2)) s.isBusy else isBusy,
                errorMessage = if (keep(3)) s.errorMessage else errorMessage,
                isAccepted = if (keep(4)) s.isAccepted else isAccepted,
                justAccepted = if (keep(5)) s.justAccepted else justAccepted,
                isWithdrawn = if (keep(6)) s.isWithdrawn else isWithdrawn,
            )
        }
    }
}
