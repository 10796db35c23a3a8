package app.booking

import app.api.ApiService
import app.driver.model.CardStatus

// The names RefreshDocumentsContinuation calls. It reads the card as a holder of a status with details; the
// build's CardStatus is both: its status is itself, its details the card's last digits.

internal val CardStatus.status: CardStatus get() = this

internal val CardStatus.details: String? get() = last4

/** The card with [status]'s bound flag and last digits. */
internal fun CardStatus.copy(status: CardStatus?): CardStatus =
    if (status == null) this else copy(bound = status.bound, last4 = status.last4)

/** [ApiService.getCard]. */
internal suspend fun ApiService.loadCard(): CardStatus = getCard()

/** [OnboardingViewModel.refreshStatus]: the card with its last bind outcome. */
internal suspend fun OnboardingViewModel.loadCardDetail() = refreshStatus()

/** [OnboardingViewModel.runGuarded]. */
internal fun OnboardingViewModel.intervalLeft(action: suspend () -> Unit) = runGuarded(action)
