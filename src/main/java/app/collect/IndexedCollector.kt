package app.collect

import app.booking.ReaderStateHolder
import kotlinx.coroutines.flow.FlowCollector

/** Takes the pages a pager settles on to the photo reader: the photo of each page is requested (kind 2). */
class IndexedCollector(private val kind: Int, private val holder: ReaderStateHolder) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        holder.state.value.photos.getOrNull(value)?.let { holder.requestPage(it.id) }
    }
}
