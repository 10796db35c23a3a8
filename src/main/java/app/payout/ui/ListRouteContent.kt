/*
 * Acts as a composable content lambda: the caller passes a scope, a route or index, a Composer and
 * change flags, and caseIndex picks what is drawn. The choices are MoreScreen, EditorScreen, a
 * RevisionRow inside a lazy list, or a CatalogPage inside a pager. Each branch first casts its
 * inputs to the types it needs. It then places every callback in its own replace group, where the
 * remembered value is rebuilt only when the objects it captures change, and hands the callbacks to
 * the screen composable. The three stored fields mean different things in each branch, and invoke
 * always returns Unit.
 */
package app.payout.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import catalog.CatalogScreensKt
import content.PageContent
import data.Revision
import data.RevisionHistory
import data.Section
import format.RevisionFormat
import home.HomeComponentsKt
import pager.PageSelectAction
import pager.PagerUiState
import pager.PagerViewModel
import androidx.compose.runtime.State
import androidx.compose.foundation.pager.PagerScope
import java.time.Instant
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.info.MoreScreen
import app.ui.screens2.compose
import editor.EditorScreen

/**
 * An instance serves one branch for its whole life, because caseIndex, argument, source and owner
 * are all vals set at construction and never reassigned.
 */
class ListRouteContent : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Branch selector: 0, 1 and 2 each pick their own case, and any other value, negative ones
     * included, falls to the pager branch.
     */
    val caseIndex: Int
    /**
     * argument is the NavController in branches 0 and 1, the Instant used for time formatting in
     * branch 2, and the PagerViewModel in the pager branch.
     */
    val argument: Any?
    val source: Any?
    val owner: Any?

    constructor(source: Any?, argument: Any?, owner: Any?, caseIndex: Int) {
        // source is the OnboardingViewModel in branch 0, the RevisionHistory in branch 2 and the
        // list of Sections in the pager branch. owner is the index state in branch 0, the Boolean
        // state in branch 1, the click handler in branch 2 and the PagerUiState holder in the
        // pager branch.
        this.caseIndex = caseIndex
        this.source = source
        this.argument = argument
        this.owner = owner
    }

    /**
     * Builds an instance for the editor branch: caseIndex is fixed at 1, so the controller and the
     * two states land in the slots that branch reads.
     */
    constructor(argument: NavController, source: MutableState<*>, owner: MutableState<*>) {
        this.caseIndex = 1
        this.argument = argument
        this.source = source
        this.owner = owner
    }

    /**
     * changed is read only by branch 2, and the other branches ignore it. If any argument has the
     * wrong runtime type, the cast at the top of its branch throws ClassCastException before
     * anything is composed.
     */
    override fun invoke(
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
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                val routes = NavItems.list
                // Reading intValue during composition makes this content depend on the state, so a
                // new selected index recomposes it.
                val item = (owner as MutableIntState).intValue
                composer.startReplaceGroup(-1372850922)
                // All six actions capture the same controller. Each one sits in its own replace
                // group so that no slot is confused with another, and each is rebuilt only when
                // changedInstance reports a new controller or the slot is still empty.
                val model1 = argument as NavController
                val openSignIn0 = composer.changedInstance(model1)
                var object0 = composer.rememberedValue()
                if (openSignIn0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model1, 12)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372848358)
                val openCurrency1 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openCurrency1 || object1 === Composer.Empty) {
                    object1 = NavigationCallback(model1, 13)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372845736)
                val openAbout2 = composer.changedInstance(model1)
                var object2 = composer.rememberedValue()
                if (openAbout2 || object2 === Composer.Empty) {
                    object2 = NavigationCallback(model1, 14)
                    composer.updateRememberedValue(object2)
                }
                val action2 = object2 as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372843011)
                val model2 = argument as NavController
                val openHelp3 = composer.changedInstance(model2)
                var object3 = composer.rememberedValue()
                if (openHelp3 || object3 === Composer.Empty) {
                    object3 = NavigationCallback(model2, 15)
                    composer.updateRememberedValue(object3)
                }
                val action3 = object3 as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372840230)
                val model3 = argument as NavController
                val shareApp4 = composer.changedInstance(model3)
                var object4 = composer.rememberedValue()
                if (shareApp4 || object4 === Composer.Empty) {
                    object4 = NavigationCallback(model3, 16)
                    composer.updateRememberedValue(object4)
                }
                val action4 = object4 as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372837376)
                val model4 = argument as NavController
                val openOnboarding5 = composer.changedInstance(model4)
                var object5 = composer.rememberedValue()
                if (openOnboarding5 || object5 === Composer.Empty) {
                    object5 = NavigationCallback(model4, 17)
                    composer.updateRememberedValue(object5)
                }
                val action5 = object5 as () -> Unit
                composer.endReplaceGroup()
                // MoreScreen receives the view model, the index read above, and the six actions in
                // the order their groups were opened.
                composer.compose { MoreScreen(
                    source as OnboardingViewModel,
                    item,
                    action0,
                    action1,
                    action2,
                    action3,
                    action4,
                    action5,
                ) }
            }

            1 -> {

                screenScope as AnimatedContentScope
                val backStackEntry = route as NavBackStackEntry
                composer as Composer
                // The "id" argument becomes a Long only when it is present and numeric. For
                // example, "42" gives 42, while "abc", a missing key or a missing arguments bundle
                // all give null.
                val long1 = backStackEntry.arguments?.getString("id")?.toLongOrNull()
                // string2 is null while the DetailState has no item (the payout's DetailState stands nowhere yet: the
                // state slot is held for it, and the title stays null).
                val string2: String? = null
                composer.startReplaceGroup(-1372804978)
                val model1 = argument as NavController
                val openEditSave0 = composer.changedInstance(model1)
                var object0 = composer.rememberedValue()
                if (openEditSave0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model1, 19)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372802153)
                val openAddSave1 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openAddSave1 || object1 === Composer.Empty) {
                    // StatefulNavigationAction is SwitchTask kind 2: the balance flag is set, then back to "money".
                    object1 = SwitchTask(model1, 2, owner as MutableState<Boolean?>)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()
                // EditorScreen receives the parsed id, which may be null, the null title and the
                // two remembered actions.
                composer.compose { EditorScreen(long1, string2, action0, action1) }
            }

            2 -> {

                // In this branch, screenScope is a LazyItemScope, route is the item index and
                // changed carries the caller's change flags.
                val LazyColumn = screenScope as LazyItemScope
                val value = (route as Number).toInt()
                composer as Composer
                // This local caseIndex shadows the field and holds the flags, not the branch
                // selector.
                val caseIndex = (changed as Number).toInt()

                // Recomposition may be skipped when the index is unchanged
                val dirty = if ((caseIndex and 0x30) == 0)
                    caseIndex or (if (composer.changed(value)) 32 else 16) else caseIndex

                // Skipping needs (dirty and 0x91) to equal 0x90 exactly. With flags 0 and an
                // unchanged index, dirty is 16, and 16 and 0x91 is 16, so the row composes. With
                // flags 0x80 and an unchanged index, dirty is 0x90, which matches, so the row is
                // skipped when the composer allows it. A changed index sets 32 instead of 16,
                // giving 0xA0 and 0x80, which never matches.
                if ((dirty and 0x91) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val diff0 = source as RevisionHistory
                    // value must be a valid index into revisions, or the lookup throws.
                    val diff = diff0.revisions[value] as Revision
                    // The title carries the revision number, so number 3 gives "Редакция 3".
                    val string0 = "Редакция ${diff.number}"
                    // argument must be a non-null Instant here, because a null value makes !!
                    // throw NullPointerException.
                    val string1 = RevisionFormat.formatTime(diff, (argument as Instant?)!!)
                    composer.startReplaceGroup(-1411642828)
                    val model1 = owner as (Any?, Any?) -> Any?
                    val openWave12 = composer.changed(model1) or composer.changedInstance(diff0) or composer.changedInstance(diff)
                    var object1 = composer.rememberedValue()
                    if (openWave12 || object1 === Composer.Empty) {
                        object1 = RevisionClickAction(model1, diff0, diff, 6)
                        composer.updateRememberedValue(object1)
                    }
                    val action1 = object1 as () -> Unit
                    composer.endReplaceGroup()
                    HomeComponentsKt.RevisionRow(string0, string1, action1, composer, 0)
                }
            }

            else -> {
                // In the pager branch, route is the page index and source is the list of sections,
                // and value must lie within that list.
                val screenScope1 = screenScope as PagerScope
                val value: Int = (route as Number).toInt()
                composer as Composer
                val saves = source as List<*>
                val singleLineText = saves[value] as Section
                val state: State<*> = owner as MutableState<*>
                // An id with no entry in contents yields null, which the nullable cast allows, so
                // CatalogPage can receive null content.
                val dataField = (state.value as PagerUiState).contents[singleLineText.id] as PageContent?
                val fillElement = (state.value as PagerUiState).loadingIds.contains(singleLineText.id)
                composer.startReplaceGroup(2102892413)

                val exportSaves = argument as PagerViewModel
                // The select action is rebuilt when the view model or the Section instance
                // changes, so each distinct section gets its own action.
                val loadReceiver =
                    composer.changedInstance(exportSaves) or composer.changedInstance(singleLineText)
                var ysDesc = composer.rememberedValue()
                if (loadReceiver || ysDesc === Composer.Empty) {
                    ysDesc = PageSelectAction(exportSaves, 3, singleLineText)
                    composer.updateRememberedValue(ysDesc)
                }
                val action = ysDesc as () -> Unit
                composer.endReplaceGroup()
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

        return Unit
    }
}
