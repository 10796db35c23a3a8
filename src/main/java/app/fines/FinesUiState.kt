package app.fines

import app.driver.model.Fine

/** The fines screen: the list, load and refresh flags, the errors and the fine being acted on. */
data class FinesUiState(
    val items: List<Fine>,
    val loading: Boolean,
    val refreshing: Boolean,
    val error: String?,
    val selectedFineId: String?,
    val actionError: String?,
    val message: String? = null,
)
