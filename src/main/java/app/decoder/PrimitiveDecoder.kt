package app.decoder

import app.payout.ui.SignOutDialog
import app.payout.ui.profileHeaderContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.cards.CardDimens
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.LocalUriHandler
import app.account2.AccountCloseContent
import app.account2.AccountLoader
import app.account2.DeleteAccountRunner
import app.driver.model.AccountDeletionState
import app.driver.model.CatalogModel
import app.ui.buttons.LinkButton
import app.driver.model.PhoneUpdater
import app.info.StatusCheckCoroutine
import app.info.loadPushSettings
import app.payout.ui.OnboardingViewModel
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import kotlinx.coroutines.launch

/** Screens and rows of the profile and "more" areas. */
object PrimitiveDecoder {

    /**
     * The profile (route `profile`) on the app-state view model: the driver's data, the order-price
     * push toggle, links to the PEP agreement and geolocation, and sign-out.
     */
    @Composable
    fun MainScreen(viewModel: OnboardingViewModel, onBack: () -> Unit, onPepAgreement: () -> Unit, onGeo: () -> Unit) {
        val app by viewModel.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        val pushState = remember { mutableStateOf<Boolean?>(null) }
        val minimalState = remember { mutableStateOf(false) }
        val checking = remember { mutableStateOf(false) }
        LaunchedEffect(viewModel) { loadPushSettings(viewModel.api, pushState, minimalState) }
        val closeOpen = remember { mutableStateOf(false) }
        val signOutOpen = remember { mutableStateOf(false) }
        Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { profileHeaderContent(onBack) }
            app.user?.let { user ->
                item {
                    Text(user.name.ifBlank { listOfNotNull(user.firstName, user.lastName).joinToString(" ") }, color = CardColors.textPrimary,
                        style = AppFonts.text(17, FontWeight.SemiBold))
                }
                listOfNotNull(user.phone, user.email).forEach { line ->
                    item { Text(line, color = CardColors.textSecondary, style = AppFonts.text(14, FontWeight.Normal)) }
                }
            }
            // Shown once the setting is loaded; a failed load leaves it out.
            pushState.value?.let { enabled ->
                item {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text("Цена заказа в уведомлении", Modifier.weight(1f), color = CardColors.textPrimary, style = AppFonts.text(15, FontWeight.Normal))
                        Switch(enabled, { checked ->
                            // The toggle shows the new value at once; a second toggle waits for the check.
                            if (!checking.value) {
                                checking.value = true
                                @Suppress("UNCHECKED_CAST")
                                val shown = pushState as androidx.compose.runtime.MutableState<Boolean>
                                shown.value = checked
                                scope.launch(block = StatusCheckCoroutine(checked, viewModel.api, shown, minimalState, checking, null))
                            }
                        }, Modifier.semantics { contentDescription = "Цена заказа в уведомлении" })
                    }
                }
            }
            item { SecondaryButton("Соглашение об ЭДО и ПЭП", onPepAgreement) }
            item { SecondaryButton("Геопозиция", onGeo) }
            item { SecondaryButton("Закрыть аккаунт", { closeOpen.value = true }) }
            item { SecondaryButton("Выйти", { signOutOpen.value = true }) }
        }
        if (closeOpen.value) AccountClose(viewModel) { closeOpen.value = false }
        if (signOutOpen.value) SignOutDialog(viewModel::logout) { signOutOpen.value = false }
        }
    }

    /** Closing the account over the profile: the blockers, or the close form that deletes it and re-checks the session. */
    @Composable
    private fun AccountClose(viewModel: OnboardingViewModel, onClose: () -> Unit) {
        val deletion = remember { mutableStateOf<AccountDeletionState?>(null) }
        val message = remember { mutableStateOf<String?>(null) }
        val busy = remember { mutableStateOf(false) }
        val closing = remember { mutableStateOf(false) }
        val uriHandler = LocalUriHandler.current
        LaunchedEffect(viewModel) { AccountLoader(viewModel, deletion).load() }
        LaunchedEffect(closing.value) {
            if (closing.value) {
                closing.value = false
                busy.value = true
                DeleteAccountRunner(viewModel, message, busy).run()
            }
        }
        Box(Modifier.fillMaxSize().background(CardColors.Slate).padding(16.dp)) {
            AccountCloseContent(deletion.value?.takeUnless { it.canDelete }, busy.value, onClose,
                { uriHandler.openUri("tel:" + PhoneUpdater.contacts.value.phone) }, false, message, busy, closing)
        }
    }

    /** A count shown as a plain number. */
    @JvmStatic
    @Composable
    fun CountLabel(count: Int, modifier: Modifier) = Text(count.toString(), modifier, color = KitColors.textSecondary, style = KitTypography.body)

    /** A row of the "more" menu: icon, title and subtitle; the whole row opens its section. */
    @Composable
    fun MenuRow(title: String, subtitle: String, icon: ImageVector, onClick: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(CardDimens.cornerRadius.dp)).background(CardColors.cardBackground)
                .clickable(onClick = onClick).padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, null, Modifier.size(22.dp), tint = CardColors.Accent)
            Column(Modifier.weight(1f)) {
                Text(title, color = CardColors.textPrimary, style = AppFonts.text(15, FontWeight.SemiBold))
                Text(subtitle, color = CardColors.textSecondary, style = AppFonts.text(12, FontWeight.Normal))
            }
        }
    }

    /** A veil over the screen while [visible]: a progress ring and [text]. */
    @JvmStatic
    @Composable
    fun Backdrop(text: String, visible: Boolean, modifier: Modifier) {
        if (!visible) return
        Column(modifier.fillMaxSize().background(CardColors.Slate), Arrangement.Center, Alignment.CenterHorizontally) {
            androidx.compose.material3.CircularProgressIndicator()
            Text(text, Modifier.padding(top = 12.dp), color = CardColors.textPrimary)
        }
    }

    /** Asks before the account is closed: why it cannot be closed, or the confirmation; [busy] while it is deleted. */
    @JvmStatic
    @Composable
    fun AppDialog(viewModel: OnboardingViewModel, deletion: AccountDeletionState, busy: Boolean = false, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { if (deletion.canDelete) androidx.compose.material3.TextButton(onConfirm, enabled = !busy) { Text("Закрыть аккаунт") } },
            dismissButton = { androidx.compose.material3.TextButton(onDismiss) { Text("Отмена") } },
            text = { Text(deletion.reason ?: if (deletion.canDelete) "Аккаунт будет удалён." else deletion.blocker) },
        )
    }

    /** The link to the next model of the catalog: "Листайте вверх" on the first card, "Дальше" on the others. */
    @JvmStatic
    @Composable
    fun NextModelLink(model: CatalogModel, highlighted: Boolean, onClick: () -> Unit, modifier: Modifier) {
        LinkButton((if (highlighted) "Листайте вверх: " else "Дальше: ") + model.getFullName(), onClick, modifier)
    }

    /** A model's class as a small badge. */
    @JvmStatic
    @Composable
    fun TariffBadge(model: CatalogModel, modifier: Modifier) {
        Text(model.carClass, modifier, color = CardColors.textSecondary, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
    }
}
