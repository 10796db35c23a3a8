// Stand-in for the park's driver API, not the real server: sign-in, profile, verification, legal
// editions and consents.
package stubs.backend

import java.time.Duration
import java.time.Instant
import java.util.UUID

class RouteTable {
    val routes = mutableListOf<Route>()
    fun get(path: String, public: Boolean = false, handler: Call.() -> Any?) { routes += Route("GET", path, public, handler) }
    fun post(path: String, public: Boolean = false, handler: Call.() -> Any?) { routes += Route("POST", path, public, handler) }
    fun put(path: String, handler: Call.() -> Any?) { routes += Route("PUT", path, false, handler) }
    fun delete(path: String, handler: Call.() -> Any?) { routes += Route("DELETE", path, false, handler) }
}

object Routes {
    fun all(): List<Route> = RouteTable().apply { account(); legal(); money(); rental(); park() }.routes
}

private fun Call.phoneDriver(): Driver {
    val phone = need("phone").filter { it.isDigit() || it == '+' }
    if (!Regex("\\+7\\d{10}").matches(phone)) throw invalid("Укажите российский номер телефона: +7 и 10 цифр")
    return state.drivers.firstOrNull { it.phone == phone && !it.deleted } ?: throw notFound("Водитель с этим номером не найден в парке. Позвоните в парк.")
}

/** Mobile ID, the operator's confirmation of a phone: a plain stand-in that passes only when a test sets mobileIdPasses. */
private fun RouteTable.mobileId(prefix: String, public: Boolean, finish: Call.(MobileIdSession) -> Any?) {
    fun Call.session() = state.mobileId[need("session_id")] ?: throw notFound("Сессия подтверждения не найдена")
    fun MobileIdSession.json() = obj("status" to listOf("pending", "passed", "failed").indexOf(status), "needs_code" to (status == "pending"),
        "passed" to (status == "passed"), "failed" to (status == "failed"))
    post("$prefix/start", public) {
        val phone = if (public) phoneDriver().phone else need("phone")
        val session = MobileIdSession(UUID.randomUUID().toString(), phone, state.issueCode("mobile:$phone", phone).first.code)
        state.mobileId[session.id] = session
        obj("session_id" to session.id, "status" to 0, "needs_code" to false, "resend_after_seconds" to 45)
    }
    post("$prefix/status", public) {
        session().apply { if (status == "pending") status = if (state.mobileIdPasses) "passed" else "failed" }.json()
    }
    post("$prefix/verify", public) {
        val session = session()
        state.checkCode("mobile:${session.phone}", need("code"))
        session.status = "passed"
        session.json()
    }
    post("$prefix/finish", public) {
        val session = session()
        if (session.status != "passed") throw conflict("wrong_status", "Номер ещё не подтверждён")
        state.mobileId.remove(session.id)
        finish(session)
    }
}

private fun Call.loginAnswer(driver: Driver, viaPhone: Boolean) = state.signIn(driver, viaPhone).let { (token, user) ->
    obj("token" to token, "user" to user, "driver" to user)
}

private fun RouteTable.account() {
    post("auth/phone/request-code", public = true) {
        val driver = phoneDriver()
        val sessionId = "sms-" + driver.id
        state.smsSession("login:$sessionId", driver.phone).let { JsonObjectPlus(it, "session_id" to sessionId, "pending" to false, "resend_in_seconds" to 60) }
    }
    post("auth/phone/verify", public = true) {
        val sessionId = str("session_id") ?: "sms-" + phoneDriver().id
        state.checkCode("login:$sessionId", need("code"))
        loginAnswer(state.drivers.first { "sms-" + it.id == sessionId }, true)
    }
    mobileId("auth/mobile", public = true) { loginAnswer(state.drivers.first { d -> d.phone == it.phone }, true) }
    post("auth/driver/login", public = true) {
        val driver = state.drivers.firstOrNull { it.email.equals(need("email"), true) && it.password == need("password") && !it.deleted }
            ?: throw ApiError(422, "invalid_credentials", "Неверная почта или пароль")
        if (driver.status == "pending") throw conflict("email_not_verified", "Подтвердите почту кодом из письма")
        loginAnswer(driver, false)
    }
    post("auth/driver/register", public = true) {
        val email = need("email")
        if (state.drivers.any { it.email.equals(email, true) }) throw conflict("email_taken", "Эта почта уже зарегистрирована")
        if (need("password").length < 6) throw invalid("Пароль — не короче 6 символов")
        val driver = Driver("d" + state.newId(), "", email, need("password"), need("first_name"), need("last_name")).apply { status = "pending" }
        state.drivers += driver
        state.issueCode("email:$email", email)
        obj("email" to email, "sent" to true)
    }
    post("auth/driver/resend", public = true) { state.issueCode("email:${need("email")}", need("email")); obj("sent" to true) }
    post("auth/driver/forgot-password", public = true) { state.issueCode("email:${need("email")}", need("email")); obj("sent" to true) }
    post("auth/driver/verify", public = true) {
        val driver = state.drivers.firstOrNull { it.email.equals(need("email"), true) } ?: throw notFound("Почта не зарегистрирована")
        state.checkCode("email:${need("email")}", need("code"))
        str("password")?.takeIf { it.isNotBlank() }?.let { driver.password = it }
        if (driver.status == "pending") driver.status = "newcomer"
        loginAnswer(driver, false)
    }
    post("auth/logout") { state.sessions.remove(session!!.token); Unit }

    get("profile") { driver.json() }
    get("profile/phone") { phoneStatus() }
    post("profile/phone/request-code") { state.smsSession("phone:${need("phone")}", need("phone")) }
    post("profile/phone/confirm") {
        state.checkCode("phone:${need("phone")}", need("code"))
        changePhone(need("phone"))
    }
    mobileId("profile/phone/mobile", public = false) { changePhone(it.phone) }
    post("auth/sim-lost") {
        need("reason")
        val driver = driver
        state.signingSuspended = true
        // Signed out on every device: whoever holds the phone cannot sign in the driver's name.
        state.sessions.values.removeIf { it.driver == driver }
        state.simLostAt = Instant.now()
        obj("suspended" to true, "reported_at" to state.simLostAt)
    }
    get("profile/carrier-docs") { carrierDocs() }
    put("profile/carrier-docs/{kind}") {
        val kind = p("kind")
        val title = CARRIER_KINDS[kind] ?: throw notFound("Нет такого документа")
        val until = str("valid_until")
        state.carrierDocs[kind] = mapOf("kind" to kind, "title" to title, "number" to need("number"), "issuer" to str("issuer").orEmpty(),
            "valid_from" to str("valid_from"), "valid_until" to until, "purpose" to str("purpose").orEmpty(), "car_plate" to str("car_plate").orEmpty(),
            "source" to "driver", "expired" to (until != null && until < java.time.LocalDate.now().toString()))
        carrierDocs()
    }
    get("account/deletion") { deletion() }
    delete("account") {
        if (deletion()["can_delete"].toString() != "true") throw conflict("deletion_blocked", "Аккаунт нельзя удалить, пока идёт аренда или есть долг")
        driver.deleted = true
        state.sessions.values.removeIf { it.driver == driver }
        obj("deleted" to true)
    }

    get("verification") { verification() }
    post("verification/documents") {
        if (!state.pdn.accepted) throw conflict("pdn_consent_required", "Сначала дайте согласие на обработку персональных данных")
        val step = part("step")?.first ?: throw invalid("Не указан шаг")
        if (step !in state.requiredSteps) throw invalid("Неизвестный шаг: $step")
        val (_, bytes) = part("file") ?: throw invalid("Нет файла")
        if (bytes.isEmpty()) throw invalid("Пустой файл")
        state.verificationSteps += step
        if (state.verification != "approved") state.verification = "in_progress"
        verification()
    }
    post("verification/submit") {
        val missing = state.requiredSteps - state.verificationSteps
        if (missing.isNotEmpty()) throw conflict("wrong_status", "Не хватает фото: ${missing.joinToString()}")
        if (state.verification != "approved") state.verification = "moderation"
        verification()
    }
}

private val CARRIER_KINDS = mapOf("license" to "Разрешение на такси", "osgop" to "Полис ОСГОП", "waybill" to "Путевой лист")

private fun Call.carrierDocs() = obj(
    "docs" to state.carrierDocs.values.toList(),
    "kinds" to CARRIER_KINDS.map { (k, v) -> mapOf("kind" to k, "title" to v, "hint" to "Номер и срок действия — с бланка") },
)

private fun Call.deletion(): Map<String, Any?> {
    val rental = state.rental
    val blockers = listOfNotNull(
        rental?.let { mapOf("code" to "rental_active", "text" to "Идёт аренда ${it.car.title}. Сначала верните автомобиль.") },
        if (state.balance < 0) mapOf("code" to "debt", "text" to "Погасите долг ${-state.balance} ₽") else null,
    )
    return mapOf("can_delete" to blockers.isEmpty(), "reason" to blockers.firstOrNull()?.get("text"), "blocker" to blockers.firstOrNull()?.get("code").orEmpty(),
        "car_id" to rental?.car?.id.orEmpty(), "car_title" to rental?.car?.title.orEmpty(), "action" to if (rental != null) "return_car" else "", "blockers" to blockers)
}

private fun Call.changePhone(phone: String): Any {
    driver.phone = phone
    state.phoneVerified = true
    state.signingSuspended = false
    return phoneStatus()
}

fun Call.phoneStatus() = obj("phone" to driver.phone, "verified" to state.phoneVerified, "edo_signed" to state.pep.accepted, "signing_suspended" to state.signingSuspended)

private fun Call.verification() = obj(
    "state" to state.verification, "completed_steps" to state.verificationSteps.toList(), "reject_reason" to null,
    "admission" to obj("status" to if (state.verification == "approved") "admitted" else "pending", "message" to ""),
    "retake_steps" to emptyList<String>(), "review_eta_text" to if (state.verification == "moderation") "Проверка займёт до 2 часов" else "",
)

/** Rejects a change of the text the driver saw, an unread text and a second acceptance. */
fun Call.checkText(doc: Doc, sha: String?, mustRead: Boolean = true) {
    if (sha != null && sha != doc.sha) throw conflict("documents_changed", "Текст документа изменился. Прочитайте новую редакцию.")
    if (mustRead && doc.reachedEndAt == null) throw conflict("documents_unread", "Дочитайте документ до конца", listOf(doc.id))
}

/** Signing by SMS code needs a phone sign-in, a working SIM, a current app and the PEP agreement. */
fun Call.checkSigning(needPep: Boolean = true) {
    if (state.signingSuspended) throw conflict("signing_suspended", "Подпись приостановлена: заявлена утеря SIM-карты. Подтвердите новый номер.")
    if (session?.viaPhone == false) throw ApiError(403, "phone_login_required", "Для подписи войдите по номеру телефона")
    if ((header("X-App-Build")?.toIntOrNull() ?: Int.MAX_VALUE) < state.minAppBuild) throw ApiError(426, "update_required", "Обновите приложение")
    if (needPep && !state.pep.accepted) throw conflict("pep_agreement_required", "Сначала примите соглашение о простой электронной подписи")
}

private fun Call.accept(doc: Doc, code: String?, purpose: String, mustRead: Boolean = true) {
    if (doc.accepted) throw conflict("wrong_status", "Документ уже принят")
    checkText(doc, need("text_sha256"), mustRead)
    code?.let { state.checkCode(purpose, it) }
    doc.acceptedVersion = doc.version
    doc.acceptedAt = Instant.now()
    doc.withdrawnAt = null
}

private fun Call.requestCode(doc: Doc, purpose: String, needPep: Boolean = true): Any {
    checkSigning(needPep)
    checkText(doc, str("text_sha256"))
    if (bool("agreed") == false) throw invalid("Подтвердите согласие")
    return state.smsSession(purpose, driver.phone)
}

fun edition(doc: Doc) = obj("version" to doc.version, "status" to "current", "effective_from" to doc.acceptedAt, "effective_to" to null,
    "sha256" to doc.sha, "text_format" to "markdown", "changes_summary" to "")

private fun Call.rulesStatus(): Any {
    val rules = state.rules
    val pending = if (rules.accepted) null else obj("version" to rules.version, "effective_from" to Instant.now().minus(Duration.ofDays(2)),
        "applies_from" to Instant.now().plus(Duration.ofDays(12)), "sha256" to rules.sha, "changes_summary" to "Уточнён порядок списания аренды",
        "notified_at" to Instant.now().minus(Duration.ofDays(2)), "decision" to null, "return_deadline" to Instant.now().plus(Duration.ofDays(12)))
    val current = state.rulesArchive.firstOrNull { it.version == rules.acceptedVersion } ?: rules
    val status = if (rules.accepted) "accepted" else if (state.rulesDeclined) "declined" else "pending"
    return obj("status" to status, "message" to when (status) { "accepted" -> ""; "declined" -> "Вы отказались от новой редакции правил аренды"; else -> "Новая редакция правил аренды" },
        "current" to obj("version" to current.version, "effective_from" to current.acceptedAt, "sha256" to current.sha, "accepted_at" to rules.acceptedAt, "method" to "app"),
        "pending" to pending)
}

private fun Call.pepAgreement(): Any {
    val pep = state.pep
    return obj("status" to pep.status(), "version" to pep.version, "document" to pep.document(),
        "accepted" to pep.acceptedAt?.let { obj("version" to pep.acceptedVersion, "signed_at" to it, "method" to pep.method, "pdf_ready" to true) })
}

private fun Call.pdnConsent(): Any {
    val pdn = state.pdn
    val status = if (state.pdnSubject == null && !pdn.accepted) "name_required" else pdn.status()
    // Once the documents are approved the park writes the passport data into the text (the personalised edition).
    return obj("status" to status, "edition_required" to if (state.verification == "approved") "personalized" else "", "version" to pdn.version, "document" to pdn.document(),
        "accepted" to pdn.acceptedAt?.takeIf { pdn.withdrawnAt == null }?.let { obj("version" to pdn.acceptedVersion, "edition" to "v${pdn.acceptedVersion}", "signed_at" to it, "pdf_ready" to true) },
        "withdrawn" to pdn.withdrawnAt?.let { obj("at" to it, "via" to "app") },
        "withdraw_hint" to if (state.rental != null) "Отзыв согласия прекращает аренду" else "")
}

private fun RouteTable.legal() {
    get("public/legal/editions", public = true) {
        obj("documents" to state.legal.map { doc ->
            obj("doc_type" to doc.docType, "title" to doc.title, "current" to edition(doc), "upcoming" to emptyList<Any>(),
                "archived_count" to state.rulesArchive.count { it.docType == doc.docType })
        })
    }
    get("public/legal/editions/{docType}/{version}", public = true) {
        val doc = (state.legal + state.rulesArchive).firstOrNull { it.docType == p("docType") && it.version == p("version").toIntOrNull() }
            ?: throw notFound("Нет такой редакции")
        JsonObjectPlus(edition(doc), "doc_type" to doc.docType, "title" to doc.title, "text" to doc.text)
    }
    get("legal/archive") {
        obj("documents" to state.legal.map { doc -> obj("doc_type" to doc.docType, "title" to doc.title,
            "editions" to (listOf(doc) + state.rulesArchive.filter { it.docType == doc.docType }).map(::edition)) })
    }
    get("signing/status") {
        val canSign = state.pep.accepted && !state.signingSuspended && state.phoneVerified
        obj("package_v2_enabled" to true, "package_v2" to true, "package_v2_at" to null,
            "pep_agreement" to obj("status" to state.pep.status(), "version" to state.pep.version, "accepted_version" to state.pep.acceptedVersion),
            "signing_suspended" to state.signingSuspended, "suspended_reason" to if (state.signingSuspended) "sim_lost" else "", "can_sign" to canSign,
            "pdn_consent" to obj("status" to state.pdn.status(), "version" to state.pdn.version, "accepted_version" to state.pdn.acceptedVersion, "edition_required" to ""),
            "rental_rules" to obj("status" to state.rules.status(), "version" to state.rules.acceptedVersion, "pending_version" to state.rules.version.takeIf { !state.rules.accepted }, "applies_from" to null))
    }
    post("documents/{id}/view") {
        val doc = state.allDocs().firstOrNull { it.id == long("id") } ?: throw notFound("Документ не найден")
        checkText(doc, str("text_sha256"), mustRead = false)
        val now = Instant.now()
        if (doc.openedAt == null) doc.openedAt = now
        if ((str("event", "pagination_state") ?: "opened") == "reached_end" && doc.reachedEndAt == null) doc.reachedEndAt = now
        obj("doc_id" to doc.id, "text_sha256" to doc.sha, "opened_at" to doc.openedAt, "reached_end_at" to doc.reachedEndAt, "read" to (doc.reachedEndAt != null))
    }

    get("pep-agreement") { pepAgreement() }
    post("pep-agreement/request-code") { requestCode(state.pep, "pep", needPep = false) }
    post("pep-agreement/accept") {
        checkSigning(needPep = false)
        accept(state.pep, need("code"), "pep")
        obj("status" to "accepted", "version" to state.pep.version, "signed_at" to state.pep.acceptedAt, "pdf_ready" to true)
    }
    get("pep-agreement/pdf") { state.pep.pdf() }
    get("pep-agreement/evidence.zip") { evidence(state.pep) }

    get("pdn-consent") { pdnConsent() }
    // Signs the read text of the PEP agreement or the PDN consent; answers its new status.
    post("documents/{id}/sign") {
        val doc = listOf(state.pep, state.pdn).firstOrNull { it.id == long("id") } ?: throw notFound("Документ не найден")
        checkSigning(needPep = doc !== state.pep)
        accept(doc, null, doc.docType)
        if (doc === state.pep) pepAgreement() else pdnConsent()
    }
    // The driver's surname, name and patronymic, which the consent's text names.
    post("pdn-consent/subject") {
        state.pdnSubject = listOf(need("last_name"), need("first_name"), str("middle_name").orEmpty())
        pdnConsent()
    }
    post("pdn-consent/request-code") { requestCode(state.pdn, "pdn") }
    for (path in listOf("pdn-consent/accept", "pdn-consent/{docId}/accept")) post(path) {
        if (params["docId"]?.let { it != state.pdn.id.toString() } == true) throw notFound("Документ не найден")
        accept(state.pdn, str("code"), "pdn")
        pdnConsent()
    }
    post("pdn-consent/withdraw") {
        if (state.rental != null) throw conflict("withdraw_during_rental", "Нельзя отозвать согласие во время аренды")
        state.pdn.withdrawnAt = Instant.now()
        obj("status" to "withdrawn", "withdrawn_at" to state.pdn.withdrawnAt)
    }
    get("pdn-consent/pdf") { state.pdn.pdf() }
    get("pdn-consent/evidence.zip") { evidence(state.pdn) }

    get("rental-rules") { rulesStatus() }
    get("rental-rules/{version}") {
        val version = p("version").toIntOrNull()
        val doc = (listOf(state.rules) + state.rulesArchive).firstOrNull { it.version == version } ?: throw notFound("Нет такой редакции правил")
        obj("version" to doc.version, "title" to doc.title, "effective_from" to doc.acceptedAt, "sha256" to doc.sha, "text_format" to "markdown",
            "text" to doc.text, "plain" to doc.text, "changes_summary" to if (doc === state.rules) "Уточнён порядок списания аренды" else "")
    }
    post("rental-rules/{version}/decline") {
        if (p("version").toIntOrNull() != state.rules.version) throw conflict("documents_changed", "Вышла новая редакция правил")
        if (state.rules.accepted) throw conflict("wrong_status", "Редакция уже принята")
        state.rulesDeclined = true
        rulesStatus()
    }
    post("rental-rules/{version}/accept") {
        if (p("version").toIntOrNull() != state.rules.version) throw conflict("documents_changed", "Вышла новая редакция правил")
        // The rules edition carries no document id to report reading with.
        accept(state.rules, null, "rules", mustRead = false)
        rulesStatus()
    }

    get("card-consent") { cardConsent() }
    post("card-consent/request-code") {
        if (bool("holder") == false) throw conflict("holder_confirmation_required", "Подтвердите, что карта принадлежит вам")
        requestCode(state.cardConsent, "card_consent")
    }
    post("card-consent/accept") {
        checkSigning()
        accept(state.cardConsent, str("code"), "card_consent")
        obj("status" to "accepted", "id" to state.cardConsent.id, "version" to state.cardConsent.version, "signed_at" to state.cardConsent.acceptedAt, "pdf_ready" to true)
    }
    post("card-consent/withdraw") {
        if (state.balance < 0) throw conflict("wrong_status", "Нельзя отозвать согласие, пока есть долг")
        state.cardConsent.withdrawnAt = Instant.now()
        val unbound = state.cards.isNotEmpty()
        state.cards.clear()
        obj("status" to "withdrawn", "withdrawn_at" to state.cardConsent.withdrawnAt, "card_unbound" to unbound, "message" to "Согласие отозвано, карта отвязана")
    }
    get("card-consent/pdf") { state.cardConsent.pdf() }
}

fun Call.evidence(doc: Doc): FileBody {
    if (doc.acceptedAt == null) throw notFound("Документ ещё не подписан")
    return Files.evidenceZip(doc.pdf(), mapOf("doc_type" to doc.docType, "version" to doc.acceptedVersion, "sha256" to doc.sha,
        "signed_at" to doc.acceptedAt, "method" to doc.method, "phone" to driver.phone, "opened_at" to doc.openedAt, "reached_end_at" to doc.reachedEndAt))
}

fun Call.cardConsent(): Any {
    val doc = state.cardConsent
    val card = state.cards.firstOrNull { it.primary }
    val canRevoke = state.balance >= 0
    return obj("status" to doc.status(), "version" to doc.version, "document" to doc.document(),
        "key_terms" to listOf("Списания только долга по аренде и штрафам", "Уведомление до списания"),
        "accepted" to doc.acceptedAt?.takeIf { doc.withdrawnAt == null }?.let { obj("id" to doc.id, "generation" to 1, "version" to doc.acceptedVersion, "signed_at" to it, "pdf_ready" to true) },
        "legacy" to null, "withdrawn" to doc.withdrawnAt?.let { obj("at" to it, "via" to "app") },
        "card" to obj("bound" to (card != null), "last4" to card?.last4), "can_withdraw" to doc.accepted, "can_revoke_consent" to canRevoke,
        "revoke_blocked_reason" to if (canRevoke) null else "Есть долг")
}

/** A JSON object with a few more fields. */
fun JsonObjectPlus(base: kotlinx.serialization.json.JsonObject, vararg more: Pair<String, Any?>) = kotlinx.serialization.json.JsonObject(base + obj(*more))
