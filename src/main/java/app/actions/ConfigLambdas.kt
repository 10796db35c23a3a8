package app.actions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Semantics blocks; kind 10 (a table row) adds no properties beyond merging its cells. */
class ConfigLambdas(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
