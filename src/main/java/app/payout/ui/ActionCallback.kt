/*
 * Runs one of several UI actions chosen by caseIndex. Each branch casts the three untyped slots to
 * the types it needs, so a caller must put objects of the matching types in the matching slots or
 * the cast throws. Indices 0 to 10 each have their own branch, and every other index falls to the
 * last one. Most branches write to Compose MutableState holders or call a view model. The
 * notification branch is paired with NotificationPermissionCheck through a shared preferences
 * flag.
 */
package app.payout.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.account.CarReturnUiState
import app.account.FeedViewModel
import app.account.ScheduleViewModel
import app.banks.BookingVerificationScreen
import app.booking.PaymentViewModel
import app.payout.StepState
import app.consent.PermissionFlowState
import app.driver.model.DriverInsight
import app.driver.model.LegalArchiveDoc
import app.driver.model.LegalEdition
import app.driver.model.ParkContactInfo
import app.geo2.GeoAccessPlan
import app.geo2.GeoSyncStep
import app.verification.VerificationUiState
import app.verification.VerificationViewModel
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.flow.update

internal class ActionCallback(
    private val caseIndex: Int,
    private val firstArg: Any?,
    private val context: Any?,
    private val state: Any?
) : () -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val permissionLauncher = firstArg as ActivityResultLauncher<String>
                val context = this.context as android.content.Context
                val shouldRequest = this.state as MutableState<Boolean>
                // The flag is written before the launcher runs, so NotificationPermissionCheck
                // reports false from then on, whatever the user answers.
                context.getSharedPreferences("ui_prompts", Context.MODE_PRIVATE).edit().putBoolean("notifications_asked", true).apply()
                shouldRequest.value = false
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            1 -> {
                val haptics = this.context as HapticFeedback
                val key = firstArg as DriverInsight
                val expanded = this.state as MutableState<Set<String>>
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                // Assigns a new set instead of mutating the old one, toggling the insight's key:
                // with {"a"}, key "a" gives {} and key "b" gives {"a", "b"}.
                expanded.value = if (expanded.value.contains(key.key)) expanded.value - key.key else expanded.value + key.key
            }
            2 -> {
                val onConfirm = firstArg as MutableState<Boolean>
                val selectedEpochDay = this.state as MutableState<Long>
                val datePickerState = this.context as DatePickerState
                // With no date selected, the stored day is kept, but the flag below is still
                // cleared.
                datePickerState.selectedDateMillis?.let {
                    // Read in UTC, so 86_400_000 ms becomes 1970-01-02, epoch day 1.
                    selectedEpochDay.value = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay()
                }
                onConfirm.value = false
            }
            3 -> {
                val showSuccess = firstArg as MutableState<Boolean>
                val state = this.state as MutableState<CarReturnUiState>
                val viewModel = this.context as ScheduleViewModel
                // Written as a negated comparison, so a price of 0.0 or NaN both count as not
                // positive. The booking is submitted only in that case and only when no reason is
                // set.
                if (!(state.value.selectedPrice > 0.0) && state.value.reason == null) {
                    viewModel.submitBooking()
                } else {
                    showSuccess.value = true
                }
            }
            4 -> {
                val showSheet = this.state as MutableState<Boolean>
                val selectedTicketId = firstArg as MutableState<String?>
                val viewModel = this.context as FeedViewModel
                showSheet.value = false
                selectedTicketId.value = null
                viewModel.refresh(force = true)
            }
            5 -> {
                val geoPlan = context as GeoAccessPlan
                val sync = firstArg as () -> Unit
                // Any step other than DONE asks for permission first; sync runs only once the plan
                // reports DONE.
                if (geoPlan.action != GeoSyncStep.DONE) {
                    val permissionFlow = this.state as PermissionFlowState
                    permissionFlow.onRequest()
                } else {
                    sync()
                }
            }
            6 -> {
                val doc = firstArg as LegalArchiveDoc
                val docType = state as LegalEdition
                val onSign = this.context as (String, Int?) -> Unit
                // The version comes from the edition in the state slot and may be null, matching
                // the callback's Int? parameter.
                onSign(doc.docType, docType.version)
            }
            7 -> {
                val submittedCode = firstArg as MutableState<String>
                val codeInput = this.state as MutableState<String>
                val viewModel = this.context as PaymentViewModel
                // The entered code is recorded even when no amendment is pending; confirmSign is
                // called only when one is.
                submittedCode.value = codeInput.value
                val code = codeInput.value
                val amendment = viewModel.state.value.amendment
                if (amendment != null) {
                    viewModel.confirmSign(code)
                }
            }
            8 -> {
                val verification = this.state as MutableState<Boolean>
                val status = this.context as (StepState) -> Unit
                verification.value = false
                status(firstArg as StepState)
            }
            9 -> {
                val model = firstArg as () -> Unit
                val contacts = this.state as ParkContactInfo
                val uriHandler = this.context as android.content.Context
                model()
                BookingVerificationScreen.dialContact(uriHandler, contacts)
            }
            10 -> {
                val dismiss = firstArg as () -> Unit
                val link = state as String
                val uriHandler = context as android.content.Context
                dismiss()
                // The dismiss callback runs first. runCatching swallows any exception from
                // startActivity, such as when no app handles the link, so a failed open shows
                // nothing and throws nothing.
                runCatching { uriHandler.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
            }
            else -> {
                val verificationState = state as MutableState<VerificationUiState>
                val action = firstArg as () -> Unit
                val viewModel = context as VerificationViewModel
                // Checks in priority order: an active capture is reset first, then an open review
                // is cleared, and only with neither is the action run. When both are set, only
                // resetState is called.
                when {
                    verificationState.value.capturing != null -> viewModel.resetState()
                    verificationState.value.review != null -> viewModel.uiState.update { it.copy(review = null) }
                    else -> action()
                }
            }
        }
    }
}
