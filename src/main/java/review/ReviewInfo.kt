package review

import app.driver.model.DocumentType

/** A shot taken for [step], shown for review before it is sent ([bytes] is the JPEG, [type] the type code the camera gave it). */
class ReviewInfo(val step: DocumentType, val bytes: ByteArray, val type: Int = 0)
