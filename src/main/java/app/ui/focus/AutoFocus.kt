package app.ui.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** A focus requester that takes the focus whenever [active] holds, again after each new [error]. */
@Composable
fun rememberAutoFocusRequester(error: String?, active: Boolean): FocusRequester {
    val requester = remember { FocusRequester() }
    LaunchedEffect(error, active) {
        if (active) runCatching { requester.requestFocus() }
    }
    return requester
}
