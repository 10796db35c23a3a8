package app.info

import androidx.compose.foundation.layout.FillElement
import app.driver.DriverRepository
import app.theme.KitDimens
import d0.g0_2
import d0.s_2
import z0.U_2
import z0.o_2

/**
 * This lambda draws the TPScreen body. p1 must be an s_2, p2 an o_2, and p3 a Number.
 */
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

        if ((changed and 0x11) == 16 && composer.y()) {
            composer.L()
        } else {
            val modifier: FillElement = androidx.compose.foundation.layout.c_2.c
            val horizontalPadding: Float = KitDimens.screenPadding
            // Padding is screenPadding on the left and right, 12 at the top and 28 at the bottom.
            val contentPadding = g0_2(horizontalPadding, 12f, horizontalPadding, 28f)
            val verticalArrangement: d0.b_2 = d0.j.a
            val spacing = d0.j.g(KitDimens.itemSpacing)

            composer.R(1084821747)
            // Each input is compared against the previous composition. stateB and stateC are never
            // compared, so passing new holders for them keeps the old list content.
            val changedFirst: Boolean = composer.g(stateA) or composer.e(kind) or composer.g(firstBuilder) or
                composer.g(secondBuilder) or composer.g(thirdBuilder)
            val repository = this.repository
            val invalid: Boolean = changedFirst or composer.i(repository) or composer.g(fourthBuilder) or
                composer.g(fifthBuilder) or composer.g(sixthBuilder)
            var remembered: Any? = composer.H()
            // Rebuild the list content only when an input changed or nothing is remembered yet.
            if (invalid || remembered === z0.l_2.a) {
                // stateA, stateB and stateC become flagState, visibleState and countState inside
                // the list.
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
                composer.b0(remembered)
            }
            val listContent = remembered as (Any?) -> Any?
            composer.q(false)
            a.a_2.e(modifier, null, contentPadding, false, spacing, null, null, false, listContent, composer, 6, 234)
        }
        return Unit
    }
}
