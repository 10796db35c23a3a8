package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an empty object decodes with both fields null.
 */
@Serializable
data class AppConfig(
    @SerialName("park_contacts")
    val parkContacts: ParkContactInfo? = null,
    
    @SerialName("rules")
    val rules: AppRules? = null
) {
    // Fields whose bit is missing from seenMask fall back to null
    constructor(seenMask: Int, parkContacts: ParkContactInfo?, rules: AppRules?) : this(
        parkContacts = if (seenMask and 1 == 0) null else parkContacts,
        rules = if (seenMask and 2 == 0) null else rules
    )
}
