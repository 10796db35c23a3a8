package app.booking

/** The `when (step)` table of SwitchTask kind 26: CODE is case 1 (back to READ), every other step 0. */
object StepKindSwitchMap {
    @JvmField
    val MAP = IntArray(StepKind.values().size).also { it[StepKind.CODE.ordinal] = 1 }
}
