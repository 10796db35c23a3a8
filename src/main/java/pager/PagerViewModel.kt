package pager

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.PageContent
import data.Section
import kotlinx.coroutines.launch

/** Loads the catalog's pages one section at a time through [loadPage]; a failed load leaves the page empty. */
class PagerViewModel(private val loadPage: suspend (Section) -> PageContent) : ViewModel() {
    val state = mutableStateOf(PagerUiState())

    fun select(section: Section) {
        val current = state.value
        if (section.id in current.contents || section.id in current.loadingIds) return
        state.value = current.copy(loadingIds = current.loadingIds + section.id)
        viewModelScope.launch {
            val page = runCatching { loadPage(section) }.getOrNull()
            val now = state.value
            state.value = now.copy(
                contents = if (page != null) now.contents + (section.id to page) else now.contents,
                loadingIds = now.loadingIds - section.id,
            )
        }
    }
}
