package app.decoder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Alignment
import app.shift.animatedSwitch
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.consent2.ScreenBody
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.driver.model.CatalogModel
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.agreement.CardConsentLink
import app.consent2.AccountScreenContent
import app.consent2.ConsentSession
import app.consent2.SendArchiveJob
import app.ui.screens2.unsafeCast
import app.consent2.PdfAfterAgreementAction
import app.payout.ui.OnboardingViewModel
import app.payout.ui.NavAction
import app.payout.ui.ViewModelFactory
import app.ui.buttons.LinkButton
import app.ui.buttons.SecondaryButton
import app.driver.model.CarReturn
import app.driver.model.DisplayFormats
import app.ui.screens.AgreementRoutes
import app.ui.screens.openFile

/** Rows of the action lists, and the legal documents screen. */
object ActionScreens {
    /**
     * The legal documents (route legal-documents): editions in force and upcoming, the archive, an
     * edition's text with its SHA-256, the PEP/PDN/rules status with the ways to their screens, the
     * PDN consent's PDF and evidence package.
     */
    @Composable
    fun AgreementsScreen(
        viewModel: OnboardingViewModel,
        onBack: () -> Unit,
        onOpenPepAgreement: () -> Unit,
        onOpenPdnConsent: () -> Unit,
        onOpenRulesUpdate: () -> Unit,
    ) {
        val context = LocalContext.current
        val session: ConsentSession = viewModel(factory = ViewModelFactory(context))
        val stateHolder = session.state.collectAsState()
        val state by stateHolder
        val routes = remember(onOpenPepAgreement, onOpenPdnConsent, onOpenRulesUpdate) {
            AgreementRoutes(onOpenPepAgreement, onOpenPdnConsent, onOpenRulesUpdate)
        }
        val reading = state.reading
        val closeReading = { session.state.value = session.state.value.copy(reading = null) }
        // An edition's text replaces the list until it is closed.
        BackHandler(onBack = if (reading != null) closeReading else onBack)
        if (reading != null) {
            Column(Modifier.fillMaxSize().background(KitColors.background).padding(16.dp)) {
                LinkButton("Закрыть", closeReading)
                ScreenBody(reading, 1).invoke(currentComposer, 0)
            }
            return
        }
        LazyColumn(
            Modifier.fillMaxSize().background(KitColors.background),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            AccountScreenContent(onBack, PdfAfterAgreementAction, context, routes, state, session).invoke(this)
        }
        // A saved PDF opens in a viewer, an evidence package is handed to another app (a notice when
        // none takes it); each once.
        LaunchedEffect(state.pdf) {
            val pdf = state.pdf ?: return@LaunchedEffect
            openFile(context, pdf.file, "application/pdf", Intent.ACTION_VIEW)
        }
        LaunchedEffect(state.evidence, SendArchiveJob(session, stateHolder, context, null).unsafeCast())
    }

    /** A tappable row: [title] and a muted [subtitle] below it. */
    @Composable
    fun Show(title: String, subtitle: String, onClick: () -> Any?) {
        Column(Modifier.fillMaxWidth().clickable(role = Role.Button) { onClick() }.padding(vertical = 10.dp)) {
            Text(title, color = KitColors.accent, style = KitText.style(15, FontWeight.Medium))
            Text(subtitle, color = KitColors.textMuted, style = KitText.style(12, FontWeight.Normal))
        }
    }
    /** A card: [title], [message] below it; a tap on the card calls [onAction]. */
    @JvmStatic
    @Composable
    fun showActionCard(title: String, message: String, onAction: () -> Unit) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(KitColors.surface)
                .clickable(role = Role.Button, onClick = onAction).padding(16.dp),
        ) {
            Text(title, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
            Text(message, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        }
    }

    /** A notice: [message] and a link [title] that calls [onAction]. */
    @JvmStatic
    @Composable
    fun showActionNotice(title: String, message: String, onAction: () -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            Text(message, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            LinkButton(title, onAction)
        }
    }

    /** A row with [label] and a switch; a tap calls [onToggle] while [enabled]. */
    @JvmStatic
    @Composable
    fun ToggleRow(label: String, checked: Boolean, enabled: Boolean, onToggle: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(enabled = enabled, role = Role.Switch, onClick = onToggle).padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(label, Modifier.weight(1f), color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Normal))
            animatedSwitch(checked, enabled)
        }
    }
    /** The park's note on the return's reason, once a reviewer wrote one. */
    @Composable
    fun ReviewBlock(request: CarReturn) {
        if (request.reviewNote.isNotBlank()) {
            Text(request.reviewNote, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        }
    }

    /** The fee for a short notice: its label, amount and the days it covers. */
    @Composable
    fun FeeBlock(request: CarReturn) {
        if (request.penaltyAmount > 0.0) {
            Text("${request.feeLabel.ifBlank { "Плата" }}: ${DisplayFormats.formatRubles(request.penaltyAmount, false)} " +
                "(${request.penaltyDays} сут.)", color = KitColors.textPrimary, style = KitText.style(13, FontWeight.Medium))
        }
    }

    /** The overdue days since the return time and what they have cost. */
    @Composable
    fun OverdueBlock(request: CarReturn) {
        val overdue = request.overdue ?: return
        Text("Просрочка ${overdue.days} сут." + (overdue.since?.let { " с " + DisplayFormats.formatDateTime(it, true) } ?: "") +
            ", удержано ${DisplayFormats.formatRubles(overdue.charged, false)}", color = KitColors.textPrimary, style = KitText.style(13, FontWeight.Medium))
    }

    /** The request's action (such as a new time), while the request can be changed. */
    @Composable
    fun ActionButtons(request: CarReturn, isEditable: Boolean, onAction: () -> Unit, actionLabel: String?) {
        if (isEditable && actionLabel != null) SecondaryButton(actionLabel, onAction)
    }

    /**
     * The card consent's link for the screen of [entry]: whether the consent route handed back
     * "card_consent_signed" (NavAction 20 sets it on this entry), opening the route (NavAction 0),
     * and clearing the handed-back mark once it is handled.
     */
    @Composable
    fun rememberCardConsentLink(navController: NavController, entry: NavBackStackEntry): CardConsentLink {
        val handle = entry.savedStateHandle
        val signed by handle.getStateFlow("card_consent_signed", false).collectAsState()
        return remember(signed, navController, entry) {
            CardConsentLink(signed, NavAction(navController, 0)) { handle.remove<Boolean>("card_consent_signed") }
        }
    }

    /** A catalog model's name. */
    @JvmStatic
    @Composable
    fun showModelHeader(model: CatalogModel) {
        Text(model.getFullName(), color = CardColors.textPrimary, style = AppFonts.createSecondaryTextStyle(24, FontWeight.Bold))
    }

    /** A catalog model's price a day. */
    @JvmStatic
    @Composable
    fun showModelFooter(model: CatalogModel) {
        Text("от ${model.priceFrom.toInt()} ₽/сутки", color = CardColors.textPrimary, style = AppFonts.createSecondaryTextStyle(17, FontWeight.Medium))
    }

    /** The main action of a block. */
    @JvmStatic
    @Composable
    fun showActionPrimary(text: String, onClick: () -> Unit) = app.ui.buttons.PrimaryButton(text, onClick)

    /** The second action of a block. */
    @JvmStatic
    @Composable
    fun showActionSecondary(text: String, onClick: () -> Unit) = app.ui.buttons.SecondaryButton(text, onClick)
}
