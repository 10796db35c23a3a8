/*
 * Serializable driver profile whose snake_case wire keys map to camelCase properties; only id is
 * required, and the rest default to null or empty. displayName and maskedPhone build display text
 * from these fields without changing them.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.model.DriverUser")
data class DriverUser(
    val id: String,
    @SerialName("yandex_id") val yandexId: String? = null,
    @SerialName("yandex_taxi_profile_id") val contractorProfileId: String? = null,
    val name: String = "",
    val email: String? = null,
    @SerialName("receipt_email") val receiptEmail: String? = null,
    val phone: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    val status: DriverStatus? = null,
    @SerialName("created_at") @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null,
) {
    fun displayName(): String {
        if (name.isNotEmpty()) return name
        // Empty parts are dropped, so a lone first or last name yields no stray space.
        val fallback = listOfNotNull(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
        return fallback.ifEmpty { "Водитель" }
    }

    /**
     * Показываем часть телефона: все цифры, кроме последних 7, затем маску
     * и последние 4 цифры двумя парами.
     */
    fun maskedPhone(): String? {
        val raw = phone ?: return null
        if (raw.length < 6) return raw
        val digits = raw.filter { it.isDigit() }
        if (digits.length < 10) return raw
        val tail = digits.takeLast(4)
        val head = digits.take(digits.length - 7)
        // Example: "+7 912 345-67-89" gives digits 79123456789, head 7912 and tail 6789, so "+7912
        // ··· 67 89"; input under 6 characters or under 10 digits comes back unchanged.
        return "+${head} ··· ${tail.take(2)} ${tail.takeLast(2)}"
    }
}
