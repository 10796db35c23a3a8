package pager

import content.PageContent

/** The catalog pages loaded so far (by section id) and those still loading. */
data class PagerUiState(
    val contents: Map<String, PageContent> = emptyMap(),
    val loadingIds: Set<String> = emptySet(),
)
