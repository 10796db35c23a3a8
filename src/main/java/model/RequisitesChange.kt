package model

import app.driver.model.PayoutMethod
import app.driver.model.PayoutRequisite
import java.time.Instant

/** A new payout requisite, as the payout-limit text names it: its kind, and the end of its first-day cap. */
typealias RequisitesChange = PayoutRequisite

fun RequisitesChange.kind(): PayoutMethod = payoutKind

val RequisitesChange.limitUntil: Instant? get() = cooldownUntil
