package review

import app.driver.model.DocumentType

/** A shot taken for [step], shown for review before it is sent ([bytes] is the JPEG). */
class ReviewInfo(val step: DocumentType, val bytes: ByteArray)
