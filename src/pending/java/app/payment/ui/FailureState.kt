/*
 * Failure stage of a top-up, carrying the message for the failed screen.
 */
package app.payment.ui

data class Failure(
    val message: String,
) : TopUpStage
