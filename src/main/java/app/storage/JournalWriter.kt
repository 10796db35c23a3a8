package app.storage

/** A journal writer; [hasErrors] marks that a write to the journal failed. */
class JournalWriter {
    @JvmField
    var hasErrors: Boolean = false
}
