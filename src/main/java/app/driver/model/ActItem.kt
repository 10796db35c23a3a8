/*
 * Keyed wrapper for a contract act file; its key is "act:" followed by the act's id.
 */
package app.driver.model

data class ActItem(val act: ContractActFile) : Keyed {
    override val key: String get() = "act:" + act.id

    override fun toString(): String = "Act(act=$act)"
}
