package documents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.QuestTimeline
import app.booking.DocumentMark
import app.booking.FeedActions
import app.booking.OnboardingUiState
import app.booking.PackageFeedState
import app.driver.model.DocumentViewMark
import app.intervals.ParkingUi
import app.ui.buttons.LinkButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.components.OnboardingScaffold
import kotlinx.coroutines.flow.first

/**
 * The document package as one feed: every text of the package in turn, each with its view mark (the end of a
 * text shown reports it), then the sign section (QuestTimeline), open once the server counted every text.
 */
@Composable
fun SignDocumentsScreen(feed: PackageFeedState, state: OnboardingUiState, actions: FeedActions) {
    OnboardingScaffold(
        "Документы на подпись",
        "Дочитайте до конца",
        actions.onBack,
        footer = { QuestTimeline(feed, state.errorMessage, state.isBusy, actions) },
    ) {
        val listState = rememberLazyListState()
        LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (feed.isLoading) item { CircularProgressIndicator() }
            feed.loadError?.let { error ->
                item {
                    ParkingUi.BodyText(error)
                    LinkButton("Повторить", actions.onReload)
                }
            }
            feed.docs.forEach { item ->
                val doc = item.doc
                item { Text(doc.title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold)) }
                val paragraphs = doc.text.split(Regex("\n\\s*\n")).map { it.trim() }.filter { it.isNotEmpty() }
                items(paragraphs.size) { Text(paragraphs[it], color = KitColors.textPrimary, style = KitText.style(14, FontWeight.Normal)) }
                // Marked only once scrolled into view: the end of this text was shown.
                val endKey = "end-" + doc.docType
                item(key = endKey) {
                    LaunchedEffect(doc.id, doc.textSha256) {
                        snapshotFlow {
                            listState.layoutInfo.visibleItemsInfo.any { it.key == endKey && it.offset < listState.layoutInfo.viewportEndOffset }
                        }.first { it }
                        actions.onReachedEnd(DocumentViewMark(doc.id ?: 0, doc.textSha256))
                    }
                    val mark = when (item.mark) {
                        DocumentMark.COUNTED -> "Прочитан"
                        DocumentMark.FAILED -> "Просмотр не засчитан"
                        else -> "Отмечаем просмотр…"
                    }
                    Text(mark, color = KitColors.textSecondary, style = KitText.style(12, FontWeight.Normal))
                }
            }
        }
    }
}
