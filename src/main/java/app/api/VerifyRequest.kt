/*
 * Bundles email, code and password in one serialized body, and all three are required because none
 * has a default.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.VerifyRequest")
data class VerifyRequest(
    val email: String,
    val code: String,
    val password: String
)
