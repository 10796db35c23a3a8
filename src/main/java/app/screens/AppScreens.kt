package app.screens

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cards.CardScreens
import app.consent.ConsentActionInvoker
import app.consent2.AgreementViewModel2
import app.consent2.LoadCodeJob
import app.consent2.PdnConsentUiState
import app.consent2.ResetCoroutine
import app.consent2.SaveConsentPdfJob
import app.consent2.SessionStatus
import app.consent2.StateResetAction
import app.consent2.StepStage
import app.consent2.ToggleCoroutine
import app.documents.showFormattedItems
import app.payout.ui.ViewModelFactory
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens.openFile
import app.ui.screens.openUrl
import app.ui.screens2.unsafeCast
import app.consent2.SigningContent
import app.consent2.CodeEntryContent
import app.consent2.signConsent
import app.intervals.ParkingUi
import androidx.compose.ui.text.input.ImeAction
import app.consent2.SmsCodeContent
import app.model.SmsDestination
import app.ui.focus.rememberAutoFocusRequester
import androidx.compose.runtime.currentComposer
import app.ui.support.ErrorText
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.PhotoLibrary

/** Buttons shared by the screens, and the PDN consent screen. */
object AppScreens {
    /** The icon a photo card shows before its photos are opened. */
    fun defaultLoader(): ImageVector = Icons.Outlined.PhotoLibrary

    /** The full-width button that leads to the car catalogue. */
    @Composable
    fun ChooseMachineButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), content = content)
    }

    /** A list row that tries a failed load again. */
    @Composable
    fun ActionItem(onClick: () -> Unit) = app.ui.buttons.SecondaryButton("Повторить", onClick)

    /** The mark of a done step. */
    fun getCheckIcon(): ImageVector = Icons.Filled.Check

    /**
     * The PDN consent route: its view model from the app's factory, loaded once on entry; a
     * pep_agreement_required answer opens the PEP agreement ([onOpenPepAgreement]).
     */
    @Composable
    fun PdnConsentRoute(onBack: () -> Unit, onDone: () -> Unit, onOpenPepAgreement: () -> Unit) {
        val viewModel: AgreementViewModel2 = viewModel(factory = ViewModelFactory(LocalContext.current))
        val state = viewModel.uiState.collectAsState()
        val loaded = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(viewModel, ToggleCoroutine(viewModel, loaded, null).unsafeCast())
        LaunchedEffect(state.value.pepAgreementRequired, ResetCoroutine(viewModel, onOpenPepAgreement, state, null).unsafeCast())
        PdnConsentScreen(state.value, viewModel, onDone, onBack)
    }

    /** The PDN consent's frame: title, the step's content, and back (PDF, then CODE to READ, then [onDismiss]). */
    @Composable
    fun PdnConsentScreen(state: PdnConsentUiState, viewModel: AgreementViewModel2, onEvent: () -> Unit, onDismiss: () -> Unit) {
        val back = remember(viewModel, onDismiss) { StateResetAction(viewModel, true, onDismiss, onDismiss) }
        BackHandler { back.invoke() }
        Column(Modifier.fillMaxSize().background(KitColors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Согласие на обработку персональных данных", color = KitColors.textPrimary, style = KitText.style(20, FontWeight.Bold))
            PdnConsentContent(state, viewModel, onEvent, onDismiss)
        }
    }

    /** The step: a blocker, reading with the consent box and the code request, the SMS code, or done with the PDF. */
    @Composable
    fun PdnConsentContent(state: PdnConsentUiState, viewModel: AgreementViewModel2, onEvent: () -> Unit, onDismiss: () -> Unit) {
        val context = LocalContext.current
        val document = state.document
        // The SMS code the driver typed signs the text read: its hash, on the consent's accept path.
        val sign = { code: String -> viewModel.launchIfIdle { document?.let { runCatching { viewModel.signConsent(it.textSha256, "pdn-consent/${it.id}/accept", code) }.onFailure { e -> viewModel.handleError(e) } } } }
        when {
            state.blocker != null -> {
                Text(state.errorMessage ?: "Подписать согласие сейчас нельзя.", color = KitColors.textMuted, style = KitText.style(14, FontWeight.Normal))
                when (state.blocker) {
                    SessionStatus.UPDATE_REQUIRED -> state.updateUrl?.let { url -> PrimaryButton("Обновить приложение", { openUrl(context, url) }) }
                    SessionStatus.LOAD_FAILED -> PrimaryButton("Повторить", { ConsentActionInvoker(0, viewModel, AgreementViewModel2::class.java, "reload", "reload()V", 0, 8)() })
                    else -> Unit
                }
                SecondaryButton("Закрыть", onDismiss)
            }
            state.step == StepStage.DONE -> {
                Text("Согласие подписано", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
                if (state.pdfReady) LinkButton("Скачать PDF", { viewModel.launchIfIdle { runCatching { SaveConsentPdfJob(viewModel, context.cacheDir) }.onFailure { viewModel.handleError(it) } } })
                PrimaryButton("Готово", onEvent)
                LaunchedEffect(state.pdf) { openFile(context, state.pdf ?: return@LaunchedEffect, "application/pdf", Intent.ACTION_VIEW) }
            }
            state.step == StepStage.CODE -> {
                val code = rememberSaveable(state.codeSession) { mutableStateOf("") }
                val length = state.codeSession?.codeLength ?: 0
                // The code goes to the number the park holds for the driver.
                Column(Modifier.fillMaxSize()) {
                    Box(Modifier.weight(1f)) {
                        SmsCodeContent(null, state.codeSession?.let { SmsDestination(it.phone, false) }, length, code,
                            rememberAutoFocusRequester(state.errorMessage, true), { sign(code.value) }, state.errorMessage)
                    }
                    PrimaryButton("Подписать", { sign(code.value) }, loading = state.isBusy, enabled = code.value.length == length)
                }
            }
            document == null && state.step == StepStage.NAME -> {
                // The consent is written to the driver's full name: surname and name are needed, the patronymic may stay empty.
                val lastName = rememberSaveable { mutableStateOf("") }
                val firstName = rememberSaveable { mutableStateOf("") }
                val middleName = rememberSaveable { mutableStateOf("") }
                ParkingUi.FormField("Фамилия", lastName.value, { lastName.value = it })
                ParkingUi.FormField("Имя", firstName.value, { firstName.value = it })
                ParkingUi.FormField("Отчество", middleName.value, { middleName.value = it }, imeAction = ImeAction.Done)
                CodeEntryContent(state, viewModel, lastName, firstName, middleName, onDismiss).invoke(currentComposer, 0)
            }
            document == null -> {
                state.errorMessage?.let { ErrorText(it) }
                Text("Загрузка…", color = KitColors.textSecondary, style = KitText.style(14, FontWeight.Normal))
            }
            else -> SigningContent(state, document, viewModel, 0).invoke(currentComposer, 0)
        }
    }
    /** What follows the PDN consent's text ([ScreenContentLambda] kind 5): the consent box, the code request and its hint. */
    @Composable
    fun PdnConsentMarks(state: PdnConsentUiState, viewModel: AgreementViewModel2) {
        val document = state.document ?: return
        Column(Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            CardScreens.AgreeRow("Я даю согласие на обработку персональных данных", state.agreed, state.reachedEnd) { agreed ->
                viewModel.stateFlow.update { it.copy(agreed = agreed) }
            }
            state.errorMessage?.let { ErrorText(it) }
            PrimaryButton("Получить код", { viewModel.launchIfIdle { runCatching { LoadCodeJob(viewModel, document) }.onFailure { viewModel.handleError(it) } } }, enabled = state.isSignable)
            Text(
                if (state.reachedEnd) "Код придёт в SMS. Никому его не сообщайте, в том числе сотрудникам парка."
                else "Отметка о согласии — в конце текста: его нужно пролистать до конца.",
                color = KitColors.textMuted, style = KitText.style(11, FontWeight.Normal),
            )
        }
    }

    /** Opens a document (PDF) of the agreement: its icon, described by [label], and [text]. */
    @JvmStatic
    @Composable
    fun PdfOpenButton(text: String, enabled: Boolean = true, onClick: () -> Unit, icon: ImageVector, label: String) {
        androidx.compose.material3.OutlinedButton(onClick, Modifier.fillMaxWidth(), enabled) {
            androidx.compose.material3.Icon(icon, label)
            Text(text, Modifier.padding(start = 8.dp))
        }
    }

    /** An agreement to accept: its text, a link to the document, accept and decline; [busy] holds the buttons while it is sent. */
    @JvmStatic
    @Composable
    fun AgreementScreen(onAccept: () -> Unit, onDecline: () -> Unit, onOpen: () -> Unit, text: String, busy: Boolean = false) {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Normal))
            LinkButton("Открыть документ", onOpen)
            PrimaryButton("Принять", onAccept, loading = busy)
            SecondaryButton("Отказаться", onDecline, enabled = !busy)
        }
    }
}
