/*
 * Renders one document-capture step as a status card. The invoke method derives a status value
 * from the shared verification UI state and passes it to the card along with the step number and
 * lock state. The card's click goes to stepClick with the camera launcher and dialog holders.
 * Every read goes through stateHolder, so the card reflects whatever state was last written there.
 */
package app.verification

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.banks.BookingVerificationScreen
import app.driver.model.DocumentType
import app.driver.model.VerificationState

class StepItemContent(
    private val context: Context,
    private val viewModel: VerificationViewModel,
    private val cameraLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val stateHolder: MutableState<VerificationUiState>,
    private val showDialog: MutableState<Boolean>,
    private val dialogState: MutableState<DocumentType?>
) {
    @Composable
    operator fun invoke(storeStep: Int, step: DocumentType) {
        // The first matching branch wins, so order matters. An uploading step shows UPLOADING even
        // if it is also retaken, and a step in retakenTypes while canSubmit is true yields RETAKE
        // before the requiredTypes check is reached.
        val statusProblem = when {
            stateHolder.value.uploadingStep == step -> ApiException.UPLOADING
            step in stateHolder.value.retakenTypes &&
                stateHolder.value.canSubmit -> ApiException.RETAKE
            step !in stateHolder.value.requiredTypes -> ApiException.NOT_STARTED
            !stateHolder.value.canSubmit && !stateHolder.value.isUploading -> ApiException.EMPTY
            step in stateHolder.value.retaken -> ApiException.DRAFT
            stateHolder.value.status?.state == VerificationState.REJECTED &&
                stateHolder.value.retakenTypes.isEmpty() -> ApiException.RETAKE
            else -> ApiException.APPROVED
        }
        // num is one-based for display, so storeStep 0 shows as 1.
        BookingVerificationScreen.ShotStatusCard(
            num = storeStep + 1,
            doc = step,
            st = statusProblem,
            approved = step in stateHolder.value.requiredTypes,
            unlocked = stateHolder.value.canSubmit,
            onClick = { stepClick(
                step = step,
                context = context,
                viewModel = viewModel,
                cameraLauncher = cameraLauncher,
                showDialog = showDialog,
                dialogState = dialogState
            ) }
        )
    }
}
