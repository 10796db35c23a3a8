package app.model

/** A policy the driver can apply for; [id] "osago" is the compulsory one. */
data class InsuranceProduct(val id: String, val title: String)
