// Stand-in for the park's driver API, not the real server: cards, balance, top-ups and payouts.
// The bank is a plain stand-in: its pages are local, top-ups stay unpaid and cards unbound unless
// a test sets ParkState.bankPays / bankBindsCards.
package stubs.backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

private val PARK_ZONE: ZoneId = ZoneId.of("Europe/Moscow")
private const val PAYOUT_FEE_PERCENT = 1.0
private const val PAYOUT_FEE_MIN = 30.0
private const val PAYOUT_MIN = 100.0
private const val PAYOUT_MAX = 50_000.0
private const val PAYOUT_DAY = 100_000.0
private const val PAYOUT_MONTH = 300_000.0
private val TOP_UP_RATES = mapOf("sbp" to 0.0, "card" to 2.5)

fun Card.json(state: ParkState) = obj(
    "id" to id, "mask" to "•• $last4", "last4" to last4, "card_exp" to exp, "is_primary" to primary, "added_at" to addedAt,
    "can_delete" to !(state.cards.size == 1 && state.rental != null), "payout_ready" to true,
    "delete_blocked_reason" to if (state.cards.size == 1 && state.rental != null) "Во время аренды нужна хотя бы одна карта" else null,
)

fun Requisite.json(state: ParkState) = obj(
    "id" to id, "kind" to kind, "mask" to mask, "bank_id" to bankId, "bank_name" to bankName, "status" to "active", "needs_code" to false,
    "last_used" to (state.payouts.lastOrNull()?.requisite == this), "blocked_reason" to "", "created_at" to createdAt, "card_exp" to cardExp,
    "cooldown_until" to null, "inactive_reason" to "",
)

fun Payout.json(state: ParkState) = obj(
    "id" to id, "status" to status, "state" to if (status == "pending") "created" else status, "amount" to amount, "fee" to fee, "to_receive" to amount - fee,
    "status_text" to mapOf("pending" to "Деньги в пути", "canceled" to "Выплата отменена", "success" to "Выплата зачислена")[status],
    "method" to requisite.kind, "recipient_mask" to requisite.mask, "created_at" to createdAt, "completed_at" to completedAt, "failure_text" to "",
    "steps" to listOf(
        obj("key" to "debit", "title" to "Списано с баланса", "done" to (status != "canceled"), "at" to createdAt.takeIf { status != "canceled" }),
        obj("key" to "bank", "title" to "Отправлена в банк", "done" to (status == "success"), "at" to completedAt),
        obj("key" to "done", "title" to "Зачислена", "done" to (status == "success"), "at" to completedAt),
    ),
)

private fun Operation.json() = obj(
    "id" to id, "kind" to kind, "status" to status, "amount" to amount, "description" to description, "payout_id" to payoutId,
    "method" to method, "payment_method" to method, "created_at" to createdAt,
)

/** The money the park holds back for the next rent charge. */
private fun ParkState.reserve() = rental?.car?.rentPerDay ?: 0.0
private fun ParkState.available() = maxOf(0.0, balance - reserve()).roundTo()
/** What the driver may still take out today and this month, after the payouts not cancelled. */
private fun ParkState.paidOut(since: Instant) = payouts.filter { it.status != "canceled" && !it.createdAt.isBefore(since) }.sumOf { it.amount + it.fee }
private fun ParkState.dayLeft() = PAYOUT_DAY - paidOut(LocalDate.now(PARK_ZONE).atStartOfDay(PARK_ZONE).toInstant())
private fun ParkState.monthLeft() = PAYOUT_MONTH - paidOut(LocalDate.now(PARK_ZONE).withDayOfMonth(1).atStartOfDay(PARK_ZONE).toInstant())
private fun ParkState.payoutLimits() = obj("min_amount" to PAYOUT_MIN, "max_amount" to PAYOUT_MAX, "daily_limit" to dayLeft().roundTo(),
    "monthly_limit" to monthLeft().roundTo(), "new_requisite_cap" to 0.0)

/** The park refuses a payout over the balance it may pay out or over a limit. */
private fun ParkState.checkPayoutLimits(amount: Double, fee: Double) {
    if (amount > PAYOUT_MAX) throw conflict("amount_over_limit", "За один раз можно вывести не больше 50 000 ₽")
    if (amount + fee > dayLeft()) throw conflict("day_limit", "Сегодня можно вывести ещё ${dayLeft().roundTo()} ₽")
    if (amount + fee > monthLeft()) throw conflict("month_limit", "В этом месяце можно вывести ещё ${monthLeft().roundTo()} ₽")
    if (amount > available()) throw conflict("amount_over_available", "Доступно к выплате ${available()} ₽")
}

private fun ParkState.nextCharge(): Instant = LocalDate.now(PARK_ZONE).plusDays(1).atTime(10, 0).atZone(PARK_ZONE).toInstant()

private fun Call.cardStatus(): Any {
    val primary = state.cards.firstOrNull { it.primary }
    val debt = if (state.balance < 0) obj("state" to "open", "listed_total" to -state.balance, "items" to listOf(obj("kind" to "rent", "title" to "Аренда", "amount" to -state.balance)),
        "charge_not_before" to state.nextCharge(), "planned" to obj("amount" to -state.balance, "at" to state.nextCharge()), "pay_hint" to "Пополните баланс или долг спишется с карты") else null
    return obj(
        "bound" to (primary != null), "last4" to primary?.last4, "exp_date" to primary?.exp, "bound_at" to primary?.addedAt, "debt_since" to null,
        "threshold" to 1000.0, "window_hours" to 24, "dry_run" to false, "last_bind" to state.lastBind,
        "consent" to obj("status" to state.cardConsent.status(), "generation" to 1, "signed_at" to state.cardConsent.acceptedAt, "can_withdraw" to state.cardConsent.accepted),
        "bind_requires" to obj("consent" to !state.cardConsent.accepted, "holder_confirmation" to true), "debt" to debt,
        "can_revoke_consent" to (state.balance >= 0), "cards" to state.cards.map { it.json(state) }, "can_add_card" to (state.cards.size < 3),
    )
}

private fun Call.cards() = obj("cards" to state.cards.map { it.json(state) })
private fun Call.card() = state.cards.firstOrNull { it.id == p("id") } ?: throw notFound("Карта не найдена")
private fun Call.payout() = state.payouts.firstOrNull { it.id == long("id") } ?: throw notFound("Выплата не найдена")

private fun bankPage(title: String, text: String) = FileBody("text/html; charset=utf-8",
    "<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1><p>$text</p><p>Банк-заглушка: деньги не списываются.</p></body></html>".toByteArray())

fun RouteTable.money() {
    get("card") { cardStatus() }
    get("card/charges") { obj("charges" to state.charges) }
    post("card/bind") {
        if (!state.cardConsent.accepted) throw conflict("card_consent_required", "Сначала подпишите согласие на списания с карты")
        if (bool("holder_confirmed") == false) throw conflict("holder_confirmation_required", "Подтвердите, что карта принадлежит вам")
        if (state.cards.size >= 3) throw conflict("wrong_status", "Привязано максимум карт")
        val id = "card-" + state.newId()
        if (state.bankBindsCards) {
            state.cards.forEach { it.primary = false }
            state.cards += Card(id, "%04d".format(id.hashCode().mod(10000)), "11/29", true)
            state.lastBind = mapOf("status" to "success", "message" to null)
        } else state.lastBind = mapOf("status" to "pending", "message" to "Карта не привязана: банк не подтвердил")
        obj("payment_url" to url("bank/bind/$id"))
    }
    post("card/{id}/main") {
        val card = card()
        state.cards.forEach { it.primary = it == card }
        cards()
    }
    delete("card/{id}") {
        val card = card()
        if (state.cards.size == 1 && state.rental != null) throw conflict("card_delete_blocked", "Во время аренды нужна хотя бы одна карта")
        state.cards.remove(card)
        if (card.primary) state.cards.firstOrNull()?.primary = true
        cards()
    }
    get("bank/pay/{orderId}", public = true) { bankPage("Оплата", "Заказ ${p("orderId")}") }
    get("bank/bind/{id}", public = true) { bankPage("Привязка карты", "Привязка ${p("id")}") }

    get("balance") { obj("balance" to state.balance.roundTo(), "synced_at_iso" to Instant.now()) }
    post("balance/refresh") { obj("balance" to state.balance.roundTo(), "synced_at_iso" to Instant.now()) }
    get("balance/earnings/today") {
        val today = LocalDate.now(PARK_ZONE)
        val sum = state.orders.filter { it.at.atZone(PARK_ZONE).toLocalDate() == today }.sumOf { it.price }.roundTo()
        obj("amount" to sum, "earnings" to sum)
    }
    get("balance/operations") {
        val ops = state.operations.sortedByDescending { it.createdAt }
        obj("operations" to ops.map { it.json() }, "entries" to ops.map {
            obj("kind" to it.kind, "amount" to kotlin.math.abs(it.amount), "direction" to if (it.amount < 0) "debit" else "credit", "reason" to it.description,
                "status" to it.status, "external_ref" to it.payoutId?.toString(), "actor" to "park", "created_at" to it.createdAt)
        })
    }
    get("balance/next-charge") {
        val rental = state.rental
        val rent = rental?.car?.rentPerDay ?: 0.0
        val paidDays = state.operations.count { it.kind == "rent_charge" }
        obj("amount" to rent, "charge_time" to state.nextCharge().takeIf { rental != null }, "description" to rental?.let { "Аренда ${it.car.title}" },
            "car_id" to rental?.car?.id, "car_info" to rental?.car?.title, "base_amount" to rent, "is_purchase" to false,
            "streak" to paidDays, "streak_paid_days" to paidDays % 7, "streak_free_days" to 0, "is_free_day_today" to false, "streak_at_risk" to (state.balance < rent),
            "restriction" to if (state.balance < rent) obj("active" to true, "cause" to "low_balance", "since" to Instant.now(), "text" to "На балансе меньше суточной аренды") else null,
            "items" to listOfNotNull(rental?.let { obj("type" to "rent", "title" to "Аренда", "amount" to rent) }),
            "rate" to obj("rate" to rent, "regular_rate" to rent, "promo_charges_left" to 0, "note" to ""))
    }
    get("balance/commission-rates") { TOP_UP_RATES }
    post("balance/top-up") {
        val amount = needNum("desiredAmount", "amount", "desired_amount")
        val method = str("paymentMethod", "payment_method", "method") ?: "sbp"
        val rate = TOP_UP_RATES[method] ?: throw invalid("Неизвестный способ оплаты")
        if (amount < 100 || amount > 100_000) throw invalid("Сумма пополнения — от 100 до 100 000 ₽")
        val tx = Transaction(state.transactions.size + 1, "ord-" + UUID.randomUUID().toString().take(8), amount, method, (amount * rate / 100).roundTo())
        state.transactions += tx
        obj("orderId" to tx.orderId, "paymentURL" to url("bank/pay/${tx.orderId}"), "feeAmount" to tx.fee, "feePercent" to rate)
    }
    get("payment/transaction-status/{id}") { obj("status" to settle(transaction()).status) }
    get("balance/transactions/{id}") {
        // A rent charge of the operations list: its breakdown is the day's rent, with no discounts.
        state.operations.firstOrNull { it.id == p("id") && it.kind == "rent_charge" }?.let { op ->
            return@get obj("transaction" to obj("id" to state.operations.indexOf(op) + 1, "type" to "rent_charge", "status" to "success", "amount" to -op.amount,
                "created_at" to op.createdAt), "base_amount" to -op.amount, "bonus_discount" to 0.0, "promo_discount" to 0.0, "loyalty_discount" to 0.0,
                "final_amount" to -op.amount)
        }
        val tx = settle(transaction())
        val after = state.balance.takeIf { tx.status == "success" }
        obj("transaction" to obj("id" to tx.id, "type" to "payment", "order_id" to tx.orderId, "status" to tx.status, "amount" to tx.amount,
            "desired_amount" to tx.amount, "actual_amount" to tx.amount - tx.fee, "payment_method" to tx.method, "created_at" to tx.createdAt, "transaction_id" to null),
            "base_amount" to tx.amount, "bonus_discount" to 0.0, "promo_discount" to 0.0, "loyalty_discount" to 0.0, "final_amount" to tx.amount - tx.fee,
            "balance_before" to after?.minus(tx.amount - tx.fee), "balance_after" to after)
    }

    get("payouts") { obj("payouts" to state.payouts.sortedByDescending { it.createdAt }.map { it.json(state) }) }
    get("payouts/{id}") { obj("payout" to payout().json(state)) }
    get("payouts/available") {
        val active = state.payouts.lastOrNull { it.status == "pending" }
        val blockers = listOfNotNull(if (!state.agency.accepted) obj("code" to "agreement_required", "text" to "Примите агентский договор", "action" to "accept_agency",
            "action_title" to "Открыть договор", "url" to "", "doc_type" to state.agency.docType, "version" to state.agency.version) else null)
        obj("enabled" to true, "test_mode" to false, "available" to state.available(), "balance" to state.balance.roundTo(),
            "reserve" to obj("now" to state.reserve(), "by_charge" to state.reserve(), "charge_at" to state.nextCharge(), "rent" to state.reserve(), "deposit" to 0.0,
                "missed" to 0.0, "floor" to 0.0, "full_at" to null),
            "unreflected_debits" to 0.0, "blocked" to 0.0, "topup_hold" to 0.0, "limits" to state.payoutLimits(), "fee" to obj("percent" to PAYOUT_FEE_PERCENT, "amount" to PAYOUT_FEE_MIN),
            "methods" to listOf("card", "sbp"), "requisites" to state.requisites.map { it.json(state) }, "blockers" to blockers, "method_blockers" to obj(),
            "active_payout" to active?.json(state), "reserve_text" to "Оставляем ${"%,.0f".format(java.util.Locale.ROOT, state.reserve()).replace(',', ' ')} ₽ на завтрашнюю аренду",
            "login_phone_mask" to state.mask(driver.phone), "suggested_cards" to state.cards.filter { c -> state.requisites.none { it.mask.endsWith(c.last4) } }
                .map { obj("mask" to "•• ${it.last4}", "last4" to it.last4, "card_exp" to it.exp, "source" to "bound_card") })
    }
    post("payouts/quote") {
        if (!state.agency.accepted) throw conflict("agreement_required", "Сначала примите агентский договор")
        val amount = needNum("amount")
        val requisite = state.requisites.firstOrNull { it.id == needNum("requisite_id").toLong() } ?: throw ApiError(404, "requisite_not_found", "Реквизиты не найдены")
        if (amount < PAYOUT_MIN) throw invalid("Минимальная выплата — 100 ₽")
        val fee = if (requisite.kind == "sbp") 0.0 else (amount * PAYOUT_FEE_PERCENT / 100 + PAYOUT_FEE_MIN).roundTo()
        state.checkPayoutLimits(amount, fee)
        val quote = Quote(UUID.randomUUID().toString(), amount, fee, requisite, Instant.now().plus(Duration.ofMinutes(10)))
        state.quotes[quote.id] = quote
        obj("quote_id" to quote.id, "amount" to amount, "fee" to fee, "to_receive" to amount - fee, "total" to amount, "requisite_id" to requisite.id,
            "recipient_mask" to requisite.mask, "requires_code" to true, "requires_approval" to false, "expires_at" to quote.expiresAt,
            "eta_text" to if (requisite.kind == "sbp") "Обычно за минуту" else "До 3 рабочих дней", "warnings" to emptyList<String>())
    }
    post("payouts/request-code") {
        val quote = state.quotes[need("quote_id")] ?: throw conflict("quote_expired", "Расчёт устарел. Повторите.")
        state.smsSession("payout:${quote.id}")
    }
    post("payouts") {
        val key = header("Idempotency-Key") ?: throw invalid("Нет Idempotency-Key")
        state.idempotency[key]?.let { return@post obj("payout" to it.json(state)) }
        val quote = state.quotes[need("quote_id")]?.takeIf { it.expiresAt.isAfter(Instant.now()) } ?: throw conflict("quote_expired", "Расчёт устарел. Повторите.")
        // The payout form knows a wrong code as code_wrong.
        try { state.checkCode("payout:${quote.id}", need("code")) } catch (e: ApiError) { throw if (e.code == "invalid_code") ApiError(422, "code_wrong", e.message ?: "") else e }
        state.checkPayoutLimits(quote.amount, quote.fee)
        val payout = Payout(state.newId(), quote.amount, quote.fee, quote.requisite)
        state.quotes.remove(quote.id)
        state.payouts += payout
        state.idempotency[key] = payout
        state.balance -= quote.amount
        state.operations += Operation("op-payout-${payout.id}", "payout", "pending", -quote.amount, "Выплата на ${quote.requisite.mask}", payoutId = payout.id, method = quote.requisite.kind)
        obj("payout" to payout.json(state))
    }
    post("payouts/{id}/cancel") {
        val payout = payout()
        if (payout.status != "pending") throw conflict("wrong_status", "Выплату уже нельзя отменить")
        payout.status = "canceled"
        state.balance += payout.amount
        state.operations.firstOrNull { it.payoutId == payout.id }?.status = "canceled"
        obj("payout" to payout.json(state))
    }
    get("payouts/sbp-banks") {
        obj("banks" to state.sbpBanks.map { (id, name) -> obj("id" to id, "name" to name, "last_used" to (id == state.lastSbpBank)) })
    }
    post("payouts/requisites/sbp") {
        val id = need("sbp_member_id")
        val bank = state.sbpBanks.firstOrNull { it.first == id } ?: throw notFound("Банк не найден в СБП")
        state.lastSbpBank = id
        val requisite = state.requisites.firstOrNull { it.bankId == id } ?: Requisite(state.newId(), "sbp", state.mask(driver.phone), id, bank.second).also { state.requisites += it }
        obj("requisite" to requisite.json(state))
    }
    post("payouts/requisites/card") {
        val id = state.newId()
        state.bindings[id] = "pending"
        binding(id)
    }
    get("payouts/requisites/card/{id}") {
        val id = long("id")
        if (state.bindings[id] == null) throw notFound("Привязка не найдена")
        if (state.bindings[id] == "pending" && state.bankBindsCards) {
            state.bindings[id] = "active"
            state.requisites += Requisite(id, "card", "•• " + "%04d".format(id % 10000), "", "Карта", "10/29")
        }
        binding(id)
    }
    delete("payouts/requisites/{id}") {
        val requisite = state.requisites.firstOrNull { it.id == long("id") } ?: throw ApiError(404, "requisite_not_found", "Реквизиты не найдены")
        if (state.payouts.any { it.requisite == requisite && it.status == "pending" }) throw conflict("wrong_status", "По этим реквизитам идёт выплата")
        state.requisites.remove(requisite)
        obj("requisites" to state.requisites.map { it.json(state) })
    }
    get("payouts/agency-edition") {
        val doc = state.agency
        obj("required" to !doc.accepted, "doc_type" to doc.docType, "version" to doc.version, "title" to doc.title, "text" to doc.text, "text_format" to "markdown",
            "sha256" to doc.sha, "document_id" to doc.id, "effective_from" to null, "accepted" to doc.accepted, "accept_available" to !doc.accepted,
            "accept_note" to if (doc.accepted) "Договор принят" else "Подписывается кодом из SMS")
    }
    post("payouts/agency-edition/request-code") {
        if (state.agency.accepted) return@post obj("sent" to false, "accepted" to true)
        checkSigning()
        val (session, reused) = state.issueCode("agency", driver.phone)
        obj("sent" to true, "accepted" to false, "resend_after_seconds" to 45, "expires_in_seconds" to 300, "code_length" to session.code.length,
            "phone" to state.mask(driver.phone), "reused" to reused)
    }
    post("payouts/agency-edition/accept") {
        val doc = state.agency
        if (doc.accepted) throw conflict("wrong_status", "Договор уже принят")
        checkSigning()
        val sha = str("text_sha256", "sig")
        if (sha != null && sha != doc.sha) throw conflict("documents_changed", "Текст договора изменился")
        state.checkCode("agency", need("code", "agency"))
        doc.acceptedVersion = doc.version
        doc.acceptedAt = Instant.now()
        obj("accepted" to true, "version" to doc.version)
    }
}

private fun Call.binding(id: Long): Any {
    val status = state.bindings.getValue(id)
    return obj("binding_id" to id, "status" to status, "payment_url" to url("bank/bind/$id"), "expires_at" to Instant.now().plus(Duration.ofMinutes(15)),
        "requisite" to state.requisites.firstOrNull { it.id == id }?.json(state), "error" to if (status == "pending") "Карта ещё не привязана" else "")
}

/** A top-up by its order id, its number, or the id of the operation it booked ("op-tx-N"). */
private fun Call.transaction() = state.transactions.firstOrNull { it.orderId == p("id") || it.id.toString() == p("id") || "op-tx-${it.id}" == p("id") } ?: throw notFound("Платёж не найден")

/** The stand-in bank pays a pending top-up only when a test set bankPays. */
private fun Call.settle(tx: Transaction): Transaction {
    if (tx.status == "pending" && state.bankPays) {
        tx.status = "success"
        state.balance += tx.amount - tx.fee
        state.operations += Operation("op-tx-${tx.id}", "payment", "done", tx.amount - tx.fee, "Пополнение", method = tx.method)
    }
    return tx
}
