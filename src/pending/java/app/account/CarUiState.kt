package app.account

import app.driver.model.CarDocumentItem
import app.driver.model.CarTelemetry
import app.driver.model.CatalogCar
import app.driver.model.NextChargeInfo
import app.driver.model.Onboarding
import java.time.Instant

/**
 * documentLoadingId is the id of the document being downloaded, and is null when none is. The
 * download job sets openDocument or documentError.
 */
internal data class CarUiState(
    val car: CatalogCar?,
    val telemetry: CarTelemetry?,
    val documents: List<CarDocumentItem>,
    val onboarding: Onboarding?,
    val pendingAmendments: List<Any>,
    val nextCharge: NextChargeInfo?,
    val rulesReturnBy: Instant?,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val errorMessage: String?,
    val hasAnswer: Boolean,
    val refreshFailed: Boolean,
    val openDocument: OpenedCarDocument?,
    val documentLoadingId: Int?,
    val documentError: String?,
)
