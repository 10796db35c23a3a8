package app.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.payout.ui.OnboardingViewModel
import app.support.AppTextField
import app.ui.AuthScaffold
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.support.BackButton
import app.ui.support.ErrorText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The auth routes the auth root hosts: phone login first ("phone"), then the e-mail routes NavigationCallback names. */
fun NavGraphBuilder.authRoutes(navController: NavHostController, viewModel: OnboardingViewModel, flow: AuthFlowState) {
    composable("phone") {
        val state by viewModel.uiState.collectAsState()
        PhoneLoginScreen(viewModel, { navController.navigate("login") }, state.authNotice, false)
    }
    composable("login") {
        val scope = rememberCoroutineScope()
        val password = rememberSaveable { mutableStateOf("") }
        val error = rememberSaveable { mutableStateOf<String?>(null) }
        val loading = remember { mutableStateOf(false) }
        AuthScaffold {
            LoginContent(
                flow, flow.email.isNotBlank() && password.value.isNotEmpty(), scope, viewModel,
                { navController.navigate("forgot") }, { navController.popBackStack() },
                error, password, loading, { navController.navigate("register") },
            )
        }
    }
    composable("forgot") { ForgotPasswordRoute(viewModel, flow) { navController.popBackStack() } }
    composable("register") { RegisterRoute(viewModel, flow, { navController.popBackStack() }) { navController.navigate("verify") } }
    composable("verify") {
        val scope = rememberCoroutineScope()
        val code = rememberSaveable { mutableStateOf("") }
        val codeError = remember { mutableStateOf<String?>(null) }
        val password = rememberSaveable { mutableStateOf("") }
        val sending = remember { mutableStateOf(false) }
        val resendSeconds = rememberSaveable { mutableStateOf(60) }
        val serverError = remember { mutableStateOf<String?>(null) }
        val confirming = remember { mutableStateOf(false) }
        LaunchedEffect(resendSeconds.value > 0) { ResendCountdown(resendSeconds).run() }
        AuthScaffold {
            VerifyEmailScreen(flow, flow.email, scope, viewModel, { navController.popBackStack() }, code, codeError, password, sending,
                resendSeconds, serverError, code.value.trim().length >= 4, flow.sessionId.value, confirming)
        }
    }
}

/** The registration form is laid out in the auth scaffold's column. */
typealias ScreenScope = ColumnScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RegisterRoute(viewModel: OnboardingViewModel, flow: AuthFlowState, onBack: () -> Unit, onRegistered: () -> Unit) {
    val scope = rememberCoroutineScope()
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val license = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val birthDate = rememberSaveable { mutableStateOf<LocalDate?>(null) }
    val showDatePicker = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    AuthScaffold {
        RegisterScreenContent(firstName, lastName, birthDate.value, license, flow, true, scope, viewModel, onBack, onRegistered,
            showDatePicker, password, confirmPassword, error, loading)
    }
    if (showDatePicker.value) {
        val picker = rememberDatePickerState()
        DatePickerDialog({ showDatePicker.value = false }, {
            TextButton({
                picker.selectedDateMillis?.let { birthDate.value = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
                showDatePicker.value = false
            }) { Text("Готово") }
        }) { DatePicker(picker) }
    }
}

/** The birth date of the registration; a tap opens the date picker. */
@Composable
fun DateRow(date: LocalDate?, onTap: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onTap).padding(vertical = 8.dp)) {
        Text("Дата рождения", color = KitColors.textSecondary, style = AppFonts.createTextStyle(12, FontWeight.Medium))
        Text(date?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) ?: "Выбрать", color = KitColors.textPrimary,
            style = AppFonts.createTextStyle(16, FontWeight.Medium))
    }
}

/** Checks the e-mail code; [contact] is the password the account gets. */
suspend fun verifyCode(
    viewModel: OnboardingViewModel,
    flow: AuthFlowState,
    contact: String?,
    code: MutableState<String>,
    error: MutableState<String?>,
    isLoading: MutableState<Boolean>,
) = verifyCodeAction2(viewModel, flow, contact.orEmpty(), code, error, isLoading)

/** Asks the server to mail a password reset link to the address of the e-mail login. */
@Composable
private fun ForgotPasswordRoute(viewModel: OnboardingViewModel, flow: AuthFlowState, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val sent = rememberSaveable { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    AuthScaffold {
        Column(Modifier.padding(horizontal = 26.dp, vertical = 10.dp)) {
            BackButton(onBack, null)
            Text("Восстановление пароля", Modifier.padding(top = 24.dp), color = KitColors.textPrimary,
                style = AppFonts.createTextStyle(26, FontWeight.Black))
            AppTextField("Почта", flow.email, { flow.email = it; error.value = null }, Modifier.padding(top = 26.dp))
            if (sent.value) Text("Ссылка отправлена на ${flow.email.trim()}", Modifier.padding(top = 16.dp), color = KitColors.textSecondary)
            error.value?.let { ErrorText(it, Modifier.padding(top = 16.dp)) }
            PrimaryButton("Отправить ссылку", {
                loading.value = true
                error.value = null
                scope.launch { ForgotPasswordAction(viewModel, flow, sent, error, loading)() }
            }, Modifier.padding(top = 24.dp), loading = loading.value, enabled = flow.email.contains("@"))
        }
    }
}
