package app.camera

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.driver.model.DocumentType
import app.ui.cards.KitText
import addendum.SemanticsBlocks
import camera.ClearErrorEffect
import capture.CaptureAction
import screens.CameraPreviewFactory
import shared.ContextEffects

/**
 * The document camera (AppHelpers.DocumentCaptureScreen in compiled form): the preview, the step's
 * title and hint, a frame for documents, the shutter and «Отмена». The shutter hands the JPEG and
 * its rotation to [onCaptured]; a shot that does not come within 10 s shows the error line.
 */
@Composable
fun ShotCameraScreen(step: DocumentType, onCancel: () -> Unit, onCaptured: (ByteArray, Int) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val imageCapture = remember { ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build() }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    DisposableEffect(context, ContextEffects(context, 2))
    LaunchedEffect(busy.value, ClearErrorEffect(busy, error, null))
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(factory = CameraPreviewFactory(lifecycleOwner, imageCapture, step, error, 6), modifier = Modifier.fillMaxSize())
        Column(
            Modifier.fillMaxWidth().align(Alignment.TopCenter).padding(start = 24.dp, top = 48.dp, end = 24.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(step.title, color = Color.White, style = KitText.style(19, FontWeight.SemiBold))
            val hint = when (step) {
                DocumentType.LICENSE_FRONT -> "\u041f\u0440\u0430\u0432\u0430 \u2014 \u0446\u0435\u043b\u0438\u043a\u043e\u043c \u0432 \u043a\u0430\u0434\u0440\u0435, \u0431\u0435\u0437 \u0431\u043b\u0438\u043a\u043e\u0432"
                DocumentType.LICENSE_BACK -> "\u041e\u0431\u043e\u0440\u043e\u0442\u043d\u0430\u044f \u0441\u0442\u043e\u0440\u043e\u043d\u0430 \u0441 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044f\u043c\u0438 \u0438 \u0434\u0430\u0442\u0430\u043c\u0438"
                DocumentType.PASSPORT -> "\u0420\u0430\u0437\u0432\u043e\u0440\u043e\u0442 \u0441 \u0444\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0435\u0439, \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0446\u0435\u043b\u0438\u043a\u043e\u043c"
                DocumentType.REGISTRATION -> "\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0441 \u043f\u0440\u043e\u043f\u0438\u0441\u043a\u043e\u0439, \u0442\u0435\u043a\u0441\u0442 \u0434\u043e\u043b\u0436\u0435\u043d \u0447\u0438\u0442\u0430\u0442\u044c\u0441\u044f"
                DocumentType.SELFIE -> "\u041f\u0430\u0441\u043f\u043e\u0440\u0442 \u2014 \u0440\u044f\u0434\u043e\u043c \u0441 \u043b\u0438\u0446\u043e\u043c, \u043e\u0431\u0430 \u0434\u043e\u043b\u0436\u043d\u044b \u0431\u044b\u0442\u044c \u0447\u0451\u0442\u043a\u043e \u0432\u0438\u0434\u043d\u044b"
            }
            Text(hint, color = Color.White.copy(alpha = 0.75f), style = KitText.style(13, FontWeight.Normal), textAlign = TextAlign.Center)
            val errorText = error.value
            if (errorText != null) {
                Text(
                    errorText,
                    Modifier.padding(top = 8.dp).background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp)).padding(12.dp, 8.dp),
                    color = Color.White, style = KitText.style(14, FontWeight.Medium), textAlign = TextAlign.Center,
                )
            }
        }
        // The frame outline is drawn for every step except the selfie.
        if (step != DocumentType.SELFIE) {
            Box(
                Modifier.align(Alignment.Center).fillMaxWidth().padding(horizontal = 28.dp).aspectRatio(1.45f)
                    .border(2.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(14.dp))
            )
        }
        Row(Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(bottom = 48.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text("\u041e\u0442\u043c\u0435\u043d\u0430", Modifier.clickable(onClick = onCancel).padding(12.dp), color = Color.White, style = KitText.style(15, FontWeight.Medium))
            }
            Box(
                Modifier.size(72.dp).border(4.dp, Color.White, CircleShape).padding(8.dp).background(Color.White, CircleShape)
                    .semantics(properties = SemanticsBlocks(18))
                    .clickable(enabled = !busy.value, onClick = CaptureAction(context, imageCapture, busy, error, onCaptured))
            )
            Spacer(Modifier.weight(1f))
        }
    }
}
