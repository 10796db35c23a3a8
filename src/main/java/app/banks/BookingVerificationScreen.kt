package app.banks

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.DocumentType
import app.screens.AppScreens
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.verification.ApiException
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.UserManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.driver.model.ParkContactInfo
import ru.dalbetix.driver.geo.GeoLocationReceiver
import android.app.Dialog
import android.opengl.Matrix
import android.util.Log
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.cards.CardColors
import java.lang.reflect.Field
import java.lang.reflect.Method

object BookingVerificationScreen {
    // Cached reflection lookups: each flag records whether the matching member was already resolved.
    @JvmField
    var methodResolved: Boolean = false

    @JvmField
    var resolvedMethod: Method? = null

    @JvmField
    var fieldResolved: Boolean = false

    @JvmField
    var resolvedField: Field? = null

    @JvmField
    var keyboardArrowDownIcon: ImageVector? = null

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

    // Whether ActionBar.onMenuKeyEvent has been looked up.
    @JvmField
    var menuKeyEventLookedUp = false

    @JvmField
    var cachedMethod: Method? = null

    // Whether Dialog.mOnKeyListener has been looked up.
    @JvmField
    var initialized = false

    @JvmField
    var cachedField: Field? = null

    /**
     * Logs an error under the "TRuntime." tag prefix when error logging is enabled for it.
     */
    @JvmStatic
    fun logError(tag: String, message: String, e: Exception) {
        // On older Android releases, isLoggable rejects tags longer than 23 characters. The
        // 9-character prefix leaves 14 for the tag.
        val safeTag = "TRuntime.$tag"
        if (android.util.Log.isLoggable(safeTag, android.util.Log.ERROR)) {
            android.util.Log.e(safeTag, message, e)
        }
    }

    /**
     * Formats bytes as lowercase hex, two characters per byte.
     */
    @JvmStatic
    fun toHexString(bs: ByteArray): String {
        val hexChars = "0123456789abcdef"
        val result = StringBuilder(bs.size * 2)
        for (b in bs) {
            // Bytes are signed, so masking maps them into 0..255. For example, -1 becomes 255,
            // which is written as "ff". An empty array gives "".
            val i = b.toInt() and 0xFF
            result.append(hexChars[i / 16])
            result.append(hexChars[i % 16])
        }
        return result.toString()
    }

    @JvmStatic
    fun areEqual(i2: Int, i4: Int): Boolean {
        return i2 == i4
    }

    // Reflectively looked-up method, kept once resolved.
    @JvmField
    var reflectedMethod: Method? = null

    // Whether the reflective lookup has already been attempted.
    @JvmField
    var reflectionChecked: Boolean = false

    // Lazily built "Filled.KeyboardArrowDown" vector.
    @JvmField
    var keyboardArrowDownCache: ImageVector? = null

    fun isSameValue(first: Int, second: Int): Boolean = first == second

    fun hasSameValue(first: Int, second: Int): Boolean = first == second

    /**
     * Draws the whole image, from the top-left corner at its full size.
     */
    fun bitmapPainter(image: ImageBitmap, filterQuality: FilterQuality): BitmapPainter =
        BitmapPainter(image, IntOffset.Zero, IntSize(image.width, image.height), filterQuality)

    /**
     * Treats modes as bit flags, checked in list order, and ignores other bits: 5 gives
     * "IMAGE_CAPTURE|PREVIEW", 0 gives "".
     */
    fun captureModesToString(modes: Int): String = listOf(
        4 to "IMAGE_CAPTURE",
        1 to "PREVIEW",
        2 to "VIDEO_CAPTURE",
    ).filter { (modes and it.first) != 0 }.joinToString("|") { it.second }

    @Composable
    fun ActionBar(
        onBindCard: () -> Unit,
        onUnbindCard: () -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onUnbindCard,
            confirmButton = { TextButton(onClick = onBindCard) { Text("Удалить") } },
            dismissButton = { TextButton(onClick = onUnbindCard) { Text("Отмена") } },
            title = { Text("Удалить карту?") },
            text = { Text("Привязанная карта будет удалена.") },
            containerColor = CardColors.Indigo,
        )
    }

    fun keyboardArrowDownIcon(): ImageVector {
        // The vector is built on the first call and reused afterwards.
        keyboardArrowDownCache?.let { return it }
        return ImageVector.Builder(
            name = "Filled.KeyboardArrowDown",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        ).addPath(
            pathData = PathData {
                moveTo(7.41f, 8.59f)
                lineTo(12.0f, 13.17f)
                lineToRelative(4.59f, -4.58f)
                lineTo(18.0f, 10.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(-6.0f, -6.0f)
                lineToRelative(1.41f, -1.41f)
                close()
            },
            fill = SolidColor(Color.Black),
        ).build().also { keyboardArrowDownCache = it }
    }

    /**
     * The matrix is changed in place and must hold at least 16 floats. Rotation is about the centre
     * (0.5, 0.5), not the origin: at 90 degrees the point (1, 0.5) maps to (0.5, 1).
     */
    fun rotateTransform(matrix: FloatArray, degrees: Float) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
        Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f)
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
    }

    /**
     * This maps y to 1 - y about the centre line: y = 0.25 becomes 0.75, and x is unchanged.
     */
    fun flipVertical(matrix: FloatArray) {
        Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
        Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
    }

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
                .clip(RoundedCornerShape(KitRadii.card))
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
                        style = KitText.style(12, FontWeight.SemiBold))
                }
            }
            Column(Modifier.weight(1f)) {
                Text(
                    doc.title,
                    color = if (active && st != ApiException.RETAKE) CardColors.TextPrimary else CardColors.TextSecondary,
                    style = KitText.style(14, FontWeight.Medium),
                )
                if (st == ApiException.RETAKE) {
                    Text("Нужно переснять",
                        color = CardColors.Warning,
                        style = KitText.style(12, FontWeight.Normal))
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
                style = KitText.style(13, FontWeight.SemiBold),
            )
        }
    }

    /**
     * ACTION_DIAL only fills in the number; the user still has to place the call.
     */
    fun dialContact(context: Context, contacts: ParkContactInfo) {
        // Ссылка используется как есть, если это уже tel:, иначе собирается из номера
        val uri = contacts.phoneUri.takeIf { it.startsWith("tel:") } ?: "tel:${contacts.phone}"
        // Any failure to start the dialer, such as no app handling tel:, is swallowed and the user
        // sees nothing.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(uri)))
        }
    }

    /**
     * Registers a back callback with the current dispatcher for the lifetime of the lifecycle owner.
     */
    @Composable
    @JvmStatic
    fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
        // The callback object is created once, so it reads onBack through this state to always
        // call the latest lambda without being registered again.
        val onBackPressed by rememberUpdatedState(onBack)
        val backCallback = remember {
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        }
        // Applies the current enabled value after every successful composition.
        SideEffect {
            backCallback.isEnabled = enabled
        }
        // Throws when the composition provides no back dispatcher owner.
        val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
            ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
        val backDispatcher = backDispatcherOwner.onBackPressedDispatcher
        val lifecycleOwner = LocalLifecycleOwner.current

        // If the lifecycle owner or dispatcher changes, the callback is removed and registered
        // again. Registered with a lifecycle owner, it is active only while that owner is started.
        DisposableEffect(lifecycleOwner, backDispatcher) {
            backDispatcher.addCallback(lifecycleOwner, backCallback)
            onDispose {
                backCallback.remove()
            }
        }
    }

    /**
     * The value added on API 31 and above is the platform's FLAG_MUTABLE bit; API 31 requires every
     * PendingIntent to declare mutability, and the location service fills results into this intent.
     * FLAG_UPDATE_CURRENT is always added, so a later call with the same request code updates the
     * existing intent rather than creating a second one.
     */
    fun getGeoUpdatePendingIntent(context: Context, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, GeoLocationReceiver::class.java).setAction("ru.dalbetix.driver.geo.LOCATION_UPDATE"),
            (if (Build.VERSION.SDK_INT >= 31) 33554432 else 0) or 134217728
        )

    /**
     * This returns false until the user first unlocks after boot; credential-protected storage can't
     * be read before then.
     */
    fun isUserUnlocked2(context: Context): Boolean =
        context.getSystemService(UserManager::class.java)!!.isUserUnlocked()


}
