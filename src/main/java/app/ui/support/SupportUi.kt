package app.ui.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.support.AppTextField
import app.ui.cards.KitColors

@Composable
fun BackButton(onBack: () -> Unit, modifier: Modifier? = null) {
    IconButton(onClick = onBack, modifier = modifier ?: Modifier) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад", tint = KitColors.textPrimary)
    }
}

@Composable
fun ErrorText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, color = KitColors.negativeText)
}

/** Digits-only code field; [focusRequester] takes the focus when [autoFocus] (see rememberAutoFocusRequester). */
@Composable
fun CodeTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    imeAction: ImeAction = ImeAction.Done,
    focusRequester: FocusRequester? = null,
    autoFocus: Boolean = false,
) {
    AppTextField(
        label, value, onValueChange,
        modifier.let { if (autoFocus && focusRequester != null) it.focusRequester(focusRequester) else it },
        placeholder = placeholder,
        keyboardType = KeyboardType.NumberPassword,
        imeAction = imeAction,
    )
}
