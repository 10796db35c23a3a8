package app.model

/** What the driver fills in to apply for a policy; the licence and start date are asked for OSAGO only. */
data class PolicyForm(
    val ownerName: String = "",
    val carNumber: String = "",
    val vin: String = "",
    val licenseNumber: String = "",
    val startDate: String = "",
)
