/*
 * A network error that carries the names of missing fields; it keeps the list exactly as passed
 * in, and only a MissingFieldsError can serve as its cause.
 */
package app.errors

/** Ошибка с перечнем отсутствующих полей. */
class MissingFieldsError(fields: ArrayList<String?>, message: String?, cause: MissingFieldsError?) :
    NetworkError(message, cause) {
    @JvmField
    val missingFields: ArrayList<String?>

    init {
        this.missingFields = fields
    }
}
