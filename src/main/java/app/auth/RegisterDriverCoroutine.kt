/*
 * Validates the driver sign-up form, then registers the driver in a coroutine. submit checks the
 * inputs, sets the loading flag and clears the old error before launching registerDriver.
 * registerDriver posts the JSON registration, saves the password into the flow state on success,
 * shows an error on failure and finally clears the loading flag.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.payout.ui.OnboardingViewModel
import app.api.ApiServiceImpl
import app.driver.model.DriverRegistration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun registerDriver(
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    sessionId: MutableState<String>,
    errorMessage: MutableState<String?>,
    onRegistered: () -> Unit,
    state: AuthFlowState,
    birthDate: LocalDate,
    middleName: MutableState<String>,
    viewModel: OnboardingViewModel,
    isLoading: MutableState<Boolean>,
) {
    // submit passes the license as middleName and the password as sessionId, so those are what
    // fill driverLicense and password here.
    val registration = DriverRegistration(
        firstName = firstName.value.trim(),
        lastName = lastName.value.trim(),
        birthDate = birthDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
        driverLicense = middleName.value.trim(),
        email = state.email.trim(),
        password = sessionId.value,
    )
    // Any failure, including the ApiServiceImpl cast, is caught, but cancellation is rethrown so
    // the coroutine still stops.
    val result = runCatching {
        val api = viewModel.api as ApiServiceImpl
        api.sendRequest(
            "POST",
            "auth/driver/register",
            api.client.json.encodeToString(DriverRegistration.serializer(), registration)
        )
    }
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    if (result.isSuccess) {
        // The password is kept in the flow state so the e-mail code check can use it.
        state.sessionId.value = sessionId.value
        onRegistered()
    }
    // A failure with no message falls back to the fixed text.
    result.exceptionOrNull()?.let { errorMessage.value = it.message ?: "Не удалось зарегистрироваться" }
    isLoading.value = false
}

/** Sends the registration once the form is complete; the password goes on to the e-mail code check. */
internal fun submit(
    birthDate: LocalDate?,
    agreed: Boolean,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    state: AuthFlowState,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    license: MutableState<String>,
    password: MutableState<String>,
    viewModel: OnboardingViewModel,
    onRegistered: () -> Unit,
    confirmPassword: MutableState<String>,
) {
    // Any failing check returns silently; a pending load also blocks a second submit, and an
    // eight-character password passes while seven characters do not.
    if (!agreed || isLoading.value || birthDate == null || firstName.value.isBlank() || lastName.value.isBlank() ||
        license.value.isBlank() || !state.email.contains("@") || password.value.length < 8) return
    // The confirmation must match as well; the form lists a mismatch as «одинаковый пароль дважды».
    if (password.value != confirmPassword.value) return
    // The loading flag is set before launch, so a quick second tap is stopped by the check above.
    isLoading.value = true
    errorMessage.value = null
    scope.launch { registerDriver(firstName, lastName, password, errorMessage, onRegistered, state, birthDate, license, viewModel, isLoading) }
}
