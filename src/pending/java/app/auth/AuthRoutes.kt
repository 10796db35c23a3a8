package app.auth

import androidx.compose.foundation.layout.Column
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
import kotlinx.coroutines.launch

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
}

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
