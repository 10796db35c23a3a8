/*
 * Pairs a feed document with the current state of its view report.
 */
package app.booking

import app.driver.model.OnboardingDocumentText

data class FeedDoc(
    val doc: OnboardingDocumentText,
    val mark: DocumentMark,
)
