package app.contracts

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dates.formatDate
import app.decoder.ActionScreens
import app.payout.ui.ViewModelFactory
import app.screens.ListPlaceholder
import app.ui.buttons.LinkButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.kit.KitParts
import app.ui.screens.openFile
import app.ui.screens2.unsafeCast
import app.ui.support.BackButton
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The rental contracts (route contracts): the list, then for the chosen contract its documents, amendments and
 * acts as PDFs, its evidence package and its inspections with their photos. Back steps out of an inspection,
 * then out of the contract, then leaves.
 */
@Composable
fun ContractsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val viewModel: ContractViewModel = viewModel(factory = ViewModelFactory(context))
    val state by viewModel.state.collectAsState()
    val contract = state.selected
    val inspection = state.openedInspection
    val back = {
        when {
            inspection != null -> viewModel.state.update { it.copy(openedInspection = null) }
            contract != null -> viewModel.state.update { it.copy(selected = null, inspections = emptyList()) }
            else -> onBack()
        }
    }
    BackHandler(onBack = back)
    // A saved PDF opens in a viewer, an evidence package is handed to another app; each once.
    LaunchedEffect(state.pdf) {
        val pdf = state.pdf ?: return@LaunchedEffect
        openFile(context, pdf.file, "application/pdf", Intent.ACTION_VIEW)
    }
    LaunchedEffect(state.evidence) {
        openFile(context, state.evidence ?: return@LaunchedEffect, "application/zip", Intent.ACTION_SEND)
    }
    LazyColumn(
        Modifier.fillMaxSize().background(KitColors.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackButton(back)
                Text(inspection?.title ?: contract?.title ?: "Договоры и акты", color = KitColors.textPrimary,
                    style = KitText.style(22, FontWeight.Bold))
            }
        }
        state.errorMessage?.let { error ->
            item { KitParts.ErrorBlock("Не получилось", error = error, onRetry = { viewModel.viewModelScope.launch { ListLoader(viewModel).load() } }) }
        }
        state.downloadingDocType?.let { item { Text("Загружается…", color = KitColors.textMuted, style = KitText.style(13, FontWeight.Normal)) } }
        when {
            inspection != null -> items(inspection.photos) { photo ->
                AsyncImage(photo.url, photo.angleTitle, Modifier.fillMaxWidth().height(200.dp))
            }
            contract == null -> {
                if (state.isLoading) item { ListPlaceholder() }
                else if (state.contracts.isEmpty() && state.errorMessage == null) item(content = ContractsItems.noContractsItem.unsafeCast())
                items(state.contracts) {
                    ActionScreens.Show(it.title, "${it.carName} ${it.plate} · подписан ${formatDate(it.signedAt)}") { viewModel.select(it) }
                }
            }
            else -> {
                if (state.isFilesLoading) item { ListPlaceholder() }
                if (!contract.hasPdf) item(content = ContractsItems.pdfNoticeItem.unsafeCast())
                items(state.documents) { ActionScreens.Show(it.title, "PDF") { viewModel.openDocument(context.cacheDir, it) } }
                item(content = (if (state.amendments.isEmpty()) ContractsItems.emptyStateItem else ContractsItems.addendumsItem).unsafeCast())
                items(state.amendments) { amendment ->
                    ActionScreens.Show(amendment.title, "Допсоглашение, PDF", DocumentCacheAction(viewModel, context, amendment, 0))
                    LinkButton("Материалы осмотра (ZIP)", DocumentCacheAction(viewModel, context, amendment, 1))
                }
                items(state.acts) { act ->
                    ActionScreens.Show(act.title, "Акт, PDF") {
                        viewModel.openCachedPdf(context.cacheDir, "act:${act.id}", act.signedAt, "act-${act.id}.pdf", ActPdfLoader(viewModel, contract, act)::load)
                    }
                }
                if (state.hasEvidence) item {
                    LinkButton("Пакет доказательств (ZIP)", {
                        viewModel.reloadIfNeeded(context.cacheDir, "evidence-contract-${contract.id}.zip", ContractEvidenceLoader(viewModel, contract)::load)
                    }, enabled = !state.isEvidenceLoading)
                }
                state.evidenceMessage?.let { item { Text(it, color = KitColors.textMuted, style = KitText.style(13, FontWeight.Normal)) } }
                items(state.inspections) {
                    ActionScreens.Show(it.title, "Осмотр · ${it.photos.size} фото") { viewModel.state.update { s -> s.copy(openedInspection = it) } }
                }
            }
        }
        item(content = ContractsItems.spacerItem.unsafeCast())
    }
}

