package app.payout

import app.driver.model.CardType
import app.driver.model.Payout
import app.driver.model.SbpBank
import java.time.Instant

/** Stage of the payout screen: the form, the SMS code, the payout's status. */
enum class PayoutStage { FORM, CODE, STATUS }

/** Step of the agency edition acceptance: reading to the end, then the SMS code. */
enum class Step { READ, CODE }

typealias AgencyStep = Step

/** State of one step of a payout's progress. */
enum class StepState { DONE, CURRENT, WAITING, FAILED }

/** One row of a payout's progress: debit, bank, credited. */
data class StepItem(val title: String, val subtitle: String?, val state: StepState, val time: Instant?)

/** Title and subtitle of a payout's status card. */
data class PayoutRow(val title: String, val subtitle: String?)

/** Outcome of a payout, as [Payout.getStatusEnum] reads it. */
typealias PayoutStatus = app.driver.model.CardStatus2

/** A bank of the SBP list. */
typealias Bank = SbpBank

/** The methods the form offers, in their order. */
val payoutMethods: List<CardType> = listOf(CardType.SBP, CardType.CARD)

/** Intervals of the status poll of an open payout. */
object PayoutPolls {
    /** While a payout is on its way. */
    const val FAST = 5_000L
    /** A final payout stays open on the screen; it is read again now and then. */
    const val SLOW = 30_000L
    /** Passes at [FAST] after which the whole screen reloads and the poll stops (10 minutes). */
    const val EXPIRED_GAP_CYCLES = 120
    /** Statuses of a payout that is still on its way. */
    val watchedStatuses = setOf("", "created", "pending", "processing", "awaiting_approval")

    fun interval(payout: Payout?): Long = if (payout != null && payout.status in watchedStatuses) FAST else SLOW
}

/** The payout view model, as the requisite jobs name it. */
typealias CardViewModel2 = PayoutViewModel
