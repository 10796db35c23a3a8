/*
 * Serializable request body carrying a single code string, sent under the key code.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.CodeRequest")
data class CodeRequest(val code: String)
