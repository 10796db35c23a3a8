package app.booking

import androidx.compose.foundation.pager.PagerState

/** The pager a flow of pages runs in. */
typealias FlowStream = PagerState

object FlowHelpers {
    /** Moves to [page] at once. */
    suspend fun advance(flow: FlowStream, page: Int) = flow.scrollToPage(page)

    /** Moves to [page] with the pager's animation and returns once it stands there. */
    suspend fun advanceAndWait(flow: FlowStream, page: Int) = flow.animateScrollToPage(page)
}
