package app.banks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import app.camera.ShotCameraScreen
import app.driver.model.ContentBlock
import app.driver.model.Divider
import app.driver.model.DocumentType
import app.driver.model.Heading
import app.driver.model.ParkContactInfo
import app.driver.model.Table
import app.driver.model.VerificationState
import app.intervals.ParkingScreen
import app.payout.ui.ViewModelFactory
import app.preview.ShotPreview
import app.screens.AppScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardStyles
import app.verification.ApiException
import app.verification.VerificationViewModel

// Booking verification screens: status cards, key-value rows, the capture screen and small helpers.

@Composable
fun ShotStatusCard(
    num: Int, doc: DocumentType,
    st: ApiException, approved: Boolean, unlocked: Boolean,
    onClick: () -> Unit,
) {
    // A shot counts as active only when the whole check is approved and it is not uploading, so
    // uploading shows the spinner even after approval.
    val active = approved && st != ApiException.UPLOADING
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CardStyles.CornerRadius))
            .background(CardColors.CardBackground)
            .clickable(enabled = unlocked, onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(if (active) CardColors.ActiveFill else CardColors.InactiveFill)
                .border(1.dp, if (active) CardColors.ActiveAccent else CardColors.InactiveBorder, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            when {
                st == ApiException.UPLOADING -> CircularProgressIndicator(
                    Modifier.size(16.dp), color = CardColors.Accent, strokeWidth = 2.dp
                )
                active -> Icon(
                    AppScreens.getCheckIcon(), null,
                    Modifier.size(16.dp), tint = CardColors.ActiveAccent
                )
                else -> Text("$num",
                    color = CardColors.TextPrimary,
                    style = AppFonts.style(12, FontWeight.SemiBold))
            }
        }
        Column(Modifier.weight(1f)) {
            Text(
                doc.label,
                color = if (active && st != ApiException.RETAKE) CardColors.TextPrimary else CardColors.TextSecondary,
                style = AppFonts.style(14, FontWeight.Medium),
            )
            if (st == ApiException.RETAKE) {
                Text("Нужно переснять",
                    color = CardColors.Warning,
                    style = AppFonts.style(12, FontWeight.Normal))
            }
        }
        Text(
            st.label,
            color = when (st) {
                ApiException.APPROVED -> CardColors.StatusHighlight
                ApiException.DRAFT -> CardColors.TextPrimary
                ApiException.RETAKE -> CardColors.StatusHighlight
                else -> if (unlocked) CardColors.Accent else CardColors.TextDisabled
            },
            style = AppFonts.style(13, FontWeight.SemiBold),
        )
    }
}

@Composable
fun KeyValueRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label takes the leftover width, so a long value narrows the label.
        Text(label, Modifier.weight(1f),
            color = CardColors.TextPrimary,
            style = AppFonts.style(13, FontWeight.Normal))
        Text(
            value,
            color = CardColors.TextSecondary,
            style = AppFonts.valueStyle(15, FontWeight.SemiBold),
        )
    }
}

@Composable
fun ShotCaptureScreen(onBack: () -> Unit, onPdnConsent: () -> Unit, key: String? = null) {
    val ctx = LocalContext.current
    // Separate keys give separate view model instances; null uses the default one.
    val vm = viewModel<VerificationViewModel>(
        key = key,
        factory = ViewModelFactory.create(ctx),
    )
    val state by vm.state.collectAsState()
    var captureErrMsg by remember { mutableStateOf<String?>(null) }
    var capturePending by remember { mutableStateOf(false) }

    // Запрос согласия на обработку ПДн
    LaunchedEffect(state.pdnPrompt) {
        if (state.pdnPrompt == true) {
            vm.onPdnConsentRequested()
            onPdnConsent()
        }
    }

    val capLauncher = rememberLauncherForActivityResult(
        g.b_2(2),
    ) { ok ->
        capturePending = false
        if (ok) {
            captureErrMsg = null
            vm.refreshIfStale()
        } else {
            captureErrMsg = "Не удалось сделать фото"
        }
    }
    BackHandler {
        // Same priority as rendering below: the camera closes first, then the preview, and only
        // then does the screen exit.
        when {
            state.capturing != null -> vm.cancelCapture()
            state.review != null -> vm.retakeShot()
            else -> onBack()
        }
    }
    // Обновляем статус при возврате в приложение
    val prtLifecycle = LocalLifecycleOwner.current
    DisposableEffect(prtLifecycle) {
        val obs = LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_RESUME) vm.refreshIfStale()
        }
        prtLifecycle.lifecycle.addObserver(obs)
        // Removing the observer here keeps a replaced lifecycle owner from still triggering
        // refreshes.
        onDispose { prtLifecycle.lifecycle.removeObserver(obs) }
    }
    // Обновляем статус при смене состояния модерации
    val modState = state.status?.state
    // This runs on entering UnderReview and on first composition when that is already the state.
    LaunchedEffect(modState) {
        if (state.status?.state == VerificationState.UnderReview) {
            vm.refreshIfStale()
        }
    }

    val capType = state.capturing
    if (capType != null) {
        ShotCameraScreen(
            capType,
            { vm.cancelCapture() },
        ) { out, _ ->
            vm.captureShot(capType, out)
        }
        // The camera replaces the whole screen; returning skips composing the list underneath.
        return
    }

    // Превью отснятого фото → пересъёмка / отправка
    val rev = state.review
    if (rev != null) {
        ShotPreview(
            rev,
            { vm.retakeShot() },
            { vm.sendShot() },
        )
        return
    }

    ParkingScreen(scrollable = false) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    AppScreens.getArrowBackIcon(),
                    contentDescription = "Назад",
                    modifier = Modifier
                        .clickable { vm.cancelCapture(); onBack() }
                        .padding(8.dp),
                    tint = CardColors.TextPrimary,
                )
                Text("Проверка", style = AppFonts.style(17, FontWeight.SemiBold))
            }

            val st = state.status
            if (st == null) {
                CircularProgressIndicator(
                    color = CardColors.Accent
                )
            } else {
                val approved = st.state == VerificationState.Approved
                DocumentType.entries.forEach { doc ->
                    val shot = st.shots.firstOrNull { it.type == doc }
                    ShotStatusCard(
                        num = doc.shotNumber, doc = doc,
                        st = shot?.status ?: ApiException.NOT_STARTED,
                        approved = approved,
                        unlocked = !capturePending,
                        onClick = {
                            if (shot != null && shot.status != ApiException.EMPTY) {
                                vm.startCapture(doc)
                            }
                        },
                    )
                }
            }
        }

        val errText = captureErrMsg
        if (errText != null) {
            AlertDialog(
                onDismissRequest = { captureErrMsg = null },
                confirmButton = {
                    TextButton(onClick = { captureErrMsg = null }) {
                        Text("Закрыть",
                            color = CardColors.Accent)
                    }
                },
                containerColor = CardColors.InactiveFill,
                text = {
                    Text(errText,
                        color = CardColors.TextSecondary,
                        style = AppFonts.style(13, FontWeight.Normal))
                },
            )
        }
    }
}

/**
 * Throws for negative indices and for any index on an empty list; index equal to size is out of
 * bounds.
 */
fun checkIndex(index: Int, list: List<*>) {
    val size = list.size
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
    }
}

/**
 * The order check comes first, so (5, 3) throws IllegalArgumentException even when both indices
 * are also out of range. An empty range passes: (0, 0) on an empty list, or (size, size) on any
 * list.
 */
fun checkSubListRange(list: List<*>, fromIndex: Int, toIndex: Int) {
    val size = list.size
    if (fromIndex > toIndex) {
        throw IllegalArgumentException(
            "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
        )
    }
    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
    }
}

/**
 * Returns at the first char with code 128 or above, or any letter. An empty string gives false,
 * "12-34" false, "a1" true.
 */
fun containsNonAsciiOrLetter(text: String): Boolean {
    var found = false
    for (i in 0 until text.length) {
        val ch = text[i]
        if (ch.code >= 128 || Character.isLetter(ch)) {
            found = true
            break
        }
    }
    return found
}

/**
 * The first block gets 0 whatever its type. Level-1 headings get 18, other headings 14. Other
 * blocks get 4 only when they are not a table or divider and have no gap; everything else gets 10.
 */
fun blockSpacing(block: ContentBlock, isFirst: Boolean): Int =
    when {
        isFirst -> 0
        block is Heading -> if (block.level == 1) 18 else 14
        block !is Table && block !is Divider && !block.hasGap() -> 4
        else -> 10
    }

// Builds the image loader with default options and empty component lists.
fun createImageLoader(context: Context): i3.i_2 {
    val builder = U0.b_2()
    builder.a = context.applicationContext
    builder.b = w3.d_2.a
    builder.c = w3.i_2()
    val primaryLazy = lazy(i3.d_2(builder, 0))
    val secondaryLazy = lazy(i3.d_2(builder, 1))
    val factoryLazy = lazy(g8.D_2(9))
    val registry = i3.b_2(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
    val options = builder.c as w3.i_2
    val appContext = builder.a as Context
    val defaults = builder.b as t3.c_2
    return i3.i_2(appContext, defaults, primaryLazy, secondaryLazy, factoryLazy, registry, options)
}

/**
 * The isLoggable check runs before String.format, so nothing is formatted when debug logging is
 * off for the prefixed tag.
 */
fun logDebug(tag: String, format: String, arg: Any?) {
    val fullTag = "TRuntime.$tag"
    if (Log.isLoggable(fullTag, Log.DEBUG)) {
        Log.d(fullTag, String.format(format, arg))
    }
}

/**
 * Odd length is rejected before allocating. Both cases of hex digits are accepted: "7f80" gives
 * [127, -128], because 0x80 = 128 wraps on toByte.
 */
fun decodeHex(hex: String): ByteArray {
    if (hex.length % 2 != 0) {
        throw IllegalArgumentException("Expected a string of even length")
    }
    val size = hex.length / 2
    val bytes = ByteArray(size)
    for (i in 0 until size) {
        val pos = i * 2
        val high = Character.digit(hex[pos], 16)
        val low = Character.digit(hex[pos + 1], 16)
        if (high == -1 || low == -1) {
            throw IllegalArgumentException("input is not hexadecimal")
        }
        // high is at most 15 and low at most 15, so the sum stays within 0..255 before narrowing.
        bytes[i] = (high * 16 + low).toByte()
    }
    return bytes
}

/**
 * ACTION_DIAL only fills in the number; the user still has to place the call.
 */
fun openDialer(context: Context, contacts: ParkContactInfo) {
    // Ссылка используется как есть, если это уже tel:, иначе собирается из номера
    val uri = contacts.phoneLink.takeIf { it.startsWith("tel:") } ?: "tel:${contacts.phone}"
    // Any failure to start the dialer, such as no app handling tel:, is swallowed and the user
    // sees nothing.
    runCatching {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(uri)))
    }
}
