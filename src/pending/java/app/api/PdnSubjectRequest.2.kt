/*
 * Serializable request body holding a last, first and middle name, none of which has a default.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PdnSubjectRequest")
data class PdnSubjectRequest(
    val lastName: String,
    val firstName: String,
    val middleName: String,
)
