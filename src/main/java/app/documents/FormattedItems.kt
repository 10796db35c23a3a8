package app.documents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitText

/**
 * A document's title over its text, read as a list of paragraphs; [onSignature] runs once the last
 * paragraph shows (none: null) and [extraSection] follows the text. [key] keeps the scroll of one text.
 */
@Composable
fun showFormattedItems(
    title: String,
    body: String?,
    bodyTopPadding: Int,
    key: Any?,
    onSignature: (() -> Unit)?,
    extraSection: (@Composable () -> Unit)?,
) = showFormattedItems(title, body, bodyTopPadding, key, onSignature, null, extraSection)

/** The same, with [note] under the title (the PDN consent's personalised note). */
@Composable
fun showFormattedItems(
    title: String,
    body: String?,
    bodyTopPadding: Int,
    key: Any?,
    onSignature: (() -> Unit)?,
    note: (@Composable () -> Unit)?,
    extraSection: (@Composable () -> Unit)?,
) {
    val paragraphs = remember(body) { body.orEmpty().split(Regex("\n\\s*\n")).map { it.trim() }.filter { it.isNotEmpty() } }
    val listState = rememberSaveable(body, key, saver = LazyListState.Saver) { LazyListState() }
    val latest = rememberUpdatedState(onSignature)
    LaunchedEffect(listState, paragraphs.size) {
        if (paragraphs.isEmpty()) return@LaunchedEffect
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .collect { if (it >= paragraphs.size) latest.value?.invoke() }
    }
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        item {
            Text(title, color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
            note?.invoke()
            Spacer(Modifier.height(bodyTopPadding.dp))
        }
        items(paragraphs) { Text(it, color = KitColors.textPrimary, style = KitText.style(14, FontWeight.Normal)) }
        if (extraSection != null) item { extraSection() }
    }
}
