package app.booking

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.CarActionsBlock
import app.account.ResetFlagAction
import app.account2.ComposeSlots
import app.auth.InputFieldUpdater
import app.driver.model.ErrorReason
import app.payout.ui.ViewModelFactory
import app.payout.ui.sendMessageFlow
import app.screens2.OnboardingScreens
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.ui.theme.Radius
import kotlinx.coroutines.launch

/** The signing code's way to report a lost phone or SIM: the link opens the report in a sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LostSimEntry() {
    val activity = LocalContext.current as ComponentActivity
    // The report signs the driver out: it runs on the app-state view model.
    val appState = remember(activity) { ViewModelProvider(activity, ViewModelFactory(activity))[app.payout.ui.OnboardingViewModel::class.java] }
    val open = rememberSaveable { mutableStateOf(false) }
    val reason = remember { mutableStateOf<Any?>(ErrorReason.SIM_LOST) }
    val sending = remember { mutableStateOf<Any?>(false) }
    val error = remember { mutableStateOf("") }
    LinkButton("Сообщить об утрате телефона или SIM", { open.value = true })
    if (open.value) {
        // Cancelling, by «Отмена» or by closing the sheet, waits while the report is on its way.
        val cancel = remember { ResetFlagAction({ open.value = false }, sending, 5) }
        ModalBottomSheet(onDismissRequest = { cancel.invoke() }) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(start = 16.dp, end = 16.dp, bottom = 28.dp)) {
                LostSimReport(appState, reason, { cancel.invoke() }, sending, error)
            }
        }
    }
}

/**
 * The lost phone/SIM report (the source form of `SignFlowContent` kind 2): what follows, the reason, «Сообщить»
 * ([sendMessageFlow]: every session ends and signing is suspended) and «Отмена».
 */
@Composable
fun LostSimReport(
    viewModel: app.payout.ui.OnboardingViewModel,
    reason: MutableState<Any?>,
    onCancel: () -> Unit,
    sending: MutableState<Any?>,
    error: MutableState<String>,
) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(Radius.Card)).background(KitColors.surface).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text("Утрата телефона или SIM", color = KitColors.textPrimary, style = AppFonts.createTextStyle(21, FontWeight.Bold))
        OnboardingScreens.Section { ReportHeader() }
        OnboardingScreens.Section { CarActionsBlock(reason, sending, 2).Content() }
        if (error.value.isNotEmpty()) {
            Text(error.value, color = KitColors.danger, style = KitTypography.body)
        }
        // A second press while the report is on its way does nothing.
        PrimaryButton("Сообщить", {
            if (sending.value != true) {
                sending.value = true
                error.value = ""
                viewModel.viewModelScope.launch {
                    sendMessageFlow(viewModel, reason.value as ErrorReason, InputFieldUpdater(error, mutableStateOf(null), 0))
                    sending.value = false
                }
            }
        }, loading = sending.value == true)
        SecondaryButton("Отмена", onCancel)
    }
}

/** What the report does, and the park's contacts: the first commit's `account2.ComposeSlots` slot 7. */
@Composable
private fun ReportHeader() = ComposeSlots.SESSIONS_CARD(null, currentComposer, 0)
