/*
 * Provides the body of the TPScreen box. When not skipped, it lays out a full-size LazyColumn with
 * screen padding and fixed spacing, and the column's content is a LazyColumnContent. That content
 * object is remembered inside a replace group and rebuilt only when one of its eleven inputs
 * changes, so otherwise the same builder instance is kept across recompositions. The constructor
 * fields pass straight through, with stateA becoming flagState, stateB visibleState and stateC
 * countState.
 */
package app.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens2.compose
import app.ui.screens2.unsafeCast
import app.driver.DriverRepository
import app.theme.KitDimens
import androidx.compose.foundation.layout.BoxScope as s_2
import androidx.compose.runtime.Composer as o_2

class TpScreenContent(
    val kind: Int,
    val firstBuilder: () -> Unit,
    val secondBuilder: () -> Unit,
    val thirdBuilder: () -> Unit,
    val fourthBuilder: () -> Unit,
    val fifthBuilder: () -> Unit,
    val sixthBuilder: () -> Unit,
    val repository: DriverRepository,
    val stateA: U_2,
    val stateB: U_2,
    val stateC: U_2
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val `$this$TPScreen`: s_2 = p1 as s_2
        val composer: o_2 = p2 as o_2
        val changed: Int = (p3 as Number).toInt()

        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier: Modifier = Modifier.fillMaxSize()
            val horizontalPadding: Float = KitDimens.screenPadding
            // Both sides use KitDimens.screenPadding, the top uses 12 dp and the bottom 28 dp. For
            // example, a padding of 16 gives (16, 12, 16, 28).
            val contentPadding = PaddingValues(horizontalPadding.dp, 12.dp, horizontalPadding.dp, 28.dp)
            val verticalArrangement: Arrangement.Horizontal = Arrangement.Start
            // Item spacing comes from KitDimens.itemSpacing and is the arrangement passed to
            // LazyColumn.
            val spacing = Arrangement.spacedBy(KitDimens.itemSpacing.dp)

            composer.startReplaceGroup(1084821747)
            // Each input is compared against the previous composition.
            val changedFirst: Boolean = composer.changed(stateA) or composer.changed(stateB) or composer.changed(stateC) or
                composer.changed(kind) or composer.changed(firstBuilder) or
                composer.changed(secondBuilder) or composer.changed(thirdBuilder)
            val repository = this.repository
            // The repository is compared with changedInstance, which checks identity, while every
            // other input goes through changed, which checks equality.
            val invalid: Boolean = changedFirst or composer.changedInstance(repository) or composer.changed(fourthBuilder) or
                composer.changed(fifthBuilder) or composer.changed(sixthBuilder)
            var remembered: Any? = composer.rememberedValue()
            // Rebuild the list content only when an input changed or nothing is remembered yet.
            if (invalid || remembered === o_2.Empty) {
                remembered = LazyColumnContent(
                    kind,
                    firstBuilder,
                    secondBuilder,
                    thirdBuilder,
                    fourthBuilder,
                    fifthBuilder,
                    sixthBuilder,
                    repository,
                    stateA,
                    stateB,
                    stateC
                )
                // The new builder is stored so later compositions with unchanged inputs read it
                // back instead of allocating another one.
                composer.updateRememberedValue(remembered)
            }
            val listContent = remembered as (Any?) -> Any?
            composer.endReplaceGroup()
            // The remembered builder becomes the LazyColumn content, together with the padding and
            // spacing computed above.
            composer.compose { LazyColumn(modifier, contentPadding = contentPadding, verticalArrangement = spacing, content = listContent.unsafeCast()) }
        }
        return Unit
    }
}
