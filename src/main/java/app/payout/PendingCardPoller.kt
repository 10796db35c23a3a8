package app.payout

import kotlinx.coroutines.delay

/**
 * Polls a pending payout every 5 seconds, up to 120 times, while the status stage is shown.
 * When the payout leaves PENDING after having been pending, availability is refreshed once
 * and polling stops.
 */
class PendingCardPoller(private val owner: PayoutViewModel) {
    suspend operator fun invoke() {
        var wasPending = false
        repeat(120) {
            val payout = owner.state.value.payout ?: return
            if (owner.state.value.stage != PayoutStage.STATUS) return
            if (payout.getStatusEnum() != PayoutStatus.PENDING) {
                // Availability refreshes only after a change this poller saw. A payout already
                // final on the first check refreshes nothing.
                if (wasPending) owner.refreshAvailability()
                return
            }
            wasPending = true
            // The wait comes before each reload, so 120 rounds span about 10 minutes.
            delay(5000)
            owner.refreshPayout(payout.id)
        }
    }
}
