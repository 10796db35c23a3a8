package app.ui.screens2

import app.consent2.StateOrdinalMap

/** Switch maps of this package's `when` over enums: [appPhase] maps an AppPhase ordinal to its root branch. */
object WhenMappings {
    val appPhase: IntArray = StateOrdinalMap.`$EnumSwitchMapping$0`
}
