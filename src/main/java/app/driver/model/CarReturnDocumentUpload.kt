package app.driver.model

/**
 * Both fields may be absent. Each stays null when its bit in seen is clear.
 */
data class CarReturnDocumentUpload(
    val document: CarReturnDocument? = null,
    val carReturn: CarReturn? = null,
) {
    /** Builds an instance from decoded values; each bit of [seen] marks a field present in the input. */
    constructor(seen: Int, document: CarReturnDocument?, carReturn: CarReturn?) : this(
        if (seen and 0x1 == 0) null else document,
        if (seen and 0x2 == 0) null else carReturn,
    )
}
