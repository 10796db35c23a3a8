package addendum

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Semantics of the signing screens' controls; kind 18: the document camera's shutter. Kind 6 (SignFlowContent's
 * «Сообщить») is not known from the code and sets nothing.
 */
class SemanticsBlocks(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (kind == 18) {
            receiver.contentDescription = "Снимок"
        }
    }
}
