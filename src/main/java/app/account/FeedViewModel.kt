package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import app.common.toUserMessage
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedViewModel(internal val repository: ApiService2) : ViewModel() {

    /**
     * Starts in loading so the first frame shows a spinner before init has launched the fetch.
     */
    internal val state = MutableStateFlow(
        CarUiState(isLoading = true, carDocuments = emptyList(), pendingAmendments = emptyList()),
    )
    val uiState: StateFlow<CarUiState> = state.asStateFlow()

    init {
        refresh()
    }

    fun refresh(force: Boolean = false) {
        viewModelScope.launch {
            // The spinner shows only before the first answer. Later refreshes keep the old content
            // on screen while clearing any shown error.
            state.update {
                it.copy(
                    isLoading = !it.hasLoadedAnswer,
                    error = null,
                    isSilentError = false,
                )
            }
            fetchAndUpdate(force)
        }
    }

    /** Fetches the car and its details; with [leaveLoading] a failure over loaded data stays silent. */
    internal suspend fun fetchAndUpdate(leaveLoading: Boolean) {
        val force = leaveLoading
        run {
            val carResult = runCatching { repository.fetchCar() }
            // Onboarding and amendments are read separately and degrade independently.
            // Onboarding is shown only for a signing or booked flow; a failed fetch
            // hides it. Amendments fall back to the last known list.
            val onboarding = runCatching { repository.getOnboarding() }.getOrNull()
                ?.takeIf { it.isSigningOrBooked }
            val pendingAmendments = runCatching { repository.getPendingAmendments() }.getOrNull()
            carResult
                .onSuccess { car ->
                    if (car == null) {
                        state.update {
                            it.copy(
                                isLoading = false,
                                hasLoadedAnswer = true,
                                car = null,
                                telemetry = null,
                                carDocuments = emptyList(),
                                onboarding = onboarding,
                                pendingAmendments = pendingAmendments ?: it.pendingAmendments,
                                nextCharge = null,
                                rulesReturnBy = null,
                                error = null,
                                isSilentError = false,
                            )
                        }
                        // Skips the detail fetches, since telemetry, documents, charges and rules
                        // only apply to a car.
                        return
                    }
                    // The same car keeps whatever it had when a detail fetch fails;
                    // a different car drops those values.
                    val previous = state.value
                    // With no previous car this is false, so the first car never inherits details.
                    val sameCar = previous.car?.id == car.id
                    // Detail calls run one after another and only after the car fetch succeeds.
                    val freshTelemetry = runCatching { repository.getCarTelemetry() }.getOrNull()
                    val telemetry = freshTelemetry ?: if (sameCar) previous.telemetry else null
                    val freshDocuments = runCatching { repository.getCarDocuments() }.getOrNull()
                    // The final fallback keeps the list non-null when the fetch fails for a new
                    // car.
                    val carDocuments =
                        freshDocuments ?: (if (sameCar) previous.carDocuments else null) ?: emptyList()
                    // A null answer clears the charge; only a failed call keeps the
                    // previous one for the same car.
                    val nextCharge = runCatching { repository.getNextCharge() }
                        .getOrElse { if (sameCar) previous.nextCharge else null }
                    // No rules or no deadline clears the label; a failed call keeps
                    // the previous deadline for the same car.
                    val rulesResult = runCatching { repository.getRentalRules() }
                    // Rules that load but have no deadline give null here, and since the call did
                    // not fail, the label clears rather than falling back.
                    val rulesReturnBy = rulesResult.getOrNull()?.effectiveEnd(Instant.now())
                        ?: if (rulesResult.isFailure && sameCar) previous.rulesReturnBy else null
                    // Amendments fall back to the state at the moment of writing, not to the
                    // snapshot taken above.
                    state.update {
                        it.copy(
                            isLoading = false,
                            hasLoadedAnswer = true,
                            car = car,
                            telemetry = telemetry,
                            carDocuments = carDocuments,
                            onboarding = onboarding,
                            pendingAmendments = pendingAmendments ?: it.pendingAmendments,
                            nextCharge = nextCharge,
                            rulesReturnBy = rulesReturnBy,
                            error = null,
                            isSilentError = false,
                        )
                    }
                }
                .onFailure { throwable ->
                    // A forced refresh over data already loaded fails silently and
                    // keeps the previous error.
                    state.update {
                        // A first load, or any unforced refresh, always surfaces the error to the
                        // user.
                        val silent = force && it.hasLoadedAnswer
                        it.copy(
                            isLoading = false,
                            onboarding = onboarding ?: it.onboarding,
                            pendingAmendments = pendingAmendments ?: it.pendingAmendments,
                            error = if (silent) it.error else throwable.toUserMessage(),
                            isSilentError = silent,
                        )
                    }
                }
        }
    }

    /**
     * No refresh writes pendingReview, so it stays until this clears it.
     */
    fun clearPendingReview() {
        state.update { it.copy(pendingReview = null) }
    }
}
