package app.consent

import app.driver.model.GeoConsentText

/**
 * Case 0 refuses a new accept while isBusy or isAccepted holds.
 */
data class GeoConsentUiState(
    val isLoading: Boolean,
    val document: GeoConsentText?,
    val isBusy: Boolean,
    val errorMessage: String?,
    val isAccepted: Boolean,
    val justAccepted: Boolean,
    val isWithdrawn: Boolean
)
