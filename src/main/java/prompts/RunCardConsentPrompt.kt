package prompts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.agreement.CardConsentLink
import app.agreement.ConfirmSideEffect
import app.agreement.ConsentSideEffect
import app.ui.screens2.unsafeCast

/**
 * The card consent asked for by the booking: while [signed] (the prompt) is raised, [onShown] consumes it and
 * the consent's screen opens; once that screen reports the consent signed, the link's report is cleared and
 * [onSigned] runs.
 */
@Composable
fun RunCardConsentPrompt(link: CardConsentLink, signed: Boolean, onShown: () -> Unit, onSigned: () -> Unit) {
    LaunchedEffect(signed, block = ConsentSideEffect(signed, onShown, link, null).unsafeCast())
    LaunchedEffect(link.signed, block = ConfirmSideEffect(link, onSigned, null).unsafeCast())
}
