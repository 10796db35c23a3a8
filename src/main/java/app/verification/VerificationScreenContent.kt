/*
 * Builds the verification screen's lazy list items from the current VerificationUiState. It adds a
 * header, a status-specific section, banners and an optional help dialog. It then adds either a
 * loading spacer or the account block, one card per DocumentType, a rejection banner and the
 * submit button. The invoke method itself is not composable: it reads stateHolder while adding
 * items, and each item delegates to a composable that reads the same holder and dialog flags.
 */
package app.verification

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.account.AccountContent
import app.driver.model.DocumentType
import app.driver.model.VerificationState

/* ── VerificationScreenContent ────────────────────────────────────────────
 *
 * Содержимое LazyColumn экрана верификации: статус, шаги съёмки и отправка. */
class VerificationScreenContent(
    private val onBack: () -> Unit,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val viewModel: VerificationViewModel,
    private val stateHolder: MutableState<VerificationUiState>,
    private val showDialog: MutableState<Boolean>,
    private val dialogState: MutableState<DocumentType?>
) {
    operator fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item { VerificationHeader(onBack) }

            // At most one status section is added, and a null status or any unlisted state adds
            // none.
            when (stateHolder.value.status?.state) {
                VerificationState.MODERATION ->
                    item { VerificationItemContent(viewModel, stateHolder, 2)() }
                VerificationState.REJECTED ->
                    item { RentalStatusContent(onBack) }
                VerificationState.APPROVED ->
                    item { AccountContent(stateHolder) }
                VerificationState.IN_PROGRESS -> {
                    val statusMessage = stateHolder.value.statusMessage()
                    if (statusMessage != null) {
                        item { ReceiverAction(statusMessage) }
                    }
                }
                else -> Unit
            }

            val live = stateHolder.value
            val st = live.status
            // Admission notes count only when their status is incomplete or refused and their text
            // is not blank.
            val admin = st?.admission.takeIf {
                it != null &&
                    (it.status == "incomplete" || it.status == "refused") &&
                    it.message.isNotBlank()
            }
            // A refused note always shows, but an incomplete one shows only once verification is
            // APPROVED. For example, an incomplete note during MODERATION gives null and no
            // banner.
            val admissionMessage: String? = when {
                admin == null -> null
                admin.status == "refused" -> admin.message
                st?.state == VerificationState.APPROVED -> admin.message
                else -> null
            }
            if (admissionMessage != null) {
                item { Banner(admissionMessage) }
            }

            if (showDialog.value) {
                item { HelpRejectionDialog(context) }
            }

            if (stateHolder.value.isLoading) {
                item { ComposableSpacer() }
            } else {
                item { AccountContent(stateHolder) }

                val stepContent: @Composable (Int, DocumentType) -> Unit = { index, step ->
                    StepItemContent(context, viewModel, cameraLauncher, stateHolder, showDialog, dialogState)(index, step)
                }
                // Adds one item per enum entry in declaration order, keyed by step.key, which
                // LazyColumn requires to be unique; idx becomes the step number.
                DocumentType.entries.forEachIndexed { idx, step ->
                    item(key = step.key) {
                        StepListItem(stepContent,
                        idx,
                        step)()
                    }
                }

                val rejectionMessage = stateHolder.value.rejectionMessage
                if (rejectionMessage != null) {
                    item { Banner(rejectionMessage) }
                }

                val s = stateHolder.value
                // Counted here from requiredTypes rather than read from the state's canSubmit
                // flag, so the button needs every document type to be present.
                val canSubmit =
                    s.requiredTypes.size == DocumentType.entries.size
                val currentState = s.status?.state
                val st: VerificationState? = currentState
                // Submit stays hidden under moderation, after approval, and after a rejection
                // until at least one document is in retaken. For example, a REJECTED state with
                // one retaken document shows the button if canSubmit also holds.
                val displaySubmit =
                    currentState != VerificationState.MODERATION &&
                    currentState != VerificationState.APPROVED &&
                    !(st == VerificationState.REJECTED && s.retaken.isEmpty())

                if (canSubmit && displaySubmit) {
                    item { VerificationItemContent(viewModel, stateHolder, 0)() }
                }
            }
        }
    }
}
