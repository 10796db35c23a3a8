package app.booking

import androidx.compose.runtime.MutableState

/**
 * Если есть ошибка и код не нужно сохранять (не keepCode), а в поле всё ещё
 * тот же код, что и в expectedCode, — чистим поле, чтобы повторно не
 * отправить тот же самый отклонённый код.
 */
fun clearMatchingCode(
    settings: OnboardingUiState,
    codeInput: MutableState<String>,
    expectedCode: MutableState<String>,
) {
    // The field is cleared only when it still holds expectedCode. A code the user has already
    // changed is kept.
    if (settings.errorMessage != null && !settings.keepCode &&
        codeInput.value.isNotEmpty() &&
        codeInput.value == expectedCode.value
    ) {
        codeInput.value = ""
    }
}
