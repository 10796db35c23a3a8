// Stand-in for the park's driver API, not the real server: the in-memory state of one park, seeded
// at start with one driver account, cars, a running rental, money, documents and messages.
package stubs.backend

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.random.Random

class Driver(val id: String, var phone: String, val email: String, var password: String, val firstName: String, val lastName: String) : Wire {
    var status = "active"
    var deleted = false
    val createdAt: Instant = Instant.now().minus(Duration.ofDays(120))
    val name get() = "$firstName $lastName"
    override fun json() = obj(
        "id" to id, "name" to name, "email" to email, "receipt_email" to email, "phone" to phone,
        "first_name" to firstName, "last_name" to lastName, "status" to status, "created_at" to createdAt,
    )
}

/** A signed-in session; [viaPhone] is false for e-mail sign-in, which may not sign documents. */
class Session(val token: String, val driver: Driver, val viaPhone: Boolean)

class Car(val id: String, val brand: String, val model: String, val year: Int, val plate: String, val color: String, val carClass: String, val rentPerDay: Double) : Wire {
    var available = true
    val modelKey get() = "$brand $model".lowercase().replace(' ', '-')
    val title get() = "$brand $model $plate"
    override fun json() = obj(
        "id" to id, "brand" to brand, "model" to model, "year" to year, "plate" to plate, "color" to color,
        "car_class" to carClass, "vin" to "XW8ZZZ${id.uppercase().padStart(11, '0')}", "options" to listOf("Кондиционер", "Навигатор"),
        "rent_per_day" to rentPerDay, "deposit" to rentPerDay * 5, "initial_payment" to rentPerDay * 2, "charge_time" to "10:00",
        "is_available" to available, "deposit_per_day" to 300.0, "deposit_cap" to rentPerDay * 5, "term_months" to 12, "photos" to emptyList<String>(),
        "use_mode" to "taxi", "use_mode_title" to "Такси", "legal" to obj("forbidden_territories" to listOf("Выезд за пределы области")),
    )
}

/** A text the driver reads, marks as read and signs or accepts: legal editions, contract documents, amendments. */
class Doc(val id: Long, val docType: String, val title: String, var version: Int, text: String) {
    var text = text
        set(value) { field = value; version++; openedAt = null; reachedEndAt = null }
    val sha get() = sha256(text)
    var openedAt: Instant? = null
    var reachedEndAt: Instant? = null
    var acceptedVersion = 0
    var acceptedAt: Instant? = null
    var method = "sms"
    var withdrawnAt: Instant? = null
    val accepted get() = acceptedVersion == version && withdrawnAt == null
    fun status() = when { accepted -> "accepted"; withdrawnAt != null -> "withdrawn"; acceptedVersion > 0 -> "update_required"; else -> "required" }
    fun document() = obj(
        "id" to id, "doc_type" to docType, "version" to version, "title" to title, "text" to text, "text_format" to "markdown",
        "text_sha256" to sha, "opened_at" to openedAt, "reached_end_at" to reachedEndAt, "confirmed_at" to acceptedAt,
    )
    fun pdf() = Files.pdf(title, listOf("Document: $docType, version $version", "SHA-256: $sha", "Accepted: ${acceptedAt ?: "no"}") + text.lines().take(30))
}

class Onboarding(val id: String, val car: Car, val docs: List<Doc>, var expiresAt: Instant, val driverId: String = "d1") {
    var status = "booked"
    var photosViewedAt: Instant? = null
    var message = ""
    var endedAt: Instant? = null
}

class Contract(val id: String, val number: Int, val car: Car, val signedAt: Instant, val onboardingId: String?, val docs: List<Doc>) {
    var active = true
    val acts = mutableListOf(mapOf("id" to number * 100L + 1, "seq" to 1, "title" to "Акт приёма-передачи", "signed_at" to signedAt, "reissue" to false))
}

class Amendment(val id: String, val contract: Contract, val seq: Int, val doc: Doc, val moneyChange: String) {
    var status = "pending"
    var signedAt: Instant? = null
    val createdAt: Instant = Instant.now().minus(Duration.ofDays(1))
}

class Card(val id: String, val last4: String, val exp: String, var primary: Boolean, val addedAt: Instant = Instant.now())
class Requisite(val id: Long, val kind: String, val mask: String, val bankId: String, val bankName: String, val cardExp: String = "") {
    val createdAt: Instant = Instant.now()
}
class Quote(val id: String, val amount: Double, val fee: Double, val requisite: Requisite, val expiresAt: Instant)
class Payout(val id: Long, val amount: Double, val fee: Double, val requisite: Requisite, val createdAt: Instant = Instant.now()) {
    var status = "pending"
    var completedAt: Instant? = null
}
/** A promo code the park gives out: a discount ("percent" or roubles) on the next [charges] rent charges. */
class PromoCode(val code: String, val discountType: String, val discountValue: Double, val charges: Int)
class Operation(val id: String, val kind: String, var status: String, val amount: Double, val description: String, val createdAt: Instant = Instant.now(), val payoutId: Long? = null, val method: String? = null)
class Transaction(val id: Int, val orderId: String, val amount: Double, val method: String, val fee: Double, val createdAt: Instant = Instant.now()) {
    var status = "pending"
}
class Fine(val id: String, val article: String, val description: String, val amount: Double, val violationDate: Instant, val objectionUntil: Instant?) {
    var status = "new"
    var disputeState: String? = null
    var disputeAnswer: String? = null
    var disputeReason: String? = null
}
class Order(val at: Instant, val price: Double, val km: Double, val minutes: Int, val pickupMinutes: Int)
class CarReturn(val id: Int, val time: Instant, val reason: String, val comment: String?) {
    var status = "booked"
    val documents = mutableListOf<Map<String, Any?>>()
}
class CodeSession(val phone: String, val code: String, val issuedAt: Instant = Instant.now())
class MobileIdSession(val id: String, val phone: String, val code: String) {
    var status = "pending"
}

/**
 * The park's state. Tests read [lastSmsCode] (or [codes]) for the code an SMS would carry, and may
 * set [bankPays] or [bankBindsCards] (both false: top-ups stay unpaid, cards stay unbound) and
 * [mobileIdPasses] (false: Mobile ID fails and the app falls back to an SMS code).
 */
class ParkState {
    var bankPays = false
    var bankBindsCards = false
    var mobileIdPasses = false
    var minAppBuild = 1
    var lastSmsCode: String? = null
    val codes = mutableMapOf<String, CodeSession>()
    val mobileId = mutableMapOf<String, MobileIdSession>()
    val sessions = mutableMapOf<String, Session>()

    val driver = Driver("d1", "+79001234567", "driver@park.test", "secret1", "Иван", "Петров")
    val drivers = mutableListOf(driver)
    var phoneVerified = true
    var signingSuspended = false
    var rulesDeclined = false
    /** The PDN consent is written to the driver's full name: until one is sent, it asks for it (name_required). */
    var pdnSubject: List<String>? = listOf("Петров", "Иван", "")
    var simLostAt: Instant? = null
    val phoneChange = mutableMapOf<String, String>()

    val cars = listOf(
        Car("c1", "Kia", "Rio", 2022, "А123ВС77", "Белый", "Комфорт", 2300.0),
        Car("c2", "Kia", "Rio", 2023, "В456ОР77", "Серый", "Комфорт", 2400.0),
        Car("c3", "Hyundai", "Solaris", 2021, "Е789КХ77", "Синий", "Эконом", 2100.0),
        Car("c4", "Skoda", "Octavia", 2023, "К321МН77", "Чёрный", "Комфорт +", 3100.0),
    )
    private var nextId = 100L
    fun newId() = ++nextId

    // Legal editions and consents.
    val pep = Doc(1, "pep_agreement", "Соглашение о простой электронной подписи", 1, "# Соглашение о ПЭП\n\nСтороны признают SMS-код простой электронной подписью водителя.\n\nКод действует 5 минут.")
    val pdn = Doc(2, "pdn_consent", "Согласие на обработку персональных данных", 1, "# Согласие на обработку ПДн\n\nВодитель даёт согласие парку на обработку его персональных данных для заключения и исполнения договора аренды.")
    val rules = Doc(3, "rental_rules", "Правила аренды", 2, "# Правила аренды\n\n- Автомобиль используется только для работы в такси.\n- Аренда списывается ежедневно в 10:00.\n- Штрафы оплачивает водитель.")
    val cardConsent = Doc(4, "card_consent", "Согласие на списания с карты", 1, "# Согласие на безакцептные списания\n\nВодитель разрешает парку списывать с привязанной карты долг по аренде и штрафам.")
    val agency = Doc(5, "agency_edition", "Агентский договор на выплаты", 1, "# Агентский договор\n\nПарк принимает на себя выплату заработка водителю на его карту или по СБП.")
    val geoConsent = Doc(6, "geo_consent", "Согласие на передачу геопозиции", 1, "# Геопозиция\n\nВо время аренды приложение передаёт парку местоположение автомобиля.")
    val rulesArchive = mutableListOf(Doc(7, "rental_rules", "Правила аренды", 1, "# Правила аренды\n\nПрежняя редакция."))
    val legal get() = listOf(pep, pdn, rules, cardConsent, agency, geoConsent)

    // Rental, contract and car.
    var onboarding: Onboarding? = null
    var lastEnded: Onboarding? = null
    val contracts = mutableListOf<Contract>()
    val amendments = mutableListOf<Amendment>()
    var returns = mutableListOf<CarReturn>()
    val rental: Contract? get() = contracts.firstOrNull { it.active }

    // Money.
    var balance = 4850.0
    var balanceLimit = 1000.0
    var cashOrders = false
    var online = true
    val cards = mutableListOf(Card("card-1", "4242", "12/27", true, Instant.now().minus(Duration.ofDays(60))))
    var lastBind: Map<String, Any?>? = null
    val requisites = mutableListOf(Requisite(11, "card", "•• 4242", "", "Карта", "12/27"))
    val quotes = mutableMapOf<String, Quote>()
    val payouts = mutableListOf<Payout>()
    val idempotency = mutableMapOf<String, Payout>()
    val bindings = mutableMapOf<Long, String>()
    val operations = mutableListOf<Operation>()
    val transactions = mutableListOf<Transaction>()
    val charges = mutableListOf<Map<String, Any?>>()
    val sbpBanks = listOf("100000000004" to "Т-Банк", "100000000111" to "Сбербанк", "100000000008" to "Альфа-Банк")
    var lastSbpBank: String? = null
    val promoCodes = listOf(PromoCode("PARK10", "percent", 10.0, 40), PromoCode("START500", "fixed", 500.0, 3))
    /** The code the driver applied and when; none at first. */
    var activePromo: Pair<PromoCode, Instant>? = null

    val fines = mutableListOf<Fine>()
    val orders = mutableListOf<Order>()
    /** The order the driver is on now, if any. */
    var currentOrder: Order? = null

    // Verification, location, push, account.
    var verification = "approved"
    val verificationSteps = linkedSetOf("passport", "selfie", "license_front", "license_back", "registration")
    val requiredSteps = listOf("passport", "selfie", "license_front", "license_back", "registration")
    var geoPermission = "granted"
    var geoPrecise = true
    var geoFrequentUntil: Instant? = null
    val points = mutableListOf<String>()
    val helpRequests = mutableListOf<Instant>()
    var pushToken: String? = null
    var pushProvider: String? = null
    var orderPricePush = true
    val pushMessages = mutableMapOf(
        "m1" to obj("id" to "m1", "event" to "balance_low", "title" to "Баланс", "body" to "Пополните баланс до 10:00, чтобы аренда списалась."),
        "m2" to obj("id" to "m2", "event" to "fine_new", "title" to "Новый штраф", "body" to "Пришёл штраф ГИБДД на 500 ₽."),
    )
    var carrierDocs = mutableMapOf<String, Map<String, Any?>>()

    init {
        val now = Instant.now()
        val car = cars[0]
        car.available = false
        listOf(pep, pdn, rules, cardConsent, geoConsent, rulesArchive[0]).forEach { it.acceptedVersion = it.version; it.acceptedAt = now.minus(Duration.ofDays(90)) }
        rules.acceptedVersion = 1
        val contract = Contract("k1", 1017, car, now.minus(Duration.ofDays(90)), "o0", contractDocs(car))
        contract.docs.forEach { it.acceptedVersion = it.version; it.acceptedAt = contract.signedAt }
        contracts += contract
        val text = "# Дополнительное соглашение № 1\n\nСтоимость аренды автомобиля ${car.title} с ${now.plus(Duration.ofDays(7)).truncatedTo(ChronoUnit.DAYS)} — 2400 ₽ в сутки."
        amendments += Amendment("a1", contract, 1, Doc(newId(), "amendment", "Дополнительное соглашение № 1", 1, text), "+100 ₽ в сутки")
        val random = Random(42)
        val today = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Moscow"))
        for (day in 0L until 30L) for (n in 0 until 6 + random.nextInt(8)) {
            val km = 3 + random.nextDouble() * 20
            val at = today.minusDays(day).atTime(8 + random.nextInt(14), random.nextInt(60)).atZone(java.time.ZoneId.of("Europe/Moscow")).toInstant()
            if (at.isBefore(now)) orders += Order(at, (150 + km * 28).roundTo(), km.roundTo(), 10 + random.nextInt(40), 2 + random.nextInt(10))
        }
        for (day in 1..30) operations += Operation("op-rent-$day", "rent_charge", "done", -car.rentPerDay, "Аренда ${car.title}", now.minus(Duration.ofDays(day.toLong())))
        operations += Operation("op-fuel-1", "fuel", "done", -1800.0, "Топливо", now.minus(Duration.ofDays(3)))
        operations += Operation("op-tx-1", "payment", "done", 5000.0, "Пополнение по СБП", now.minus(Duration.ofDays(2)), method = "sbp")
        transactions += Transaction(1, "ord-1", 5000.0, "sbp", 0.0, now.minus(Duration.ofDays(2))).apply { status = "success" }
        charges += mapOf("id" to 1, "amount" to 2300.0, "status" to "success", "reason" to "rent", "card_mask" to "•• 4242", "created_at" to now.minus(Duration.ofDays(5)),
            "items" to listOf(mapOf("kind" to "rent", "title" to "Аренда", "amount" to 2300.0)), "purpose" to "Долг по аренде", "consent_signed_at" to cardConsent.acceptedAt)
        fines += Fine("f1", "12.9.2", "Превышение скорости на 20-40 км/ч", 500.0, now.minus(Duration.ofDays(4)), now.plus(Duration.ofDays(6)))
        fines += Fine("f2", "12.16.4", "Остановка в запрещённом месте", 1500.0, now.minus(Duration.ofDays(40)), now.minus(Duration.ofDays(30))).apply { status = "paid" }
    }

    fun contractDocs(car: Car) = listOf(
        Doc(newId(), "rental_contract", "Договор аренды", 1, "# Договор аренды\n\nПарк передаёт водителю автомобиль ${car.title} за ${car.rentPerDay} ₽ в сутки."),
        Doc(newId(), "act_handover", "Акт приёма-передачи", 1, "# Акт\n\nАвтомобиль ${car.title} передан без повреждений."),
        Doc(newId(), "payment_schedule", "График платежей", 1, "# График\n\nЕжедневно в 10:00 — ${car.rentPerDay} ₽."),
    )

    fun allDocs(): List<Doc> = legal + rulesArchive + contracts.flatMap { it.docs } + amendments.map { it.doc } + (onboarding?.docs ?: emptyList())

    /** Issues the code an SMS would carry, logs it and keeps it for [purpose]; a second request within a minute reuses it. */
    fun issueCode(purpose: String, phone: String): Pair<CodeSession, Boolean> {
        val old = codes[purpose]?.takeIf { it.phone == phone && it.issuedAt.isAfter(Instant.now().minusSeconds(60)) }
        val session = old ?: CodeSession(phone, "%04d".format(Random.nextInt(10000)))
        codes[purpose] = session
        lastSmsCode = session.code
        println("[backend stand-in] SMS to $phone ($purpose): code ${session.code}")
        return session to (old != null)
    }

    fun checkCode(purpose: String, code: String?) {
        val session = codes[purpose] ?: throw ApiError(422, "code_expired", "Код не запрашивался или устарел. Запросите новый.")
        if (session.code != code) throw ApiError(422, "invalid_code", "Неверный код")
        codes.remove(purpose)
    }

    fun smsSession(purpose: String, phone: String = driver.phone) = issueCode(purpose, phone).let { (s, reused) ->
        obj("phone" to mask(phone), "code_length" to s.code.length, "resend_after_seconds" to 60, "channel" to "sms", "reused" to reused, "expires_in_seconds" to 300)
    }

    fun signIn(driver: Driver, viaPhone: Boolean): JsonPair {
        val token = UUID.randomUUID().toString()
        sessions[token] = Session(token, driver, viaPhone)
        return token to driver.json()
    }

    fun mask(phone: String) = if (phone.length > 4) "+7 ••• ••• ${phone.takeLast(4).chunked(2).joinToString("-")}" else phone
}

typealias JsonPair = Pair<String, kotlinx.serialization.json.JsonObject>

fun Double.roundTo(): Double = Math.round(this * 100) / 100.0
