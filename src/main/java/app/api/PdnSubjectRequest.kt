/*
 * Request body with last, first and middle names under snake_case keys.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields are non-null, so middle_name is always written.
 */
@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PdnSubjectRequest")
data class PdnSubjectRequest(
    @SerialName("last_name") val lastName: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("middle_name") val middleName: String,
)
