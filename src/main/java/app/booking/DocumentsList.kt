package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.DocumentItem
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.support.BackButton

/** The documents list's order: as the state holds it, or by [OnboardingUiState.sortKeyOf] up or down. */
enum class DocumentOrder { NONE, ASCENDING, DESCENDING }

/** The documents as shown, the completed ones and the rest. */
data class DocumentSections(val completed: List<DocumentItem>, val pending: List<DocumentItem>)

/** The documents screen: the [groups], the [selected] one (null: all), and the [sections] shown. */
data class DocumentsModel(val groups: List<String>, val selected: String?, val sections: DocumentSections)

/** The group a document of [category] is listed under: the category itself. */
fun groupName(category: String): String = category

/** The groups of [items], in the order they first appear. */
fun groupNames(items: List<DocumentItem>): List<String> = items.map { groupName(it.category) }.distinct()

/** The group [filter] names among [groups]; null when it names none of them. */
fun selectedGroup(filter: String?, groups: List<String>): String? = filter?.takeIf { it in groups }

/** The documents list at [listHeight], its measured pixel height written to [measuredHeight]; the back button calls [onBack]. */
@Composable
fun DocumentsScreenContent(
    state: OnboardingUiState,
    vm: OnboardingViewModel,
    model: DocumentsModel,
    onBack: () -> Unit,
    listHeight: Dp,
    measuredHeight: MutableIntState,
) {
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        BackButton(onBack, null)
        LazyColumn(Modifier.fillMaxWidth().height(listHeight).onSizeChanged { measuredHeight.intValue = it.height }) {
            items(model.sections.completed + model.sections.pending) { item ->
                Text(item.title, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
            }
        }
    }
}
