package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * The signing screens' text field: the forms' [app.support.AppTextField] with the keyboard [inputType],
 * Done running [onDone]; [focusRequester] takes the focus when [autoFocus].
 */
@Composable
fun AppTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String?,
    inputType: KeyboardType,
    focusRequester: FocusRequester,
    onDone: () -> Unit,
    autoFocus: Boolean,
) {
    app.support.AppTextField(
        label, value, onValueChange, Modifier.focusRequester(focusRequester),
        placeholder = placeholder, keyboardType = inputType, imeAction = ImeAction.Done, onImeAction = onDone,
    )
    LaunchedEffect(focusRequester, autoFocus) { if (autoFocus) runCatching { focusRequester.requestFocus() } }
}
