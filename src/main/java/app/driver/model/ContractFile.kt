/*
 * Holds a contract document's type and title, built either from a presence mask during decoding or
 * directly from two non-null strings.
 */
package app.driver.model

@kotlinx.serialization.Serializable(with = ContractFileSerializer::class)
class ContractFile {
    val docType: String
    val title: String

    /**
     * Bits of [seen] mark which elements were present in the input; absent ones become empty strings.
     */
    constructor(docType: String?, seen: Int, title: String?) {
        // If a bit is set but its argument is null, the !! throws NullPointerException.
        this.docType = if ((seen and 1) == 0) "" else docType!!
        this.title = if ((seen and 2) == 0) "" else title!!
    }

    constructor(docType: String, title: String) {
        this.docType = docType
        this.title = title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContractFile) {
            return false
        }
        if (docType != other.docType) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal files share a hash.
        return docType.hashCode() * 31 + title.hashCode()
    }

    override fun toString(): String {
        return "ContractFile(docType=" + docType + ", title=" + title + ")"
    }

    companion object
}
