package app.cards

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import android.webkit.WebView
import app.icons.AppIcons
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.booking.CollectStateCoroutine
import app.booking.HandoverPhotosState
import app.booking.ReaderStateHolder
import app.consent.ConsentActionInvoker
import app.consent2.AccountStatus
import app.consent2.AgreementViewModel
import app.consent2.CodeStage
import app.consent2.NavigationTarget
import app.consent2.PepAgreementUiState
import app.consent2.StateResetAction2
import app.documents.showFormattedItems
import app.payout.ui.ServiceLocator
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens.openUrl
import app.ui.support.ErrorText
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.update

/** The PEP agreement screen (route pep-agreement and the signing gates) and its parts. */
object CardScreens {
    /** A handover photo that could not be shown: its angle and a retry, a spinner while [loading]. */
    @JvmStatic
    @Composable
    fun ErrorCard(photo: app.driver.model.HandoverPhoto, file: app.api.DownloadedFile, loading: Boolean, onRetry: () -> Unit) {
        if (loading) androidx.compose.material3.CircularProgressIndicator()
        else app.ui.kit.KitParts.ErrorBlock(photo.angleTitle, error = null, onRetry = onRetry)
    }

    /** A payout requisite as a row: its bank and mask, tappable, marked while [selected]. */
    @JvmStatic
    @Composable
    fun ViewCard(requisite: app.driver.model.PayoutRequisite, selected: Boolean, onClick: () -> Unit, onEdit: () -> Unit) =
        widgets.CardListViews.SelectableRow(requisite.bankName + " " + requisite.mask, selected, onClick, "Изменить", onEdit)

    /**
     * The PEP agreement: its text read to the end, the consent box, signing; a blocker replaces the
     * text with its way out ([onRelogin] for a phone sign-in). [target] ROUTE closes with
     * "Закрыть", GATE_POSTPONABLE offers "Позже", a GATE neither; [onDone] leaves once signed.
     */
    @Composable
    fun showBindingDialog(target: NavigationTarget, onDone: () -> Unit, onBack: () -> Unit, title: String? = null, onRelogin: () -> Unit) {
        val context = LocalContext.current
        val viewModel: AgreementViewModel = viewModel(factory = AgreementViewModel.factory(ServiceLocator.getApiService(context)))
        val state by viewModel.state.collectAsState()
        val load = remember(viewModel) { ConsentActionInvoker(0, viewModel, AgreementViewModel::class.java, "load", "load()V", 0, 12) }
        LaunchedEffect(viewModel) { load() }
        val back = remember(viewModel, onBack) { StateResetAction2(viewModel, true, onBack, false, onBack) }
        BackHandler { back.invoke() }
        Column(Modifier.fillMaxSize().background(KitColors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(title ?: "Соглашение об ЭДО и ПЭП", color = KitColors.textPrimary, style = KitText.style(20, FontWeight.Bold))
            val document = state.document
            when {
                state.step == CodeStage.DONE -> {
                    Text("Соглашение подписано", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
                    PrimaryButton("Готово", onDone)
                }
                state.blocker != null -> {
                    state.error?.let { ErrorText(it) }
                    showBindingActions(state, load, onBack, onRelogin)
                }
                document == null -> Text("Загрузка…", color = KitColors.textSecondary, style = KitText.style(14, FontWeight.Normal))
                else -> {
                    val onReachedEnd = remember(viewModel) { ConsentActionInvoker(0, viewModel, AgreementViewModel::class.java, "onReachedEnd", "onReachedEnd()V", 0, 14) }
                    val confirm = remember(viewModel) { ConsentActionInvoker(0, viewModel, AgreementViewModel::class.java, "requestCode", "requestCode()V", 0, 13) }
                    showFormattedItems(document.title, document.text, 12, Pair(document.textSha256, state.readRound), { onReachedEnd() }) {
                        Column(Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            AgreeRow("Я прочитал(а) Соглашение и принимаю его условия", state.agreed, state.reachedEnd) { agreed ->
                                viewModel.stateFlow.update { it.copy(agreed = agreed) }
                            }
                            state.error?.let { ErrorText(it) }
                            PrimaryButton("Подписать", { confirm() }, loading = state.isBusy, enabled = state.canSubmit)
                            if (!state.reachedEnd) {
                                Text("Отметка о согласии — в конце текста: его нужно пролистать до конца.", color = KitColors.textMuted, style = KitText.style(11, FontWeight.Normal))
                            }
                            if (target == NavigationTarget.GATE_POSTPONABLE) SecondaryButton("Позже", onBack)
                            if (target == NavigationTarget.ROUTE) SecondaryButton("Закрыть", onBack)
                        }
                    }
                }
            }
        }
    }

    /** A blocker's way out: update the app, sign in by phone, or load again; and leave. */
    @Composable
    fun showBindingActions(state: PepAgreementUiState, onLoad: () -> Any?, onNotNow: () -> Unit, onBindingAction: () -> Unit) {
        val context = LocalContext.current
        when (state.blocker) {
            AccountStatus.UPDATE_REQUIRED -> state.storeUrl?.let { url -> PrimaryButton("Обновить приложение", { openUrl(context, url) }) }
            AccountStatus.RELOGIN_REQUIRED -> PrimaryButton("Войти по номеру телефона", onBindingAction)
            AccountStatus.LOAD_FAILED -> PrimaryButton("Повторить", { onLoad() })
            else -> Unit
        }
        SecondaryButton("Закрыть", onNotNow)
    }

    /** The consent box under a document; it can be ticked once the text was read to the end. */
    @Composable
    fun AgreeRow(text: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
        Row(
            Modifier.fillMaxWidth().toggleable(checked, enabled = enabled, role = Role.Checkbox, onValueChange = onChange),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked, onCheckedChange = null, enabled = enabled)
            Text(text, color = KitColors.textPrimary, style = KitText.style(14, FontWeight.Normal))
        }
    }

    /**
     * The PEP agreement's step: the document's title, links to the privacy policy, the terms and the
     * legal documents, «Принимаю» (once the text was read to the end) and «Не сейчас».
     */
    @JvmStatic
    @Composable
    fun showAgreementContent(
        state: PepAgreementUiState,
        viewModel: AgreementViewModel,
        onAccept: () -> Unit,
        onDecline: () -> Unit,
        onOpenPrivacy: () -> Unit,
        onOpenTerms: () -> Unit,
        onOpenLegal: () -> Unit,
    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            state.document?.let { Text(it.title, color = KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold)) }
            app.ui.buttons.LinkButton("Политика конфиденциальности", onOpenPrivacy)
            app.ui.buttons.LinkButton("Условия использования", onOpenTerms)
            app.ui.buttons.LinkButton("Юридические документы", onOpenLegal)
            state.error?.let { ErrorText(it) }
            PrimaryButton("Принимаю", onAccept, loading = state.isBusy, enabled = state.reachedEnd)
            SecondaryButton("Не сейчас", onDecline)
        }
    }

    /** The handover photo on [holder]'s page: its angle and «Фото n из m», then [closeText] that calls [onClose]. */
    @JvmStatic
    @Composable
    fun showPhotoPreview(holder: app.booking.ReaderStateHolder, onClose: () -> Unit, closeText: String = "Закрыть") {
        val state by holder.state.collectAsState()
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            state.photos.getOrNull(state.page)?.let { photo ->
                Text(photo.angleTitle, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
                Text("Фото ${state.page + 1} из ${state.photos.size}", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            }
            app.ui.buttons.LinkButton(closeText, onClose)
        }
    }

    /** A suggested card to confirm for payouts: its mask and expiry; the row chooses it. */
    @JvmStatic
    @Composable
    fun showCardConfirmation(card: app.driver.model.PayoutSuggestedCard, selected: Boolean, onConfirm: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().toggleable(selected, role = Role.RadioButton, onValueChange = { onConfirm() }),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material3.RadioButton(selected, onClick = null)
            Text(card.mask.ifBlank { "•••• " + card.last4 }, Modifier.weight(1f), color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Normal))
            card.cardExp?.let { Text(it, color = KitColors.textMuted, style = KitText.style(13, FontWeight.Normal)) }
        }
    }

    /** An image from its painter: [onLoad] is its description, then modifier, scale, alpha and tint. */
    @Composable
    fun showImageWithBackground(painter: Painter, onLoad: String?, onClick: Modifier, modifier: ContentScale, size: Float, loadingPainter: ColorFilter?) {
        Image(painter, onLoad, onClick, contentScale = modifier, alpha = size, colorFilter = loadingPainter)
    }

    /** A button that goes back, with the return icon. */
    @JvmStatic
    @Composable
    fun showReturnButton(text: String, onClick: () -> Unit) = SecondaryButton(text, onClick, leadingIcon = AppIcons.returnIcon())

    /** The page at [url] in a web view; back closes it through [onClose]. */
    @JvmStatic
    @Composable
    fun showWebViewScreen(url: String, onClose: () -> Unit) {
        BackHandler(onBack = onClose)
        AndroidView({ context -> WebView(context).apply { loadUrl(url) } }, Modifier.fillMaxSize())
    }

    /** The handover photos, one a page; each page the pager settles on is requested from [tracker]. */
    @JvmStatic
    @Composable
    fun showPhotoPageContent(state: HandoverPhotosState, tracker: ReaderStateHolder) {
        val pager = rememberPagerState { state.photos.size }
        LaunchedEffect(pager, state.photos) { CollectStateCoroutine(pager, tracker)() }
        HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
            val photo = state.photos[page]
            Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                Text(photo.angleTitle, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
                AsyncImage(state.files[photo.id] ?: photo.url, photo.angleTitle, Modifier.fillMaxWidth().weight(1f))
            }
        }
    }
}
