package pager

import data.Section

/** A catalog page's tap: opens [section] in the pager. */
class PageSelectAction(private val viewModel: PagerViewModel, private val kind: Int, private val section: Section) : () -> Unit {
    override fun invoke() {
        viewModel.select(section)
    }
}
