/*
 * Holds everything the car screen shows as one immutable snapshot, and its defaults describe an
 * empty, idle screen. The shown jobs change it through copy inside state updates: isLoading and
 * isRefreshing mark the two kinds of fetch, while documentLoadingId, openDocument and
 * documentError track a single document download.
 */
package app.account

import app.driver.model.Amendment
import app.driver.model.CarDocumentItem
import app.driver.model.CarReturn
import app.driver.model.CarTelemetry
import app.driver.model.CatalogCar
import app.driver.model.NextChargeInfo
import app.driver.model.Onboarding
import java.time.Instant

data class CarUiState(
    val car: CatalogCar? = null,
    val telemetry: CarTelemetry? = null,
    val carDocuments: List<CarDocumentItem> = emptyList(),
    val onboarding: Onboarding? = null,
    val pendingAmendments: List<Amendment> = emptyList(),
    val nextCharge: NextChargeInfo? = null,
    val rulesReturnBy: Instant? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val hasLoadedAnswer: Boolean = false,
    val isSilentError: Boolean = false,
    val openDocument: OpenedCarDocument? = null,
    val documentLoadingId: Int? = null,
    val documentError: String? = null,
    val pendingReview: CarReturn? = null,
)
