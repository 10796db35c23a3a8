/*
 * Keyed wrapper for a contract file, using its docType as the key.
 */
package app.driver.model

data class DocumentItem(val file: ContractFile) : Keyed {
    override val key: String get() = file.docType

    override fun toString(): String = "Document(file=$file)"
}
