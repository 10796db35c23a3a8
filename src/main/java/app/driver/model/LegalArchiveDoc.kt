/*
 * Holds one document's type, title and list of editions, with value equality over all three
 * properties. Each property takes its argument only when the matching bit of the presence mask is
 * set, and otherwise takes an empty default; the class is bound to LegalArchiveDocSerializer for
 * serialization.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** Архив документа: все его версии. */
@kotlinx.serialization.Serializable(with = LegalArchiveDocSerializer::class)
class LegalArchiveDoc(seen0: Int, docType: String?, title: String?, editions: List<LegalEdition>?) {
    // Бит i в seen0 — элемент i был во входных данных; иначе берётся значение по умолчанию.
    val docType: String = if ((seen0 and 0x1) == 0) "" else docType!!
    val title: String = if ((seen0 and 0x2) == 0) "" else title!!
    /**
     * A set bit paired with a null argument throws from !!, so callers must pass a non-null value
     * for every bit they set; seen0 = 0x4 with a non-null list gives empty docType and title and
     * that list.
     */
    val editions: List<LegalEdition> = if ((seen0 and 0x4) == 0) emptyList() else editions!!

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LegalArchiveDoc) {
            return false
        }
        if (docType != other.docType) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (editions != other.editions) {
            return false
        }
        return true
    }

    /**
     * Combines the three property hashes with the usual 31 multiplier, over the same properties
     * equals compares, so equal archives hash alike.
     */
    override fun hashCode(): Int = (docType.hashCode() * 31 + title.hashCode()) * 31 + editions.hashCode()

    override fun toString(): String = "LegalArchiveDoc(docType=" + docType + ", title=" + title + ", editions=" + editions + ")"

    companion object {
        /**
         * Positions follow property order docType, title, editions; only index 2 holds a
         * serializer, the list serializer for editions, and indices 0 and 1 are null.
         */
        @JvmField
        val childSerializers: Array<KSerializer<List<LegalEdition>>?> = arrayOf(null, null, ListSerializer(LegalEdition.serializer()))
    }
}
