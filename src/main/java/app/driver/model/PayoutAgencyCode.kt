/*
 * Pairs an SmsCodeSession with an alreadyAccepted flag and carries no serializer annotation.
 */
package app.driver.model

public data class PayoutAgencyCode(
    public val session: SmsCodeSession,
    public val alreadyAccepted: Boolean,
)
