package app.consent2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

/** Semantics blocks of the signing buttons; kind 10 tells that the PEP code request is on its way. */
class CodeRequestSemantics(private val kind: Int, private val state: PepAgreementUiState) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            10 -> if (state.isBusy) receiver.stateDescription = "Загружаем…"
            else -> throw IllegalArgumentException("CodeRequestSemantics kind $kind")
        }
    }
}
