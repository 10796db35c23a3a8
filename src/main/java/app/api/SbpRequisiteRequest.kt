/*
 * Request body holding one string, written to JSON as sbp_member_id rather than sbpMemberId.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.SbpRequisiteRequest")
data class SbpRequisiteRequest(@SerialName("sbp_member_id") val sbpMemberId: String)
