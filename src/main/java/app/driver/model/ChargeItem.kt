/*
 * Holds one charge line (type, title and amount) built by ChargeItemSerializer from a bitmask of
 * decoded fields, with value-based equals and hashCode.
 */
package app.driver.model

@kotlinx.serialization.Serializable(with = ChargeItemSerializer::class)
class ChargeItem {
    val type: String
    val title: String
    val amount: Double

    constructor(seen: Int, type: String, title: String, amount: Double) {
        // Absent fields fall back to empty strings and 0.0 instead of failing. A seen of 0
        // therefore yields an item with empty texts and a zero amount, whatever arguments were
        // passed.
        this.type = if (seen and 1 == 0) "" else type
        this.title = if (seen and 2 == 0) "" else title
        this.amount = if (seen and 4 == 0) 0.0 else amount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargeItem) return false
        val it = other
        if (this.type != it.type) return false
        if (this.title != it.title) return false
        if (this.amount.compareTo(it.amount) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.type.hashCode()
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.amount.hashCode()
        return result
    }

    override fun toString(): String =
        "ChargeItem(type=${this.type}, title=${this.title}, amount=${this.amount})"

    companion object
}
