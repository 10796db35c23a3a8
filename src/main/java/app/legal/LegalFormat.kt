package app.legal

import app.driver.model.Descriptions

/** Texts of document validity. */
object LegalFormat {
    /** "до 14 мая" for a date the document is valid until; empty when there is none. */
    fun describe(validUntil: String?): String = Descriptions.describe(validUntil)?.let { "до $it" } ?: ""
}
