/*
 * An AdmissionResult case that carries only an optional until instant.
 */
package app.driver.model

import java.time.Instant

data class ObjectionOpen(val until: Instant?) : AdmissionResult
