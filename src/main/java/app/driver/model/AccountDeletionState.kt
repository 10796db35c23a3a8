/*
 * Holds the server's answer on whether the account can be deleted; any field left out of the input
 * takes its default, except can_delete, which must be present.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountDeletionState(
  @SerialName("can_delete") val canDelete: Boolean,
  val reason: String? = null,
  val blocker: String = "",
  @SerialName("car_id") val carId: String = "",
  @SerialName("car_title") val carTitle: String = "",
  val action: String = "",
  val blockers: List<DeletionBlocker> = emptyList(),
)
