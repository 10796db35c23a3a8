package app.info

import app.payout.ui.profileRowContent
import app.payout.ui.docsRowContent
import app.payout.ui.identityStepContent
import app.payout.ui.profileStepContent
import app.payout.ui.analyticsStepContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.contacts.ContactStyle
import app.decoder.PrimitiveDecoder
import app.extras.ExtraUi
import app.payout.ui.OnboardingViewModel
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/**
 * The "more" tab (route `more`): the driver, the sections (fines with the count of active fines,
 * analytics, profile, identity check, contracts, legal documents), the park's contacts, the legal line and the version;
 * the header, titles, contact card and footer are the first commit's [ScreenItemContent].
 */
@Composable
fun MoreScreen(
    viewModel: OnboardingViewModel,
    finesCount: Int,
    onFines: () -> Unit,
    onAnalytics: () -> Unit,
    onProfile: () -> Unit,
    onVerification: () -> Unit,
    onContracts: () -> Unit,
    onLegalDocuments: () -> Unit,
) {
    val app by viewModel.uiState.collectAsState()
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 28.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { ScreenItemContent.contentZero(this, currentComposer, 0) }
        app.user?.let { user -> item { Text(user.name, color = CardColors.textSecondary, style = AppFonts.text(15, FontWeight.Medium)) } }
        item { ScreenItemContent.contentOne(this, currentComposer, 0) }
        item {
            Box {
                PrimitiveDecoder.MenuRow("Штрафы", "штрафы ГИБДД и жалобы", Icons.Outlined.Warning, onFines)
                if (finesCount > 0) Badge(Modifier.align(Alignment.TopEnd).padding(8.dp)) { Text(finesCount.toString()) }
            }
        }
        item { analyticsStepContent(onAnalytics) }
        item { profileStepContent(onProfile) }
        item { ScreenItemContent.contentTwo(this, currentComposer, 0) }
        item { identityStepContent(onVerification) }
        item { docsRowContent(onContracts) }
        item { profileRowContent(onLegalDocuments) }
        // The park: its title, the card of what to ask it, its phone and e-mail; then the legal line and the version.
        item { ScreenItemContent.contentThree(this, currentComposer, 0) }
        item { ScreenItemContent.contentFive(this, currentComposer, 0) }
        item { ExtraUi.ContactsBlock(style = ContactStyle.LINK) }
        item { ScreenItemContent.contentSix(this, currentComposer, 0) }
    }
}
