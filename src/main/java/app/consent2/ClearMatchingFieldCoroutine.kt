package app.consent2

import androidx.compose.runtime.MutableState

// Clears the field when it repeats the other field's non-empty value.
internal fun ClearMatchingField(left: MutableState<String>, index: String?, value: Boolean, child: MutableState<String>) {
    // An empty field is never cleared, and nothing happens without an index.
    if (index != null && !value && left.value.length > 0 && left.value == child.value) {
        left.value = ""
    }
}
