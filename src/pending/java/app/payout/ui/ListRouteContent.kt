package app.payout.ui

import androidx.compose.foundation.lazy.LazyItemScope
import catalog.CatalogScreensKt
import content.PageContent
import data.Revision
import data.RevisionHistory
import data.Section
import editor.EditorScreenKt
import format.RevisionFormat
import home.HomeComponentsKt
import home.HomeScreenKt
import pager.PageSelectAction
import pager.PagerUiState
import pager.PagerViewModel
import z0.M0_2
import java.time.Instant

/**
 * caseIndex picks what to render. source, argument and owner change type per case and each case
 * casts them, so an instance must be built with values matching its case.
 */
class ListRouteContent : I6.g_2 {
    val caseIndex: Int
    val argument: Any?
    val source: Any?
    val owner: Any?

    constructor(source: Any?, argument: Any?, owner: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.source = source
        this.argument = argument
        this.owner = owner
    }

    /**
     * Fixes caseIndex to 1 with exactly the types that branch casts argument, source and owner to.
     */
    constructor(argument: C2.N_2, source: z0.U_2, owner: z0.U_2) {
        this.caseIndex = 1
        this.argument = argument
        this.source = source
        this.owner = owner
    }

    override fun e(
        screenScope: Any?,
        route: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val argument = this.argument
        val owner = this.owner
        val source = this.source

        when (caseIndex) {
            0 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                val routes = NavItems.list
                val item = (owner as z0.Y_2).g()
                composer.R(-1372850922)
                val model1 = argument as C2.N_2
                val openSignIn0 = composer.i(model1)
                var object0 = composer.H()
                if (openSignIn0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model1, 12)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                composer.R(-1372848358)
                val openCurrency1 = composer.i(model1)
                var object1 = composer.H()
                if (openCurrency1 || object1 === z0.l_2.a) {
                    object1 = NavigationCommand(model1, 13)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)
                composer.R(-1372845736)
                val openAbout2 = composer.i(model1)
                var object2 = composer.H()
                if (openAbout2 || object2 === z0.l_2.a) {
                    object2 = NavigationCommand(model1, 14)
                    composer.b0(object2)
                }
                val action2 = object2 as I6.a_2
                composer.q(false)
                composer.R(-1372843011)
                // model2, model3 and model4 are the same argument object as model1, each checked
                // under its own R group.
                val model2 = argument as C2.N_2
                val openHelp3 = composer.i(model2)
                var object3 = composer.H()
                if (openHelp3 || object3 === z0.l_2.a) {
                    object3 = NavigationCommand(model2, 15)
                    composer.b0(object3)
                }
                val action3 = object3 as I6.a_2
                composer.q(false)
                composer.R(-1372840230)
                val model3 = argument as C2.N_2
                val shareApp4 = composer.i(model3)
                var object4 = composer.H()
                if (shareApp4 || object4 === z0.l_2.a) {
                    object4 = NavigationCommand(model3, 16)
                    composer.b0(object4)
                }
                val action4 = object4 as I6.a_2
                composer.q(false)
                composer.R(-1372837376)
                val model4 = argument as C2.N_2
                val openOnboarding5 = composer.i(model4)
                var object5 = composer.H()
                if (openOnboarding5 || object5 === z0.l_2.a) {
                    object5 = NavigationCommand(model4, 17)
                    composer.b0(object5)
                }
                val action5 = object5 as I6.a_2
                composer.q(false)
                HomeScreenKt.HomeScreen(
                    source as HomeState,
                    item,
                    action0,
                    action1,
                    action2,
                    action3,
                    action4,
                    action5,
                    composer,
                    0
                )
            }

            1 -> {

                screenScope as W.l_2
                val backStackEntry = route as C2.k_2
                composer as z0.o_2
                // long1 is null when the arguments or "id" are missing, and EditorScreen receives
                // it as is.
                val long1 = backStackEntry.c()?.getString("id")?.let { R6.x_2.M0(it) }
                // string2 is null while the DetailState has no item.
                val string2 = ((source as z0.U_2).getValue() as DetailState).item?.name
                composer.R(-1372804978)
                val model1 = argument as C2.N_2
                val openEditSave0 = composer.i(model1)
                var object0 = composer.H()
                if (openEditSave0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model1, 19)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                composer.R(-1372802153)
                // The stored StatefulNavigationAction is rebuilt only when i(model1) is true or on
                // the first pass. A different owner alone does not replace it.
                val openAddSave1 = composer.i(model1)
                var object1 = composer.H()
                if (openAddSave1 || object1 === z0.l_2.a) {
                    object1 = StatefulNavigationAction(model1, 2, owner as z0.U_2)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)
                EditorScreenKt.EditorScreen(long1, string2, action0, action1, composer, 0)
            }

            2 -> {

                val LazyColumn = screenScope as LazyItemScope
                val value = (route as Number).toInt()
                composer as z0.o_2
                val caseIndex = (changed as Number).toInt()

                // Recomposition may be skipped when the index is unchanged
                val dirty = if ((caseIndex and 0x30) == 0)
                    caseIndex or (if (composer.e(value)) 32 else 16) else caseIndex

                // With changed 0x80 and e(value) false, dirty is 0x90, and 0x90 and 0x91 is 144,
                // so y() decides. With e(value) true, dirty is 0xA0, which gives 0x80, so the row
                // is always rendered.
                if ((dirty and 0x91) == 144 && composer.y()) {
                    composer.L()
                } else {
                    val diff0 = source as RevisionHistory
                    // value must be a valid index into revisions, and the element must be a
                    // Revision.
                    val diff = diff0.revisions[value] as Revision
                    val string0 = "Редакция ${diff.number}"
                    // argument must be a non-null Instant for this case, or the !! throws
                    // NullPointerException.
                    val string1 = RevisionFormat.formatTime(diff, (argument as Instant?)!!)
                    composer.R(-1411642828)
                    val model1 = owner as I6.e
                    // `or` evaluates all three checks on every pass, unlike `||`. The action is
                    // rebuilt when any of owner, the history or the revision reports a change.
                    val openWave12 = composer.g(model1) or composer.i(diff0) or composer.i(diff)
                    var object1 = composer.H()
                    if (openWave12 || object1 === z0.l_2.a) {
                        object1 = RevisionClickAction(model1, diff0, diff, 6)
                        composer.b0(object1)
                    }
                    val action1 = object1 as I6.a_2
                    composer.q(false)
                    HomeComponentsKt.RevisionRow(string0, string1, action1, composer, 0)
                }
            }

            else -> {
                val screenScope1 = screenScope as h0.A_2
                val value: Int = (route as Number).toInt()
                composer as z0.o_2
                val saves = source as List<*>
                // value must index into saves, and the element must be a Section.
                val singleLineText = saves[value] as Section
                val state: M0_2 = owner as z0.U_2
                // contents yields null for an id with no entry. fillElement is true while the id
                // is in loadingIds.
                val dataField = (state.getValue() as PagerUiState).contents[singleLineText.id] as PageContent?
                val fillElement = (state.getValue() as PagerUiState).loadingIds.contains(singleLineText.id)
                composer.R(2102892413)

                val exportSaves = argument as PagerViewModel
                val loadReceiver =
                    composer.i(exportSaves) or composer.i(singleLineText)
                var ysDesc = composer.H()
                if (loadReceiver || ysDesc === z0.l_2.a) {
                    ysDesc = PageSelectAction(exportSaves, 3, singleLineText)
                    composer.b0(ysDesc)
                }
                val action = ysDesc as I6.a_2
                composer.q(false)
                CatalogScreensKt.CatalogPage(
                    singleLineText,
                    dataField,
                    fillElement,
                    action,
                    composer,
                    8
                )
            }
        }

        // Every case returns v6.z_2.a, including the skipped path in case 2.
        return v6.z_2.a
    }
}
