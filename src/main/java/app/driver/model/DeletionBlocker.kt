package app.driver.model

@kotlinx.serialization.Serializable(with = DeletionBlockerSerializer::class)
data class DeletionBlocker(val code: String, val text: String) {
    // Decoding constructor: a field whose bit is missing from seen takes its default
    constructor(code: String?, seen: Int, text: String?) : this(
        if ((seen and 1) == 0) "" else code!!,
        if ((seen and 2) == 0) "" else text!!,
    )

    companion object
}
