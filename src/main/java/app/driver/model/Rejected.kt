/*
 * Holds a nullable answer string as one kind of AdmissionResult.
 */
package app.driver.model

data class Rejected(val answer: String?) : AdmissionResult
