package app.verification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.support.AppHelpers
import app.driver.model.DocumentType
import app.payout.ui.ViewModelFactory
import app.preview.ShotPreview
import app.screens2.InfoCard
import app.ui.cards.BannerTone
import app.ui.banner.StatusBanner
import app.ui.buttons.LinkButton
import app.ui.cards.KitColors
import app.ui.cards.KitText

/**
 * The route "verification" («Проверка»): the steps' list, the camera of the step being shot and the
 * shot under review. The status is polled every 25 s while the check is under moderation; the PDn
 * prompt goes to [onPdnConsent].
 */
@Composable
fun VerificationScreen(onBack: () -> Unit, onPdnConsent: () -> Unit, key: String? = null) {
    val context = LocalContext.current
    val viewModel = viewModel<VerificationViewModel>(key = key, factory = ViewModelFactory.create(context))
    @Suppress("UNCHECKED_CAST")
    val stateHolder = viewModel.state.collectAsState() as MutableState<VerificationUiState>
    val showDialog = remember { mutableStateOf(false) }
    val dialogState = remember { mutableStateOf<DocumentType?>(null) }
    // The camera permission's answer: granted opens the step (through the PDn gate), refused shows help.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val selected = dialogState.value
        dialogState.value = null
        showDialog.value = !granted
        if (granted && selected != null) viewModel.uploadCheck(selected)
    }
    LaunchedEffect(stateHolder.value.pdnPrompt) {
        if (stateHolder.value.pdnPrompt) {
            viewModel.onPdnConsentRequested()
            onPdnConsent()
        }
    }
    LaunchedEffect(stateHolder.value.status?.state) { ModerationPollJob(viewModel, stateHolder) }
    BackHandler {
        when {
            stateHolder.value.capturing != null -> viewModel.resetState()
            stateHolder.value.review != null -> viewModel.retakeShot()
            else -> onBack()
        }
    }
    val capturing = stateHolder.value.capturing
    if (capturing != null) {
        AppHelpers.DocumentCaptureScreen(capturing, viewModel::resetState, { bytes, _ -> viewModel.captureShot(capturing, bytes) }, currentComposer, 0)
        return
    }
    val review = stateHolder.value.review
    if (review != null) {
        ShotPreview(review, viewModel::retakeShot, viewModel::sendShot)
        return
    }
    LazyColumn(
        Modifier.fillMaxSize().background(KitColors.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        VerificationScreenContent(onBack, context, cameraLauncher, viewModel, stateHolder, showDialog, dialogState)(this)
    }
}

/** A step's row was tapped: without the camera permission it is asked for first. */
fun stepClick(
    step: DocumentType,
    context: Context,
    viewModel: VerificationViewModel,
    cameraLauncher: ManagedActivityResultLauncher<String, Boolean>,
    showDialog: MutableState<Boolean>,
    dialogState: MutableState<DocumentType?>,
) {
    showDialog.value = false
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        viewModel.uploadCheck(step)
    } else {
        dialogState.value = step
        cameraLauncher.launch(Manifest.permission.CAMERA)
    }
}

@Composable
fun VerificationHeader(onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад",
            modifier = Modifier.clickable(onClick = onBack).padding(8.dp), tint = KitColors.textPrimary,
        )
        Text("Проверка", color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
    }
}

@Composable
fun Banner(text: String) = StatusBanner(text, BannerTone.WARNING)

/** Shown after the camera permission was refused: the way to the app's settings. */
@Composable
fun HelpRejectionDialog(context: Context) {
    InfoCard {
        Text("Без доступа к камере документы не снять. Разрешите его в настройках приложения.", color = KitColors.textPrimary, style = KitText.style(14, FontWeight.Normal))
        LinkButton("Открыть настройки", {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        })
    }
}

@Composable
fun ComposableSpacer() = Spacer(Modifier.height(48.dp))

/** The check was rejected: what to do next. */
@Composable
fun RentalStatusContent(onBack: () -> Unit) {
    InfoCard {
        Text("Проверка не пройдена", color = KitColors.negativeText, style = KitText.style(15, FontWeight.SemiBold))
        Text("Переснимите отмеченные фото и отправьте их снова.", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        LinkButton("Назад", onBack)
    }
}

/** A note about the check as it stands (the steps still to retake). */
@Composable
fun ReceiverAction(message: String) = StatusBanner(message, BannerTone.INFO)
