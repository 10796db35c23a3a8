package app.account

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.driver.model.Fine
import app.fines.FineRow
import app.fines.FinesViewModel
import app.ui.screens2.compose

/**
 * A list's row at an index ([kind] 3: a fine, whose document opens with [context] and whose dispute
 * sheet opens by putting the fine into [selected]).
 */
class ListItemsContent(
    val items: List<*>,
    val viewModel: FinesViewModel,
    val context: Context,
    val selected: MutableState<*>,
    val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = composer.compose {
        val fine = items[index] as Fine
        FineRow(fine, onDocument = { viewModel.openDocument(fine.id, context) }, onDispute = { (selected as MutableState<Fine?>).value = fine })
    }
}
