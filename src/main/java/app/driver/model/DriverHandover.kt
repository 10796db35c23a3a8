/*
 * Holds a driver's car handover record read from snake_case JSON keys, and exposes its photo count
 * and viewed flag through the InspectionPhotos interface.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model.InspectionPhotos

/**
 * Статус передачи автомобиля для водителя.
 */
@Serializable
data class DriverHandover(
  val id: Long = 0,
  val state: String = "",
  val place: String = "",
  @SerialName("manager_name") val managerName: String = "",
  @SerialName("power_of_attorney") val powerOfAttorney: String = "",
  @SerialName("identity_checked") val identityChecked: Boolean = false,
  @SerialName("photos_count") val photosCount: Int = 0,
  @SerialName("photos_sha256") val photosSha256: String = "",
  @SerialName("photos_viewed") val photosViewed: Boolean = false,
) : InspectionPhotos {
  /**
   * Reports the single photos_viewed flag as allViewed.
   */
  override val allViewed: Boolean get() = photosViewed
  override val count: Int get() = photosCount

  /**
   * True only for the exact lowercase state "ready".
   */
  val isReady: Boolean get() = state == "ready"
}
