package app.support

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.ReturnBooking
import app.account.ScheduleViewModel
import app.consent2.DocumentViewModel
import app.consent2.EditorState
import app.driver.model.RentalRulesStatus
import app.driver.model.RulesEdition
import app.driver.model.RulesPending
import app.payout.ui.ViewModelFactory
import app.ui.screens2.compose
import app.ui.screens2.composeValue
import app.ui.screens2.unsafeCast
import java.time.Instant
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/*
 * AppHelpers' compiled rental rules flow (RentalRulesRoot, RentalRulesFlow and its screens) runs on the build's
 * rules review: its RulesViewModel is DocumentViewModel, RulesUiState is EditorState, RulesRevision the pending
 * edition RulesPending and RulesDocument an edition's text RulesEdition (AppHelpers' imports join them). Below are
 * the names those screens read them by, and the compiled calls they make.
 */

val DocumentViewModel.state: StateFlow<EditorState>
    get() = uiStateFlow

/** Closes the flow: nothing is left to decide. */
fun DocumentViewModel.finish() = uiState.update { it.copy(finished = true) }

val EditorState.status: RentalRulesStatus?
    get() = rules

val EditorState.done: Boolean
    get() = finished

/** The edition whose text is open. */
val EditorState.document: RulesEdition?
    get() = edition

/** A revision only announced (its dialog's one action is [finish]); the rules review holds none, so the flow never shows it. */
val EditorState.newRevision: RulesPending?
    get() = null

fun EditorState.pendingRevision(): RulesPending? = pendingRule

val RulesPending.number: Int
    get() = version

val RulesEdition.revision: Int
    get() = version

/** While the rules are declined, the revision declined is the pending one. */
val RentalRulesStatus.declinedRevision: RulesPending?
    get() = pending

/** Until when a declined revision may still be accepted: the car's return deadline. */
val RulesPending.deadline: Instant?
    get() = returnDeadline

/** rememberSaveable in compiled form; bits 2 and 4 of [defaults] leave [saver] (then the auto saver) and [key] out. */
fun rememberSaveable(inputs: Array<Any?>, saver: Saver<*, *>?, key: String?, init: () -> Any, composer: Composer, changed: Int,
    defaults: Int): Any = composer.composeValue {
    androidx.compose.runtime.saveable.rememberSaveable(*inputs, saver = (saver ?: autoSaver<Any>()).unsafeCast<Saver<Any, Any>>(),
        key = key, init = init)
}

/** BackHandler in compiled form; bit 1 of [defaults] leaves [enabled] out (then true). */
fun BackHandler(enabled: Boolean, onBack: (() -> Unit)?, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { BackHandler(defaults and 1 != 0 || enabled) { onBack?.invoke() } }

/** The car's return booking as a sheet, its reason set beforehand to [presetReason] where the calendar offers it. */
@OptIn(ExperimentalMaterial3Api::class)
fun ReturnBookingSheet(onDismiss: () -> Unit, presetReason: String?, composer: Composer, changed: Int, defaults: Int) = composer.compose {
    val schedule = viewModel<ScheduleViewModel>(factory = ViewModelFactory(LocalContext.current))
    LaunchedEffect(schedule, presetReason) {
        schedule.state.update { it.copy(presetReason = presetReason) }
        schedule.selectDefaultSlot()
    }
    ModalBottomSheet(onDismissRequest = onDismiss) { ReturnBooking(schedule) }
}
