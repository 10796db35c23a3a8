// Stand-in for the park's driver API, not the real server: car catalog, booking and signing,
// the current car and its returns, contracts and amendments.
package stubs.backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

private val ZONE: ZoneId = ZoneId.of("Europe/Moscow")
private val ANGLES = listOf("front" to "Спереди", "back" to "Сзади", "left" to "Слева", "right" to "Справа")
private val ANGLE_COLOURS = listOf(0x3366CC, 0x33AA55, 0xCC8833, 0x9944AA)
private const val RETURN_NOTICE_DAYS = 7

private fun Doc.onboardingJson(signed: Boolean) = obj("id" to id, "doc_type" to docType, "title" to title, "ready" to true, "signed" to signed,
    "pdf_ready" to true, "text_sha256" to sha, "read" to (reachedEndAt != null), "text_format" to "markdown", "reference" to false)

private fun Call.onboardingJson(o: Onboarding): Any {
    val signed = o.status == "done"
    val unread = o.docs.filter { it.reachedEndAt == null }
    val blockers = listOfNotNull(
        if (!state.pep.accepted) obj("code" to "pep_agreement_required", "text" to "Примите соглашение о ПЭП") else null,
        if (unread.isNotEmpty()) obj("code" to "documents_unread", "text" to "Прочитайте документы до конца") else null,
        if (state.signingSuspended) obj("code" to "signing_suspended", "text" to "Подпись приостановлена") else null,
    )
    return obj("id" to o.id, "status" to o.status, "car_id" to o.car.id, "contract_number" to state.contracts.firstOrNull { it.onboardingId == o.id }?.number,
        "rate_per_day" to o.car.rentPerDay, "deposit_per_day" to 300.0, "deposit_cap" to o.car.rentPerDay * 5, "term_months" to 12, "charge_time" to "10:00",
        "act_ready" to true, "linked" to true, "card_bound" to state.cards.isNotEmpty(), "sign_ready" to (blockers.isEmpty() && !signed),
        "booking_expires_at" to o.expiresAt.takeIf { o.status == "booked" }, "booking_until_text" to "до ${o.expiresAt.atZone(ZONE).toLocalTime().truncatedTo(ChronoUnit.MINUTES)}",
        "documents" to o.docs.map { it.onboardingJson(signed) }, "package_version" to 1, "package_sha256" to sha256(o.docs.joinToString("") { it.sha }),
        "package_date" to LocalDate.now(ZONE).toString(), "views_required" to true, "pep_required" to !state.pep.accepted, "signing_suspended" to state.signingSuspended,
        "card_consent_required" to !state.cardConsent.accepted, "handover" to handover(o), "sign_blockers" to blockers, "booking_overdue" to false,
        "car" to o.car.json(), "reissue" to false)
}

private fun Call.photos(prefix: String): List<Map<String, Any?>> = ANGLES.mapIndexed { i, (angle, title) ->
    mapOf("id" to (i + 1).toLong(), "n" to i + 1, "angle" to angle, "angle_title" to title, "taken_at" to Instant.now().truncatedTo(ChronoUnit.DAYS),
        "sha256" to sha256(Files.png(ANGLE_COLOURS[i]).bytes), "url" to url("$prefix/${i + 1}"))
}

private fun Call.photosSha(prefix: String) = sha256(photos(prefix).joinToString("") { it["sha256"].toString() })

private fun Call.handover(o: Onboarding) = obj("id" to 1, "state" to if (o.photosViewedAt != null) "viewed" else "ready", "place" to "Москва, ул. Парковая, 1",
    "manager_name" to "Сергей Иванов", "power_of_attorney" to "Доверенность № 12 от 01.01", "identity_checked" to true, "photos_count" to ANGLES.size,
    "photos_sha256" to photosSha("onboarding/${o.id}/handover/photos"), "photos_viewed" to (o.photosViewedAt != null))

/** A booking that ran out ends as expired and frees its car. */
private fun ParkState.expireBooking() {
    val o = onboarding ?: return
    if (o.status == "booked" && o.expiresAt.isBefore(Instant.now())) end(o, "expired", "Бронь истекла. Выберите автомобиль снова.")
}

private fun ParkState.end(o: Onboarding, status: String, message: String) {
    o.status = status
    o.message = message
    o.endedAt = Instant.now()
    o.car.available = true
    lastEnded = o
    onboarding = null
}

private fun Call.onboarding(): Onboarding {
    state.expireBooking()
    return state.onboarding?.takeIf { it.id == p("id") } ?: throw notFound("Бронирование не найдено")
}

private fun Call.contract() = state.contracts.firstOrNull { it.id == p("id") } ?: throw notFound("Договор не найден")
private fun Call.amendment() = state.amendments.firstOrNull { it.id == p("id") } ?: throw notFound("Соглашение не найдено")
private fun Call.rentalCar() = state.rental?.car ?: throw notFound("Нет текущей аренды")

private fun Amendment.json() = obj("id" to id, "onboarding_id" to contract.onboardingId, "seq" to seq, "status" to status, "created_at" to createdAt,
    "signed_at" to signedAt, "title" to doc.title, "text" to doc.text, "doc_id" to doc.id, "text_sha256" to doc.sha, "opened_at" to doc.openedAt,
    "reached_end_at" to doc.reachedEndAt, "package_signature_id" to null, "text_format" to "markdown", "money_change" to moneyChange)

/** A return day's penalty: each day short of the notice period costs one day of rent. */
private fun penaltyDays(date: LocalDate) = maxOf(0, RETURN_NOTICE_DAYS - ChronoUnit.DAYS.between(LocalDate.now(ZONE), date).toInt())

private fun Call.returnJson(r: CarReturn): Any {
    val rent = state.rental?.car?.rentPerDay ?: 0.0
    val days = penaltyDays(r.time.atZone(ZONE).toLocalDate())
    return obj("id" to r.id, "return_time" to r.time, "status" to r.status, "penalty_days" to days, "penalty_amount" to days * rent,
        "penalty_status" to if (days > 0) "planned" else "none", "reason" to r.reason, "reason_title" to REASONS[r.reason], "reason_comment" to r.comment,
        "fee_basis" to "notice", "fee_label" to "Штраф за короткое уведомление", "review_status" to "", "review_note" to "",
        "money" to obj("fee_withheld" to days * rent, "fee_refunded" to 0.0, "overdue_withheld" to 0.0, "overdue_days" to 0, "total_withheld" to days * rent,
            "fee_if_rejected" to days * rent, "summary" to if (days > 0) "Удержим ${(days * rent).toInt()} ₽" else "Без удержаний", "balance_after" to state.balance - days * rent, "fee_pause_note" to ""),
        "documents" to r.documents, "can_attach_document" to (r.status == "booked"))
}

private val REASONS = mapOf("end_of_rent" to "Завершение аренды", "repair" to "Ремонт", "accident" to "ДТП")

/** Books a car (by id, or a free one of a model) once phone, verification, card and card consent are in place. */
private fun Call.startOnboarding(): Any {
    state.expireBooking()
    if (state.rental != null || state.onboarding?.takeIf { it.driverId == driver.id }?.status == "booked") throw conflict("wrong_status", "У вас уже есть аренда или бронь")
    if (!state.phoneVerified) throw conflict("phone_required", "Подтвердите номер телефона")
    if (state.verification != "approved") throw conflict("verification_required", "Пройдите проверку документов")
    if (state.cards.isEmpty()) throw conflict("card_required", "Привяжите карту")
    if (!state.cardConsent.accepted) throw conflict("card_consent_required", "Подпишите согласие на списания с карты")
    val car = str("car_id")?.let { id -> state.cars.firstOrNull { it.id == id } ?: throw notFound("Автомобиль не найден") }
        ?: state.cars.filter { it.modelKey == need("model_key") }.let { cars -> if (cars.isEmpty()) throw notFound("Модель не найдена") else cars.firstOrNull { it.available } ?: cars[0] }
    if (!car.available) throw conflict("car_taken", "Этот автомобиль уже забронировали")
    car.available = false
    val o = Onboarding("o" + state.newId(), car, state.contractDocs(car), Instant.now().plus(Duration.ofHours(2)), driver.id)
    state.onboarding = o
    return onboardingJson(o)
}

fun RouteTable.rental() {
    get("cars") { obj("cars" to state.cars.map { it.json() }) }
    get("cars/models") {
        obj("models" to state.cars.groupBy { it.modelKey }.map { (key, cars) ->
            val free = cars.filter { it.available }
            obj("key" to key, "brand" to cars[0].brand, "model" to cars[0].model, "car_class" to cars[0].carClass, "price_from" to cars.minOf { it.rentPerDay },
                "free_count" to free.size, "total_count" to cars.size, "available" to free.isNotEmpty(), "photos" to ANGLES.indices.map { "cars/models/$key/photos/${it + 1}" },
                "years" to cars.map { it.year }.distinct().sorted().joinToString("–"), "year_from" to cars.minOf { it.year }, "year_to" to cars.maxOf { it.year },
                "options" to listOf("Кондиционер", "Навигатор"), "term_months" to 12, "charge_time" to "10:00", "has_kasko" to true, "fallback_car_id" to free.firstOrNull()?.id)
        })
    }
    // A model's photos (one per angle), for signed-in drivers only, as the app's images carry its token.
    get("cars/models/{key}/photos/{photoId}") { photo() }
    get("cars/{id}") { (state.cars.firstOrNull { it.id == p("id") } ?: throw notFound("Автомобиль не найден")).json() }

    get("onboarding/current") {
        state.expireBooking()
        val ended = state.lastEnded
        obj("onboarding" to state.onboarding?.takeIf { it.status != "done" && it.driverId == driver.id }?.let { onboardingJson(it) },
            "last_ended" to ended?.let { obj("id" to it.id, "status" to it.status, "car_id" to it.car.id, "ended_at" to it.endedAt, "message" to it.message) })
    }
    post("onboarding/car") { startOnboarding(); phoneStatus() }
    post("onboarding/start") { startOnboarding() }
    get("rentals/current") {
        state.expireBooking()
        val o = state.onboarding ?: throw notFound("Нет черновика аренды")
        obj("id" to o.id, "car" to o.car.json(), "step" to if (o.docs.all { it.reachedEndAt != null }) 2 else 1,
            "contract_accepted" to (o.status == "done"), "personal_data_accepted" to state.pdn.accepted, "signed_at" to null, "paid_at" to null)
    }
    get("onboarding/{id}/documents/{docId}") {
        val o = onboarding()
        val doc = o.docs.firstOrNull { it.id.toString() == p("docId") || it.docType == p("docId") } ?: throw notFound("Документ не найден")
        JsonObjectPlus(doc.document(), "ready" to true, "signed" to (o.status == "done"), "reference" to false)
    }
    get("onboarding/{id}/documents/{docType}/pdf") {
        (onboarding().docs.firstOrNull { it.docType == p("docType") || it.id.toString() == p("docType") } ?: throw notFound("Документ не найден")).pdf()
    }
    post("onboarding/{id}/sign/request-code") {
        val o = onboarding()
        checkSigning()
        if (!state.pdn.accepted) throw conflict("pdn_consent_required", "Дайте согласие на обработку персональных данных")
        val unread = o.docs.filter { it.reachedEndAt == null }
        if (unread.isNotEmpty()) throw conflict("documents_unread", "Дочитайте документы до конца", unread.map { it.docType })
        state.smsSession("onboarding:${o.id}")
    }
    post("onboarding/{id}/sign/confirm") {
        val o = onboarding()
        checkSigning()
        for (shown in (field("shown") as? kotlinx.serialization.json.JsonArray).orEmpty()) {
            val item = shown as kotlinx.serialization.json.JsonObject
            val docType = (item["doc_type"] as? kotlinx.serialization.json.JsonPrimitive)?.content
            val sha = (item["text_sha256"] as? kotlinx.serialization.json.JsonPrimitive)?.content
            if (o.docs.none { it.docType == docType && it.sha == sha }) throw conflict("documents_changed", "Документы изменились. Прочитайте новую редакцию.")
        }
        val unread = o.docs.filter { it.reachedEndAt == null }
        if (unread.isNotEmpty()) throw conflict("documents_unread", "Дочитайте документы до конца", unread.map { it.docType })
        state.checkCode("onboarding:${o.id}", need("code"))
        val now = Instant.now()
        o.docs.forEach { it.acceptedVersion = it.version; it.acceptedAt = now }
        o.status = "done"
        state.contracts += Contract("k" + state.newId(), state.contracts.maxOf { it.number } + 1, o.car, now, o.id, o.docs)
        state.balance -= o.car.rentPerDay
        state.operations += Operation("op-rent-${o.id}", "rent_charge", "done", -o.car.rentPerDay, "Аренда ${o.car.title}")
        onboardingJson(o)
    }
    post("onboarding/{id}/cancel") {
        val o = onboarding()
        if (o.status != "booked") throw conflict("wrong_status", "Бронь уже нельзя отменить")
        state.end(o, "canceled", "Бронь отменена")
        obj("status" to "canceled")
    }
    get("onboarding/{id}/handover") { handover(onboarding()) }
    get("onboarding/{id}/handover/photos") {
        val prefix = "onboarding/${onboarding().id}/handover/photos"
        obj("photos_sha256" to photosSha(prefix), "photos" to photos(prefix), "inspections" to null)
    }
    post("onboarding/{id}/handover/photos/viewed") {
        val o = onboarding()
        if (need("photos_sha256") != photosSha("onboarding/${o.id}/handover/photos")) throw conflict("documents_changed", "Фото изменились. Посмотрите их снова.")
        if (o.photosViewedAt == null) o.photosViewedAt = Instant.now()
        obj("photos_viewed" to true, "viewed_at" to o.photosViewedAt)
    }
    get("onboarding/{id}/handover/photos/{photoId}") { onboarding(); photo() }

    get("car") { obj("car" to state.rental?.car?.json()) }
    get("car/documents") {
        rentalCar()
        obj("documents" to CAR_DOCS.mapIndexed { i, (type, title) -> obj("id" to i + 1, "doc_type" to type, "title" to title, "original_name" to "$type.pdf") })
    }
    get("car/documents/{id}/file") {
        val car = rentalCar()
        val (type, title) = CAR_DOCS.getOrNull((p("id").toIntOrNull() ?: 0) - 1) ?: throw notFound("Документ не найден")
        Files.pdf(title, listOf("Car: ${car.brand} ${car.model}, plate ${car.plate}", "Document: $type"))
    }
    get("car/telemetry") {
        val car = rentalCar()
        val today = LocalDate.now(ZONE)
        val km = state.orders.filter { it.at.atZone(ZONE).toLocalDate() == today }.sumOf { it.km }
        obj("position" to obj("lat" to 55.7558, "lng" to 37.6173, "parked" to !state.online, "ignition" to state.online, "seen_at" to Instant.now()),
            "odometer_km" to (42000 + state.orders.sumOf { it.km }).toInt(), "today_km" to km.roundTo(), "car_id" to car.id)
    }
    get("car/return-options") {
        val rent = rentalCar().rentPerDay
        val today = LocalDate.now(ZONE)
        obj("daily_amount" to rent, "hour_from" to 10, "hour_to" to 19, "fee_applies" to true, "fee_label" to "Штраф за короткое уведомление",
            "days" to (1..14).map { n ->
                val date = today.plusDays(n.toLong())
                val days = penaltyDays(date)
                val taken = state.returns.filter { it.status == "booked" && it.time.atZone(ZONE).toLocalDate() == date }.map { it.time.atZone(ZONE).hour }
                obj("date" to date.toString(), "penalty_days" to days, "penalty_amount" to days * rent, "tier" to if (days > 0) "penalty" else "free",
                    "note" to if (days > 0) "Меньше $RETURN_NOTICE_DAYS дней до возврата" else "", "free_hours" to (10 until 19).filter { it !in taken })
            },
            "legend" to listOf(obj("tier" to "free", "title" to "Без штрафа"), obj("tier" to "penalty", "title" to "Со штрафом")),
            "reasons" to REASONS.map { (code, title) -> obj("code" to code, "title" to title, "free" to (code != "end_of_rent"), "available" to true, "needs_review" to (code != "end_of_rent"), "hint" to "") },
            "free_note" to "За $RETURN_NOTICE_DAYS дней — без штрафа", "daily_amount_note" to "Штраф — аренда за каждый недостающий день", "fee_pause_note" to "")
    }
    get("car/returns") { state.returns.map { returnJson(it) } }
    post("car/returns") {
        rentalCar()
        val time = runCatching { Instant.parse(need("return_time")) }.getOrElse { throw invalid("Неверное время возврата") }
        val local = time.atZone(ZONE)
        if (time.isBefore(Instant.now()) || local.hour !in 10 until 19) throw invalid("Возврат — с 10:00 до 19:00, в будущем")
        if (state.returns.any { it.status == "booked" && it.time.atZone(ZONE).let { t -> t.toLocalDate() == local.toLocalDate() && t.hour == local.hour } })
            throw conflict("slot_taken", "Это время уже занято")
        val reason = str("reason") ?: "end_of_rent"
        if (reason !in REASONS) throw invalid("Неизвестная причина возврата")
        state.returns.forEach { if (it.status == "booked") it.status = "rescheduled" }
        val r = CarReturn(state.newId().toInt(), time, reason, str("reason_comment"))
        state.returns += r
        returnJson(r)
    }
    post("car/returns/{id}/cancel") {
        val r = state.returns.firstOrNull { it.id.toString() == p("id") } ?: throw notFound("Возврат не найден")
        if (r.status != "booked") throw conflict("wrong_status", "Заявку уже нельзя отменить")
        r.status = "cancelled"
        returnJson(r)
    }
    post("car/returns/{id}/documents") {
        val r = state.returns.firstOrNull { it.id.toString() == p("id") } ?: throw notFound("Возврат не найден")
        val (name, bytes) = part("file") ?: part("photo") ?: throw invalid("Нет файла")
        val doc = mapOf("id" to state.newId(), "file_name" to name, "mime_type" to if (name.endsWith(".pdf")) "application/pdf" else "image/jpeg", "size_bytes" to bytes.size)
        r.documents += doc
        obj("document" to doc, "car_return" to returnJson(r))
    }

    get("contracts") {
        obj("contracts" to state.contracts.map { c -> obj("id" to c.id, "car_name" to "${c.car.brand} ${c.car.model}", "plate" to c.car.plate, "signed_at" to c.signedAt,
            "is_active" to c.active, "contract_number" to c.number, "onboarding_id" to c.onboardingId, "has_pdf" to true) })
    }
    get("contracts/{id}/documents") {
        val c = contract()
        obj("documents" to c.docs.map { obj("doc_type" to it.docType, "title" to it.title) },
            "amendments" to state.amendments.filter { it.contract == c && it.status == "signed" }.map { obj("id" to it.id, "seq" to it.seq, "title" to it.doc.title, "signed_at" to it.signedAt) },
            "acts" to c.acts)
    }
    get("contracts/{id}/documents/{name}/pdf") { (contract().docs.firstOrNull { it.docType == p("name") } ?: throw notFound("Документ не найден")).pdf() }
    get("contracts/{id}/acts/{actId}/pdf") {
        val c = contract()
        val act = c.acts.firstOrNull { it["id"].toString() == p("actId") } ?: throw notFound("Акт не найден")
        Files.pdf(act["title"].toString(), listOf("Contract ${c.number}", "Car ${c.car.plate}", "Signed ${c.signedAt}"))
    }
    get("contracts/{id}/evidence.zip") { evidence(contract().docs[0]) }
    get("contracts/{id}/handover/photos") {
        val c = contract()
        val prefix = "contracts/${c.id}/handover/photos"
        obj("photos_sha256" to photosSha(prefix), "photos" to photos(prefix), "inspections" to listOf(obj("handover_id" to 1, "kind" to "handover",
            "title" to "Передача автомобиля", "date" to c.signedAt.atZone(ZONE).toLocalDate().toString(), "photos_sha256" to photosSha(prefix), "photos" to photos(prefix))))
    }
    get("contracts/{id}/handover/photos/{photoId}") { contract(); photo() }

    get("amendments/pending") { obj("amendments" to state.amendments.filter { it.status == "pending" }.map { it.json() }) }
    get("amendments/{id}") { amendment().json() }
    post("amendments/{id}/sign/request-code") {
        val a = amendment()
        if (a.status != "pending") throw conflict("wrong_status", "Соглашение уже подписано")
        checkSigning()
        checkText(a.doc, str("text_sha256"))
        state.smsSession("amendment:${a.id}")
    }
    post("amendments/{id}/sign/confirm") {
        val a = amendment()
        if (a.status != "pending") throw conflict("wrong_status", "Соглашение уже подписано")
        checkSigning()
        checkText(a.doc, str("text_sha256"))
        state.checkCode("amendment:${a.id}", need("code"))
        a.status = "signed"
        a.signedAt = Instant.now()
        a.doc.acceptedVersion = a.doc.version
        a.doc.acceptedAt = a.signedAt
        a.json()
    }
    get("amendments/{id}/pdf") { amendment().doc.pdf() }
    get("amendments/{id}/evidence.zip") { evidence(amendment().doc) }
}

private val CAR_DOCS = listOf("sts" to "СТС", "osago" to "Полис ОСАГО", "taxi_license" to "Разрешение на такси")

private fun Call.photo(): FileBody = ANGLE_COLOURS.getOrNull((p("photoId").toIntOrNull() ?: 0) - 1)?.let { Files.png(it) } ?: throw notFound("Фото не найдено")
