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

// Cases 2 and 3 of ListRouteContent (see README: their packages exist nowhere and nothing reaches them).
/*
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

*/
