package app.fines

import app.insights.ActionLambda
import app.payout.ui.penaltiesStepContent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.driver.model.AppUtils
import app.driver.model.DisplayFormats
import app.driver.model.DisputeState
import app.driver.model.Fine
import app.payout.ui.ViewModelFactory
import app.payout.ui.ScreenBuilder
import app.ui.buttons.LinkButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardDimens
import app.ui.screens2.ScreenContentRenderer
import app.ui.screens2.unsafeCast

/**
 * The fines screen (route `fines`), its view model from the app's factory: a refresh row, then
 * loading, the load error, "no fines" or the fines; a fine opens its document or the dispute sheet.
 */
@Composable
fun FinesScreen(onBack: () -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val viewModel = remember(activity) { ViewModelProvider(activity, ViewModelFactory(activity))[FinesViewModel::class.java] }
    // collectAsState's holder is a MutableState, the form the error block reads.
    @Suppress("UNCHECKED_CAST")
    val uiState = viewModel.state.collectAsState() as MutableState<FinesUiState>
    val disputed = remember { mutableStateOf<Fine?>(null) }
    val ui = uiState.value
    Box(Modifier.fillMaxSize()) {
        FinesList(viewModel, uiState, disputed, activity, onBack)
        DisputeSheet(viewModel, ui, disputed)
    }
}

@Composable
private fun FinesList(viewModel: FinesViewModel, uiState: MutableState<FinesUiState>, disputed: MutableState<Fine?>, activity: ComponentActivity,
    onBack: () -> Unit) {
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { penaltiesStepContent(onBack) }
        // The refresh row, then loading, the load error, "no fines" or the fines: ScreenBuilder kind 2.
        ScreenBuilder(viewModel::refresh, uiState, viewModel, activity, disputed).invoke(this)
    }
}

@Composable
private fun DisputeSheet(viewModel: FinesViewModel, ui: FinesUiState, disputed: MutableState<Fine?>) {
    val fine = disputed.value
    if (fine != null) {
        // The dispute sheet covers the list; closing it drops the typed reason.
        val reason = remember(fine.id) { mutableStateOf("") }
        Column(Modifier.fillMaxSize().background(CardColors.cardBackground).padding(top = 16.dp)) {
            LinkButton("Закрыть", { disputed.value = null }, Modifier.padding(horizontal = 8.dp))
            // The dispute is sent through the first commit's callback (ActionLambda kind 2), which closes the sheet once it is taken.
            PenaltyDialogContent.forFine(fine, reason, ActionLambda(viewModel, fine, disputed, 2),
                ui.actionError, ui.selectedFineId == fine.id)()
        }
    }
}

/** One fine: article and description, amount and date, its dispute state, the document and dispute actions. */
@Composable
internal fun FineRow(fine: Fine, onDocument: () -> Unit, onDispute: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(CardColors.cardBackground, RoundedCornerShape(CardDimens.cornerRadius.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text("${fine.article} — ${fine.description}", color = CardColors.textPrimary, style = AppFonts.text(14, FontWeight.SemiBold))
        Text(DisplayFormats.formatAmount(fine.amount, 0) + " ₽" + (fine.violationDate?.let { " · " + DisplayFormats.formatDateTime(it, false) } ?: ""),
            color = CardColors.textSecondary, style = AppFonts.text(13, FontWeight.Normal))
        when (fine.disputeState) {
            DisputeState.PENDING -> "Жалоба на рассмотрении"
            DisputeState.REJECTED -> "Жалоба отклонена" + (fine.disputeAnswer?.let { ": $it" } ?: "")
            DisputeState.ACCEPTED -> "Жалоба принята"
            DisputeState.CLOSED -> "Жалоба закрыта"
            else -> null
        }?.let { Text(it, color = CardColors.warning, style = AppFonts.text(12, FontWeight.Medium)) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (fine.hasDocument) SecondaryButton("Документ", onDocument, Modifier.weight(1f))
            if (fine.disputeState == null && AppUtils.isActive(fine)) SecondaryButton("Оспорить", onDispute, Modifier.weight(1f))
        }
    }
}
