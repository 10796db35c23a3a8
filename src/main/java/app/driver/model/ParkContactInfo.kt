package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contact info of a park. An empty field means the value was not provided.
 */
@Serializable
data class ParkContactInfo(
    val phone: String = "",
    @SerialName("phone_display") val phoneDisplay: String = "",
    @SerialName("phone_uri") val phoneUri: String = "",
    @SerialName("telegram_url") val telegramUrl: String = "",
    val email: String = "",
    @SerialName("legal_email") val legalEmail: String = "",
    val address: String = "",
    val hours: String = "",
) {
    /**
     * Joins the trimmed [address] and [hours] into one line, skipping empty parts. Returns null
     * when nothing is left.
     */
    fun joinAddressAndHours(): String? {
        // Trimming before the filter drops whitespace-only parts. Address "A" with hours "B" gives
        // "A · B", and "A" alone gives "A".
        val joined = listOfNotNull(address.trim(), hours.trim())
            .filter { it.isNotEmpty() }
            .joinToString(" · ")
        return joined.ifBlank { null }
    }

    /**
     * Phone formatted for display: [phoneDisplay] when it is set; otherwise `+7 NNN NNN-NN-NN`
     * derived from [phone] when it has 11 digits starting with 7, else [phone] as is.
     */
    fun displayPhone(): String {
        if (phoneDisplay.isNotBlank()) return phoneDisplay

        val digits = phone.filter(Char::isDigit)
        // Digits are pulled out of any formatting, so "+7 (123) 456-78-90" qualifies. A number
        // starting with 8 is returned unchanged.
        if (digits.length != 11 || !digits.startsWith("7")) return phone

        // For the digits 71234567890 this gives "+7 123 456-78-90".
        return "+7 ${digits.substring(1, 4)} ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
    }

    companion object {
        val DEFAULT = ParkContactInfo(
            phone = "+70000000000",
            phoneDisplay = "+7 000 000-00-00",
            phoneUri = "",
            telegramUrl = "https://t.me/example_support",
            email = "",
            legalEmail = "",
            address = "",
            hours = ""
        )
    }
}
