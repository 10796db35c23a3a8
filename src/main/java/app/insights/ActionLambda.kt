/*
 * Builds the callbacks for several unrelated screens from one class: the insights list, the
 * password-reset email field, paying a fine, the background-location step, the legal archive list,
 * the parks list, drawing a path, and confirming a document upload. Each instance holds three
 * untyped slots, and the integer kind fixes both which body runs and what types those slots must
 * hold. Callers must pair a kind with matching slot values, because every branch casts them
 * without checking. The only shared state is the Compose MutableState objects the caller passes
 * in, which branches read and overwrite.
 */
package app.insights

import android.graphics.Paint
import android.os.Build
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.lifecycle.viewModelScope
import app.auth.ForgotPasswordState
import app.driver.model.DocumentType
import app.driver.model.Fine
import app.driver.model.LegalArchiveDoc
import app.fines.FinesViewModel
import app.geo2.GeoPermissions
import app.geo2.StepKind
import app.parks.ParkKeySelector
import app.payout.CardViewModel2
import app.payout.ParksSection
import app.payout.ui.StateSetter
import app.regex.MultiLambda
import app.verification.VerificationViewModel
import java.time.Instant
import kotlinx.coroutines.launch

// One class serving several callbacks; kind selects which body runs.
class ActionLambda(
    val target: Any?,
    val secondary: Any?,
    val state: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Takes state before secondary, unlike the primary constructor, so a call with two
     * MutableState arguments puts the second argument in state and the third in secondary.
     */
    constructor(
        target: Any?,
        state: MutableState<*>,
        secondary: MutableState<*>,
        kind: Int,
    ) : this(target, secondary as Any?, state as Any?, kind)

    /**
     * Every cast below is unchecked, so a kind paired with wrongly typed slots fails with
     * ClassCastException at the first cast that does not match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val scope = value as LazyListScope
                val onBack = target as () -> Unit
                scope.item { InsightsTopBar(onBack) }
                val viewModel = secondary as InsightsViewModel
                val uiState = state as MutableState<InsightsUiState>
                scope.item { InsightsOverview(viewModel, uiState) }
                // The loading skeleton and the error item appear only while no summary exists.
                // Once a summary has loaded, a later reload or error keeps showing the old cards.
                // For example, isLoading true with a summary present takes the last branch.
                if (uiState.value.summary == null && uiState.value.isLoading) {
                    scope.item { SummarySkeleton() }
                    scope.item { CardsSkeleton() }
                } else if (uiState.value.error != null && uiState.value.summary == null) {
                    scope.item { InsightsError(viewModel, uiState) }
                } else {
                    val summary = uiState.value.summary
                    if (summary != null) {
                        scope.item { SummaryCard(summary, uiState) }
                    }
                    val insights = uiState.value.insights
                    if (insights != null) {
                        scope.item { InsightsList(insights, uiState) }
                    }
                    val hourMap = uiState.value.hourMap
                    if (hourMap != null) {
                        scope.item { HourMapCard(hourMap) }
                    }
                    val expenses = uiState.value.expenses
                    if (expenses != null) {
                        scope.item { ExpensesCard(expenses) }
                    }
                    // Savings with both amounts at zero are not shown.
                    val savings = uiState.value.savings?.takeUnless { it.monthSaved == 0.0 && it.totalSaved == 0.0 }
                    if (savings != null) {
                        scope.item { SavingsCard(savings) }
                    }
                }
            }
            // The typed text replaces the email value. state is set to null and the secondary flag
            // to false, so each edit resets both.
            1 -> {
                val currentValue = value as String
                val current = (target as ForgotPasswordState)
                current.email.value = currentValue
                (state as MutableState<Any?>).value = null
                (secondary as MutableState<Boolean>).value = false
            }
            2 -> {
                val reason = value as String
                val fine = secondary as Fine
                val vm = target as FinesViewModel
                val pendingFine = state as MutableState<Any?>
                // The pending-fine state is wrapped so that the completion lambda passed to
                // payFine can act on it through StateSetter.
                val currentFine = StateSetter(pendingFine, 19)
                val id = fine.id
                vm.payFine(id, reason) { currentFine.invoke() }
            }
            3 -> {
                // target always runs first. The background-location step is then requested only if
                // the value is false, background access is not yet granted, and the device is on
                // API 29 or higher, the first level where ACCESS_BACKGROUND_LOCATION exists.
                val token = value as Boolean
                (target as () -> Unit).invoke()
                if (!token && !(state as MutableState<GeoPermissions>).value.background && Build.VERSION.SDK_INT >= 29) {
                    val vm = StepKind.BACKGROUND
                    val fine = "android.permission.ACCESS_BACKGROUND_LOCATION"
                    (secondary as (StepKind, String) -> Unit).invoke(vm, fine)
                }
            }
            4 -> {
                val scope = value as LazyListScope
                val items = target as ArrayList<LegalArchiveDoc>

                // An empty list shows only the placeholder text, and the loop below then adds
                // nothing.
                if (items.isEmpty()) scope.item { Text("Документы не загружены.") }
                val list = items.iterator()
                while (list.hasNext()) {
                    val doc = list.next()
                    scope.item(key = "title-" + doc.docType) { LegalArchiveTitle(doc) }
                    val editions = doc.editions
                    val now = secondary as Instant
                    val onOpen = state as Function2<*, *, *>
                    // Each edition gets its own row, keyed by MultiLambda's result for the index.
                    // The non-null assertion throws if that result is null, and lazy-list keys
                    // must be unique across the whole list.
                    scope.items(count = editions.size, key = { index -> MultiLambda(8, doc).invoke(index)!! }) { index ->
                        LegalArchiveEditionRow(doc, index, now, onOpen)
                    }
                }
            }
            5 -> {
                val scope = value as LazyListScope
                val keySelector = ParkKeySelector(1)
                val entries = target as List<Any?>
                val viewModel = state as CardViewModel2
                val section = secondary as ParksSection
                // Rows are keyed by ParkKeySelector, so the list can keep per-row state across
                // reorders.
                scope.items(entries, key = keySelector) { entry ->
                    ParkEntryRow(entry, section, viewModel)
                }
            }
            6 -> {
                val drawScope = value as DrawScope
                val path = secondary as AndroidPath
                val paint = target as Paint?
                if (paint != null) {
                    drawScope.drawContext.canvas.nativeCanvas.drawPath(path.internalPath, paint)
                }
                drawScope.drawPath(path, state as Brush)
            }
            else -> {
                val it = value as Boolean
                // The selected type is read before state is cleared, so it still reaches
                // uploadCheck. secondary becomes true on cancel and false on confirm, and the
                // upload runs only when confirmed with a type selected.
                val currentState = (state as MutableState<DocumentType?>)
                val selected = currentState.value
                currentState.value = null
                (secondary as MutableState<Boolean>).value = !it
                if (it && selected != null) {
                    val vm = (target as VerificationViewModel)
                    vm.uploadCheck(selected)
                }
            }
        }
    }
}
