/*
 * Snapshot of an onboarding that can be serialized. SerialName maps its snake_case keys to
 * camelCase properties, and every property except id has a default, so partial payloads still
 * decode. The booking deadline goes through InstantSerializer. The two computed getters read only
 * status and have no backing field, so they are never written as keys.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Not all defaults are zero: status starts at SIGNING and packageVersion at 1. A payload holding
 * only {"id":"a"} therefore decodes as a SIGNING onboarding with package version 1, every flag
 * false and every list empty. Nullable fields such as contractNumber, promoRate and handover stay
 * null when absent, which is not the same as an explicit zero.
 */
@Serializable
data class Onboarding(
    val id: String,
    val status: OnboardingStatus = OnboardingStatus.SIGNING,
    @SerialName("car_id") val carId: String = "",
    @SerialName("contract_number") val contractNumber: Int? = null,
    @SerialName("rate_per_day") val ratePerDay: Double = 0.0,
    @SerialName("promo_rate") val promoRate: Double? = null,
    @SerialName("promo_days") val promoDays: Int? = null,
    @SerialName("deposit_per_day") val depositPerDay: Double? = null,
    @SerialName("deposit_cap") val depositCap: Double? = null,
    @SerialName("term_months") val termMonths: Int = 0,
    @SerialName("charge_time") val chargeTime: String = "",
    @SerialName("act_ready") val actReady: Boolean = false,
    @SerialName("linked") val linked: Boolean = false,
    @SerialName("card_bound") val cardBound: Boolean = false,
    @SerialName("sign_ready") val signReady: Boolean = false,
    // null = no active booking.
    @SerialName("booking_expires_at")
    @Serializable(with = InstantSerializer::class)
    val bookingExpiresAt: Instant? = null,
    @SerialName("booking_until_text") val bookingUntilText: String? = null,
    val documents: List<OnboardingDocument> = emptyList(),
    @SerialName("package_version") val packageVersion: Int = 1,
    @SerialName("package_sha256") val packageSha256: String = "",
    @SerialName("package_date") val packageDate: String = "",
    @SerialName("views_required") val viewsRequired: Boolean = false,
    @SerialName("pep_required") val pepRequired: Boolean = false,
    @SerialName("signing_suspended") val signingSuspended: Boolean = false,
    @SerialName("card_consent_required") val cardConsentRequired: Boolean = false,
    @SerialName("package_signature_id") val packageSignatureId: Long? = null,
    val handover: DriverHandover? = null,
    // Empty when nothing blocks signing.
    @SerialName("sign_blockers") val signBlockers: List<SignBlocker> = emptyList(),
    @SerialName("booking_overdue") val bookingOverdue: Boolean = false,
    val car: CatalogCar? = null,
    val reissue: Boolean = false,
    val steps: List<String> = emptyList(),
) {
    /** True once the onboarding is done. */
    val isCompleted: Boolean
        get() = status == OnboardingStatus.DONE

    /** True while the status is SIGNING or BOOKED. */
    val isSigningOrBooked: Boolean
        get() = status == OnboardingStatus.SIGNING || status == OnboardingStatus.BOOKED
}
