/*
 * Holds signing state under snake_case wire names and uses the standard kotlinx.serialization
 * serializer, with package_v2_at going through InstantSerializer. Every field has a default, so
 * any key may be missing. canSign then reads true while every other flag reads false, and the
 * nested states come from their no-argument constructors.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SigningStatus(
    @SerialName(value = "package_v2_enabled")
    public val packageV2Enabled: Boolean = false,
    @SerialName(value = "package_v2")
    public val packageV2: Boolean = false,
    @SerialName(value = "package_v2_at")
    public val packageV2At: @Serializable(with = InstantSerializer::class) Instant? = null,
    @SerialName(value = "pep_agreement")
    public val pepAgreement: SigningPepState = SigningPepState(),
    @SerialName(value = "signing_suspended")
    public val signingSuspended: Boolean = false,
    @SerialName(value = "suspended_reason")
    public val suspendedReason: String = "",
    @SerialName(value = "can_sign")
    public val canSign: Boolean = true,
    @SerialName(value = "pdn_consent")
    public val pdnConsent: SigningPdnState = SigningPdnState(),
    @SerialName(value = "rental_rules")
    public val rentalRules: SigningRulesState = SigningRulesState(),
)
