// Stand-in for the park's driver API, not the real server: fines, shift and analytics (computed
// from the seeded order history), loyalty, app settings, location tracking and push.
package stubs.backend

import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

private val ZONE: ZoneId = ZoneId.of("Europe/Moscow")
private val LOYALTY = mapOf("level1_hours" to 40, "level2_hours" to 60, "level1_percent" to 5.0, "level2_percent" to 10.0)
private const val FUEL_PER_KM = 6.5

private fun Fine.json() = obj("id" to id, "uin" to "188101770000${id.filter { it.isDigit() }.padStart(8, '0')}", "article" to article, "description" to description,
    "amount" to amount, "discounted_amount" to (amount / 2).takeIf { violationDate.isAfter(Instant.now().minus(Duration.ofDays(20))) },
    "charged_amount" to amount.takeIf { status == "paid" }, "violation_date" to violationDate, "payment_due_date" to violationDate.plus(Duration.ofDays(60)),
    "status" to status, "has_document" to true, "car_info" to "Kia Rio А123ВС77", "objection_until" to objectionUntil,
    "dispute_state" to disputeState, "dispute_answer" to disputeAnswer)

/** Orders of the period: shift = today, week = 7 days, month = 30 days. */
private fun Call.period(): Pair<String, List<Order>> {
    val period = query["period"] ?: "week"
    val days = mapOf("shift" to 0L, "week" to 6L, "month" to 29L)[period] ?: throw invalid("Неизвестный период: $period")
    val from = LocalDate.now(ZONE).minusDays(days)
    return period to state.orders.filter { !it.at.atZone(ZONE).toLocalDate().isBefore(from) }
}

private fun summary(period: String, orders: List<Order>, rent: Double, days: Int): Map<String, Any?> {
    val revenue = orders.sumOf { it.price }
    val km = orders.sumOf { it.km }
    val hours = orders.sumOf { it.minutes + it.pickupMinutes } / 60.0 * 1.4
    val costs = rent * days + km * FUEL_PER_KM
    return mapOf("period" to period, "orders" to orders.size, "revenue" to revenue.roundTo(), "average_check" to (if (orders.isEmpty()) 0.0 else revenue / orders.size).roundTo(),
        "mileage_km" to km.roundTo(), "revenue_per_km" to (if (km > 0) revenue / km else 0.0).roundTo(), "supply_hours" to hours.roundTo(),
        "revenue_per_hour" to (if (hours > 0) revenue / hours else 0.0).roundTo(), "net_per_hour" to (if (hours > 0) (revenue - costs) / hours else null)?.roundTo(),
        "net_income" to (revenue - costs).roundTo(), "earned_from_orders" to revenue.roundTo(), "operating_costs" to costs.roundTo())
}

private fun Call.periodSummary(): Map<String, Any?> {
    val (period, orders) = period()
    val days = mapOf("shift" to 1, "week" to 7, "month" to 30).getValue(period)
    return summary(period, orders, state.rental?.car?.rentPerDay ?: 0.0, days)
}

private fun Call.loyalty(): Any {
    val weekStart = LocalDate.now(ZONE).with(DayOfWeek.MONDAY)
    fun hours(from: LocalDate, to: LocalDate) = state.orders.filter { it.at.atZone(ZONE).toLocalDate().let { d -> !d.isBefore(from) && d.isBefore(to) } }
        .sumOf { it.minutes + it.pickupMinutes } / 60.0 * 1.4
    val last = hours(weekStart.minusDays(7), weekStart)
    val level = when { last >= 60 -> 2; last >= 40 -> 1; else -> 0 }
    val thisWeek = hours(weekStart, weekStart.plusDays(7))
    return obj("level" to level, "discount_percent" to listOf(0.0, 5.0, 10.0)[level], "hours_this_week" to thisWeek.roundTo(), "hours_last_week" to last.roundTo(),
        "hours_to_next_level" to maxOf(0.0, (if (thisWeek < 40) 40.0 else 60.0) - thisWeek).roundTo(), "tiers" to LOYALTY)
}

/** The driver's active promo code with the rent charges left since it was applied; null once none are left. */
private fun Call.activePromo() = state.activePromo?.let { (promo, since) ->
    val left = promo.charges - state.operations.count { it.kind == "rent_charge" && it.createdAt.isAfter(since) }
    if (left <= 0) null else obj("code" to promo.code, "discount_type" to promo.discountType, "discount_value" to promo.discountValue, "days" to 0,
        "charges_left" to left, "charges_total" to promo.charges)
}

private fun Call.geoSettings(): Any {
    val consent = state.geoConsent
    val tracking = consent.accepted && state.geoPermission == "granted" && state.rental != null
    val frequent = state.geoFrequentUntil?.takeIf { it.isAfter(Instant.now()) }
    return obj("tracking" to tracking, "reason" to when { !consent.accepted -> "consent_required"; state.geoPermission != "granted" -> "permission_denied"; state.rental == null -> "no_rental"; else -> null },
        "mode" to if (frequent != null) "frequent" else "normal", "interval_seconds" to if (frequent != null) 15 else 120, "frequent_until" to frequent,
        "consent" to obj("status" to consent.status(), "version" to consent.version, "can_withdraw" to (consent.accepted && state.rental == null), "accepted_at" to consent.acceptedAt))
}

private fun Call.pushSettings() = obj("order_price_push" to state.orderPricePush, "minimal_text" to false)

fun RouteTable.park() {
    get("fines") { obj("fines" to state.fines.map { it.json() }) }
    post("fines/{id}/dispute") {
        val fine = state.fines.firstOrNull { it.id == p("id") } ?: throw notFound("Штраф не найден")
        val reason = need("reason")
        if (fine.disputeState != null) throw conflict("wrong_status", "Штраф уже оспаривается")
        if (fine.objectionUntil?.isAfter(Instant.now()) != true || fine.status == "paid") throw conflict("wrong_status", "Срок обжалования истёк")
        fine.status = "objection"
        fine.disputeState = "pending"
        fine.disputeReason = reason
        fine.json()
    }
    get("fines/{id}/file") {
        val fine = state.fines.firstOrNull { it.id == p("id") } ?: throw notFound("Штраф не найден")
        Files.pdf("Fine ${fine.id}", listOf("Article ${fine.article}", "Amount ${fine.amount}", "Date ${fine.violationDate}"))
    }

    get("shift/state") {
        val today = LocalDate.now(ZONE)
        val orders = state.orders.filter { it.at.atZone(ZONE).toLocalDate() == today }
        val last = state.orders.maxByOrNull { it.at }
        val lat = query["lat"]?.toDoubleOrNull()
        val lon = query["lon"]?.toDoubleOrNull()
        val current = state.currentOrder
        obj("online" to state.online, "state" to if (current != null) "in_order" else if (state.online) "free" else "offline", "online_since" to Instant.now().minus(Duration.ofHours(3)).takeIf { state.online },
            "updated_at" to Instant.now(), "order" to current?.let { orderJson(it) }, "shift" to summary("shift", orders, state.rental?.car?.rentPerDay ?: 0.0, 1),
            "last_order" to last?.let { obj("price" to it.price, "ended_at" to it.at, "price_per_km" to (it.price / it.km).roundTo(), "mileage_km" to it.km, "duration_min" to it.minutes) },
            "supply_today_hours" to (orders.sumOf { it.minutes + it.pickupMinutes } / 60.0 * 1.4).roundTo(),
            "cash" to obj("enabled" to state.cashOrders, "balance_limit" to state.balanceLimit),
            "surge" to if (lat != null && lon != null) obj("value" to 1.2, "legend_min" to 1.0, "legend_max" to 2.0,
                "zones" to listOf(listOf(lat, lon, 1.2), listOf(lat + 0.02, lon + 0.02, 1.6))) else null)
    }
    put("shift/cash") {
        val enabled = bool("enabled") ?: bool("on_shift") ?: throw invalid("Не указано, включить ли наличные")
        if (enabled && state.balance < state.balanceLimit) throw conflict("wrong_status", "Для наличных заказов на балансе нужно от ${state.balanceLimit} ₽")
        state.cashOrders = enabled
        obj("enabled" to enabled, "balance_limit" to state.balanceLimit)
    }
    get("analytics/summary") { periodSummary() }
    get("analytics/expenses") {
        val (period, orders) = period()
        val from = Instant.now().minus(Duration.ofDays(mapOf("shift" to 1L, "week" to 7L, "month" to 30L).getValue(period)))
        val ops = state.operations.filter { it.createdAt.isAfter(from) && it.amount < 0 && it.status != "canceled" }
        val groups = ops.filter { it.kind != "payout" }.groupBy { it.kind }.map { (kind, list) ->
            obj("key" to kind, "title" to (mapOf("rent_charge" to "Аренда", "fuel" to "Топливо", "fine" to "Штрафы")[kind] ?: kind), "amount" to -list.sumOf { it.amount }, "count" to list.size)
        } + obj("key" to "fuel_estimate", "title" to "Топливо по пробегу", "amount" to (orders.sumOf { it.km } * FUEL_PER_KM).roundTo(), "count" to orders.size)
        obj("period" to period, "groups" to groups, "paid_out" to ops.filter { it.kind == "payout" }.sumOf { -it.amount })
    }
    get("analytics/hours") {
        val cells = state.orders.groupBy { it.at.atZone(ZONE).let { t -> t.dayOfWeek.value to t.hour } }
            .map { (key, list) -> mapOf("weekday" to key.first, "hour" to key.second, "orders" to list.size, "revenue" to list.sumOf { it.price }.roundTo()) }
        val best = cells.maxByOrNull { it["revenue"] as Double }
        val bestDay = cells.groupBy { it["weekday"] }.maxByOrNull { (_, list) -> list.sumOf { it["revenue"] as Double } }?.key
        obj("cells" to cells, "best_hour" to best?.let { obj("weekday" to it["weekday"], "hour" to it["hour"], "orders" to it["orders"],
            "average_check" to ((it["revenue"] as Double) / (it["orders"] as Int)).roundTo()) },
            "days_covered" to state.orders.map { it.at.atZone(ZONE).toLocalDate() }.distinct().size, "best_weekday" to bestDay, "tariff" to "comfort",
            "best_window" to best?.let { obj("from_hour" to it["hour"], "to_hour" to (it["hour"] as Int) + 1, "average_check" to ((it["revenue"] as Double) / (it["orders"] as Int)).roundTo(),
                "rest_average_check" to (state.orders.sumOf { o -> o.price } / state.orders.size).roundTo(), "orders" to it["orders"]) })
    }
    get("analytics/insights") {
        val (period, orders) = period()
        val s = periodSummary()
        val busy = orders.sumOf { it.minutes } / 60.0
        val speed = if (busy > 0) orders.sumOf { it.km } / busy else 0.0
        val netPerHour = (s["net_per_hour"] as Double?) ?: 0.0
        obj("period" to period, "tariff" to "comfort", "enough" to (orders.size >= 20), "hint" to if (orders.size < 20) "Мало заказов для выводов" else null,
            "efficiency" to obj("orders" to orders.size, "busy_hours" to busy.roundTo(), "revenue_per_busy_hour" to (if (busy > 0) orders.sumOf { it.price } / busy else 0.0).roundTo(),
                "average_speed_kmh" to speed.roundTo(), "average_pickup_minutes" to (if (orders.isEmpty()) 0.0 else orders.map { it.pickupMinutes }.average()).roundTo(),
                "utilization" to (busy / maxOf(1.0, s["supply_hours"] as Double) * 100).roundTo()),
            "pickup" to orders.groupBy { if (it.pickupMinutes <= 5) "до 5 мин" else "дольше 5 мин" }.map { (label, list) ->
                obj("label" to label, "orders" to list.size, "revenue_per_busy_hour" to (list.sumOf { it.price } / (list.sumOf { it.minutes } / 60.0)).roundTo(), "average_check" to list.map { it.price }.average().roundTo()) },
            "net_per_hour" to obj("driver" to netPerHour, "park_median" to 520.0, "percentile" to if (netPerHour > 520) 70 else 30, "drivers" to 48, "rank" to null, "scope" to "park"),
            "speed" to obj("driver" to speed.roundTo(), "park_median" to 24.0, "percentile" to if (speed > 24) 65 else 35, "drivers" to 48),
            "average_check" to obj("driver" to s["average_check"], "park_median" to 480.0, "percentile" to 50, "drivers" to 48),
            "insights" to listOf(pickupGain(orders)))
    }
    get("analytics/savings") {
        val monthStart = LocalDate.now(ZONE).withDayOfMonth(1).atStartOfDay(ZONE).toInstant()
        val charges = state.operations.filter { it.kind == "rent_charge" }
        val percent = listOf(0.0, 5.0, 10.0)[(loyalty() as kotlinx.serialization.json.JsonObject)["level"].toString().toInt()]
        val perCharge = (state.rental?.car?.rentPerDay ?: 0.0) * percent / 100
        obj("month_saved" to perCharge * charges.count { it.createdAt.isAfter(monthStart) }, "month_charges" to charges.count { it.createdAt.isAfter(monthStart) },
            "per_charge" to perCharge, "total_saved" to perCharge * charges.size, "month" to monthStart)
    }
    get("loyalty") { loyalty() }
    get("promo-code/active") { obj("promo_code" to activePromo()) }
    post("promo-code") {
        val code = str("code").orEmpty().trim().uppercase()
        state.activePromo = (state.promoCodes.firstOrNull { it.code == code } ?: throw invalid("Такого промокода нет. Проверьте код")) to Instant.now()
        obj("promo_code" to activePromo())
    }
    get("app/config", public = true) {
        obj("park_contacts" to obj("phone" to "+74950000000", "phone_display" to "+7 495 000-00-00", "phone_uri" to "tel:+74950000000", "telegram_url" to "",
            "email" to "park@park.test", "legal_email" to "legal@park.test", "address" to "Москва, ул. Парковая, 1", "hours" to "Ежедневно 9:00–21:00"),
            "rules" to obj("card_debt_threshold" to 1000.0, "card_debt_window_hours" to 24, "streak_burn_threshold" to 500.0, "streak_burn_hours" to 48,
                "booking_hours" to 2, "loyalty_tiers" to LOYALTY))
    }
    get("app/version", public = true) { obj("latest" to "1.7.0", "latest_code" to maxOf(10, state.minAppBuild), "min_code" to state.minAppBuild, "store_url" to url("app/store")) }

    get("location/consent") {
        val doc = state.geoConsent
        obj("status" to doc.status(), "version" to doc.version, "title" to doc.title, "text" to doc.text, "text_sha256" to doc.sha, "text_format" to "markdown")
    }
    post("location/consent/accept") {
        val doc = state.geoConsent
        if (num("version")?.toInt() != doc.version || need("text_sha256") != doc.sha) throw conflict("documents_changed", "Текст согласия изменился")
        doc.acceptedVersion = doc.version
        doc.acceptedAt = Instant.now()
        doc.withdrawnAt = null
        geoSettings()
    }
    post("location/consent/withdraw") {
        if (state.rental != null) throw conflict("withdraw_during_rental", "Во время аренды согласие на геопозицию отозвать нельзя")
        state.geoConsent.withdrawnAt = Instant.now()
        geoSettings()
    }
    post("location/permission") {
        state.geoPermission = need("status")
        state.geoPrecise = bool("precise") ?: false
        geoSettings()
    }
    post("location/help") {
        state.helpRequests += Instant.now()
        state.geoFrequentUntil = Instant.now().plus(Duration.ofMinutes(30))
        geoSettings()
    }
    post("location/points") {
        if (!state.geoConsent.accepted) throw conflict("agreement_required", "Нет согласия на передачу геопозиции")
        (field("points") as? kotlinx.serialization.json.JsonArray ?: throw invalid("Нет точек")).forEach { state.points += it.toString() }
        geoSettings()
    }
    get("location/settings") { geoSettings() }

    post("push/token") {
        state.pushToken = need("token")
        state.pushProvider = str("provider") ?: "fcm"
        obj("registered" to true)
    }
    delete("push/token") {
        if (str("token") != null && str("token") != state.pushToken) throw notFound("Токен не найден")
        state.pushToken = null
        Unit
    }
    get("push/settings") { pushSettings() }
    put("push/settings") {
        state.orderPricePush = bool("order_price_push") ?: throw invalid("Не указано order_price_push")
        pushSettings()
    }
    get("push/messages/{id}") { state.pushMessages[p("id")] ?: throw notFound("Сообщение не найдено") }
}

/** The order on its way: its price, and the estimate from the finished orders of a similar length (within 30 %). */
/** The short-pickup insight: what the period's long-pickup orders would have earned an hour at the short ones' rate. */
private fun pickupGain(orders: List<Order>): Any {
    fun perHour(list: List<Order>) = list.sumOf { it.price } / maxOf(1.0, list.sumOf { it.minutes + it.pickupMinutes } / 60.0)
    val (short, long) = orders.partition { it.pickupMinutes <= 5 }
    val all = perHour(orders)
    val perHour = if (short.isEmpty() || long.isEmpty()) 0.0 else maxOf(0.0, perHour(short) - perHour(long)) * long.size / orders.size
    return obj("key" to "pickup", "title" to "Короткая подача", "detail" to "Заказы с подачей до 5 минут выгоднее", "applied" to false,
        "gain_percent" to (if (all > 0) perHour / all * 100 else 0.0).roundTo(), "gain_per_hour" to perHour.roundTo())
}

private fun Call.orderJson(order: Order): Any {
    val similar = state.orders.filter { it !== order && kotlin.math.abs(it.km - order.km) <= order.km * 0.3 }.map { it.price }
    return obj("status" to "driving", "booked_at" to order.at, "price" to obj("amount" to order.price),
        "estimate" to if (similar.isEmpty()) null else obj("price" to similar.average().roundTo(), "low" to similar.min(), "high" to similar.max(),
            "confident" to (similar.size >= 5), "sample_size" to similar.size))
}
