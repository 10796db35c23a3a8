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
 * analytics, profile, identity check, contracts, legal documents) and the park's contacts.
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
        item { Text("Ещё", color = CardColors.textPrimary, style = AppFonts.text(26, FontWeight.Bold)) }
        app.user?.let { user -> item { Text(user.name, color = CardColors.textSecondary, style = AppFonts.text(15, FontWeight.Medium)) } }
        item { Text("Разделы", color = CardColors.textSecondary, style = AppFonts.text(13, FontWeight.SemiBold)) }
        item {
            Box {
                PrimitiveDecoder.MenuRow("Штрафы", "штрафы ГИБДД и жалобы", Icons.Outlined.Warning, onFines)
                if (finesCount > 0) Badge(Modifier.align(Alignment.TopEnd).padding(8.dp)) { Text(finesCount.toString()) }
            }
        }
        item { analyticsStepContent(onAnalytics) }
        item { profileStepContent(onProfile) }
        item { identityStepContent(onVerification) }
        item { docsRowContent(onContracts) }
        item { profileRowContent(onLegalDocuments) }
        item { ExtraUi.ContactsBlock(style = ContactStyle.LINK, title = "Связь с парком") }
    }
}
