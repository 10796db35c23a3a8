/*
 * Helpers and Compose screens for the booking onboarding and document checks, all kept in one
 * object. SigningScreen is the entry point: it gets an OnboardingViewModel, collects its state and
 * draws one screen per BookingStep. renderBookingStatus reduces the same state to one
 * OnboardingStep and shows that step's caption and button. CardBindingSection and ObserveState
 * handle card binding. parseMessageBlocks turns message text into block objects, and blockSpacing
 * sets the gap before each one. The object also holds mutable caches shared by every caller: a
 * vector icon, and reflection lookups whose paired boolean flags record that the lookup was
 * already tried.
 */
package app.banks

import app.driver.model.Paragraph
import app.driver.model.StyledText
import app.driver.model.Table
import app.driver.model.Condition
import app.driver.model.Heading
import app.driver.model.Divider
import app.driver.model.Quote
import app.driver.model.ListItem
import app.driver.model.MarkdownParser
import app.driver.model.HasGap
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.lifecycle.viewmodel.compose.viewModel
import app.booking.OpenLinkAction
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.LocalContext
import app.agreement.CardConsentLink
import app.booking.AuthDetailsScreen
import app.booking.BookingStep
import app.booking.DocFeedContent
import app.booking.GuardedAction
import app.booking.PersonalInfoScreen
import app.booking.PollingCoroutine
import app.payout.ui.ViewModelFactory
import app.screens2.DocumentReadScreen
import app.screens2.PhoneConfirmationScreen
import app.screens2.SmsCodeScreen
import kotlinx.coroutines.flow.update
import photos.PropertiesPhotoScreen
import prompts.RunCardConsentPrompt
import steps.OnboardingCompleteStep
import steps.customerAddress
import app.booking.OnboardingStep
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.common.IconCache
import app.driver.model.Otherwise
import app.driver.model.VerificationState
import app.intervals.ParkingUi
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.support.UiHelpers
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
     * Valid indices run from 0 until size. Index 3 on a 3-element list throws, and any index on an
     * empty list throws. On success it returns nothing.
     */
    fun checkIndex(index: Int, list: List<*>) {
        val size = list.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
        }
    }

    /**
     * This is a half-open range check, as subList uses. fromIndex may equal toIndex (an empty
     * range), and toIndex may equal size. Order is checked first, so (5, 2) on a 1-element list
     * reports the order error rather than the bounds.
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
     * Stops at the first char whose code is 128 or more or that Character.isLetter accepts.
     * "12-34" gives false and "12a" gives true at index 2. An empty string gives false. ASCII
     * digits, spaces and punctuation never count.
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

    fun logDebug(tag: String, format: String, arg: Any?) {
        val fullTag = "TRuntime.$tag"
        // String.format runs only when DEBUG is loggable for the prefixed tag, so the formatting
        // cost is paid only when the line is written.
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg))
        }
    }

    /**
     * Each byte comes from two hex digits, high nibble first; Character.digit accepts either case.
     * "0aFF" gives bytes 10 and -1. An odd length throws before any parsing, and an empty string
     * gives an empty array.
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
            // 255 does not fit a signed byte, so toByte keeps the low 8 bits and 255 becomes -1.
            bytes[i] = (high * 16 + low).toByte()
        }
        return bytes
    }

    // Whether ActionBar.onMenuKeyEvent has been looked up.
    @JvmField
    var menuKeyEventLookedUp = false

    /**
     * Stays null when getMethod failed. menuKeyEventLookedUp then keeps the lookup from being
     * tried again.
     */
    @JvmField
    var cachedMethod: Method? = null

    // Whether Dialog.mOnKeyListener has been looked up.
    @JvmField
    var initialized = false

    /**
     * Made accessible once when found, then read on every dialog key event that goes through
     * dispatchKeyEventToWindow.
     */
    @JvmField
    var cachedField: Field? = null

    /**
     * Logs an error under the "TRuntime." tag prefix when error logging is enabled for it.
     */
    @JvmStatic
    fun logError(tag: String, message: String, e: Exception) {
        val safeTag = "TRuntime.$tag"
        // When ERROR is not loggable for the prefixed tag, the message and exception are dropped
        // without a trace.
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
            // Masking with 0xFF turns a negative byte into 0..255 before it is split into two
            // nibbles. -1 becomes 255 and gives "ff"; 10 gives "0a". The builder is sized for
            // exactly two chars per byte.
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
     * Draws the whole image, with source offset zero and source size equal to the image's width
     * and height, so nothing is cropped. Only filterQuality varies.
     */
    fun bitmapPainter(image: ImageBitmap, filterQuality: FilterQuality): BitmapPainter =
        BitmapPainter(image, IntOffset.Zero, IntSize(image.width, image.height), filterQuality)

    /**
     * Each set bit adds its name, and the names are joined by "|" in the listed order. modes 5 (4
     * or 1) gives "IMAGE_CAPTURE|PREVIEW". 0, or bits other than 1, 2 and 4, give an empty string.
     */
    fun captureModesToString(modes: Int): String = listOf(
        4 to "IMAGE_CAPTURE",
        1 to "PREVIEW",
        2 to "VIDEO_CAPTURE",
    ).filter { (modes and it.first) != 0 }.joinToString("|") { it.second }

    /** An SBP bank to choose: its name, bold while [selected]; a tap calls [onClick] while [enabled]. */
    @JvmStatic
    @Composable
    fun ContentCard(bank: app.driver.model.SbpBank, selected: Boolean, enabled: Boolean, onClick: () -> Unit) = Text(
        bank.name,
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 8.dp),
        color = app.ui.cards.KitColors.textPrimary,
        style = KitText.style(15, if (selected) FontWeight.SemiBold else FontWeight.Normal),
    )

    /** The consent sheet's body: [title], and while [showDetails] the text that [state] holds. */
    @Composable
    fun ConsentDialogContent(showDetails: Boolean, title: String, state: androidx.compose.runtime.MutableState<*>) {
        Text(title, color = app.ui.cards.KitColors.textPrimary, style = KitText.style(16, FontWeight.SemiBold))
        // A state holding anything other than a String shows no second line, even when showDetails
        // is true.
        if (showDetails) (state.value as? String)?.let { Text(it, color = app.ui.cards.KitColors.textSecondary, style = KitText.style(14, FontWeight.Normal)) }
    }

    /** The park's contacts under a screen's buttons. */
    @Composable
    fun FooterContent() = app.extras.ExtraUi.ContactsBlock(style = app.contacts.ContactStyle.LINK, title = "Связь с парком")

    /**
     * A confirmation dialog for deleting the bound card. The confirm button calls onBindCard. The
     * cancel button and dismissing the dialog both call onUnbindCard. SubscriptionSection passes
     * card removal as onBindCard.
     */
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
        // The vector is built on the first call only and stored in keyboardArrowDownCache; later
        // calls return that same instance.
        keyboardArrowDownCache?.let { return it }
        // A 24x24 vector with one filled path: a closed chevron pointing down, traced as a polygon
        // from the left arm to the tip and back.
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
     * Rotates about the point (0.5, 0.5) around the z axis: translate to the center, rotate, then
     * translate back. Each Matrix call multiplies into the given array in place, so the caller's
     * matrix gains this transform.
     */
    fun rotateTransform(matrix: FloatArray, degrees: Float) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
        Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f)
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
    }

    /**
     * Mirrors y about 0.5 and leaves x unchanged: a point with y 0.2 ends at 0.8. The -0.0 x
     * offset has no effect.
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
        // active needs both the approved flag and a status other than UPLOADING. An approved row
        // that is still uploading therefore shows the spinner and inactive colors.
        val active = approved && st != ApiException.UPLOADING
        // The row is clickable only while unlocked. The badge, title and status label below still
        // follow the status even when clicks are off.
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
                // The branch order matters: UPLOADING wins over active, so a spinner replaces both
                // the check icon and the number while a shot is uploading.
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
                // A RETAKE title stays in the secondary color even when active, and a warning line
                // under it asks for the shot to be taken again.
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
            // APPROVED and RETAKE share the highlight color and DRAFT uses the primary text color.
            // Any other status shows the accent color while unlocked and the disabled color
            // otherwise.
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

    fun dialContact(context: Context, contacts: ParkContactInfo) {
        // Ссылка используется как есть, если это уже tel:, иначе собирается из номера
        val uri = contacts.phoneUri.takeIf { it.startsWith("tel:") } ?: "tel:${contacts.phone}"
        // ACTION_DIAL only opens the dialer with the number filled in. runCatching drops any
        // failure, for example no app able to handle the intent, so the tap then does nothing.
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
        // The callback object is created once. rememberUpdatedState lets it call the onBack from
        // the latest composition, not the one it was created in.
        val onBackPressed by rememberUpdatedState(onBack)
        val backCallback = remember {
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        }
        // enabled is pushed to the callback after every successful composition, so toggling it
        // needs no new callback.
        SideEffect {
            backCallback.isEnabled = enabled
        }
        // Throws at composition time when no dispatcher owner is provided, rather than dropping
        // back presses silently.
        val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
            ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
        val backDispatcher = backDispatcherOwner.onBackPressedDispatcher
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the lifecycle owner and the dispatcher. If either changes, the callback is
        // removed and added again. addCallback with an owner also ties it to that owner's
        // lifecycle, and onDispose removes it regardless.
        DisposableEffect(lifecycleOwner, backDispatcher) {
            backDispatcher.addCallback(lifecycleOwner, backCallback)
            onDispose {
                backCallback.remove()
            }
        }
    }

    /**
     * The system treats PendingIntents with the same request code and an equal intent as one.
     * Calls with the same context and code therefore refer to the same broadcast to
     * GeoLocationReceiver; requestLocationUpdates uses code 7101. From API 31 one extra flag is
     * added to the fixed flag.
     */
    fun getGeoUpdatePendingIntent(context: Context, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, GeoLocationReceiver::class.java).setAction("ru.dalbetix.driver.geo.LOCATION_UPDATE"),
            (if (Build.VERSION.SDK_INT >= 31) 33554432 else 0) or 134217728
        )

    /**
     * The !! throws if getSystemService returns no UserManager.
     */
    fun isUserUnlocked2(context: Context): Boolean =
        context.getSystemService(UserManager::class.java)!!.isUserUnlocked()



    // Renders the booking status for the onboarding state, choosing the matching caption,
    // button and card section for each step.
    @Composable
    fun renderBookingStatus(state: OnboardingUiState, viewModel: OnboardingViewModel, onVerification: () -> Unit) {
        // The == false check skips this block when selectedModel or its isSelected is null. Only
        // an explicit false shows the disabled button and the catalog hint, then returns before
        // any step logic.
        if (state.selectedModel?.isSelected == false) {
            PrimaryButton(
                text = "Свободных машин этой модели нет",
                onClick = {},
                enabled = false,
            )
            showCaption(
                "Бронь станет доступна, когда одна из машин освободится. " +
                    "Свободные модели — в каталоге.",
            )
            return
        }

        val phoneVerified = state.phone?.verified
        val cardBound = state.card?.bound
        val cardConsent = state.card?.bindRequires?.consent
        // The inner when takes the first match, in this order: phone, moderation, any other
        // non-approved verification, unbound card, bound card needing consent, otherwise READY. A
        // verified phone, APPROVED verification and a bound card with consent true give
        // CARD_CONSENT. A null phone or card skips its checks.
        when (
            when {
                phoneVerified == false -> OnboardingStep.PHONE
                state.verification == VerificationState.MODERATION -> OnboardingStep.MODERATION
                // A null verification does not count as unverified, so it falls through to the
                // card checks.
                state.verification != null && state.verification != VerificationState.APPROVED -> OnboardingStep.VERIFICATION
                cardBound == false -> OnboardingStep.CARD
                cardBound == true && cardConsent == true -> OnboardingStep.CARD_CONSENT
                else -> OnboardingStep.READY
            }
        ) {
            OnboardingStep.PHONE -> {
                showCaption("Для брони и подписания договора нужен подтверждённый номер телефона.")
                PrimaryButton(
                    text = "Подтвердить телефон",
                    onClick = viewModel::toPhoneConfirm,
                    loading = state.isBusy,
                )
            }

            OnboardingStep.VERIFICATION -> {
                // Only REJECTED gets the re-upload text. Any other non-approved, non-moderation
                // state gets the one-time check text.
                showCaption(
                    if (state.verification == VerificationState.REJECTED) {
                        "Документы не прошли проверку — их нужно загрузить заново."
                    } else {
                        "Права и паспорт проверяются один раз — до первой брони."
                    },
                )
                PrimaryButton(
                    text = "Пройти проверку документов",
                    onClick = onVerification,
                    loading = state.isBusy,
                )
            }

            OnboardingStep.MODERATION -> {
                showCaption(
                    "Права и паспорт на проверке. После одобрения здесь появится кнопка «Забронировать».",
                )
                // During moderation the button is secondary, but it still calls onVerification so
                // the user can open the documents.
                SecondaryButton(
                    text = "Документы на проверке",
                    onClick = onVerification,
                )
            }

            OnboardingStep.CARD -> {
                showCaption(
                    "Без привязанной карты забронировать машину нельзя. " +
                        "Бронь бесплатная — с карты ничего не списывается.",
                )
                CardBindingSection(state = state, viewModel = viewModel, selected = true)
            }

            OnboardingStep.CARD_CONSENT -> {
                // The pen icon is built once and then reused from the cache.
                var icon = IconCache.draw
                // IconCache.draw is shared static state. The check and the store are not atomic,
                // so two compositions may each build the icon, and the last store stays.
                if (icon == null) {
                    val builder = ImageVector.Builder(
                        name = "Outlined.Draw",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24f,
                        viewportHeight = 24f,
                        autoMirror = false,
                    )
                    val path = PathBuilder()
                    path.moveTo(18.85f, 10.39f)
                    path.lineToRelative(1.06f, -1.06f)
                    path.curveToRelative(0.78f, -0.78f, 0.78f, -2.05f, 0.0f, -2.83f)
                    path.lineTo(18.5f, 5.09f)
                    path.curveToRelative(-0.78f, -0.78f, -2.05f, -0.78f, -2.83f, 0.0f)
                    path.lineToRelative(-1.06f, 1.06f)
                    path.lineTo(18.85f, 10.39f)
                    path.close()
                    path.moveTo(14.61f, 11.81f)
                    path.lineTo(7.41f, 19.0f)
                    path.horizontalLineTo(6.0f)
                    path.verticalLineToRelative(-1.41f)
                    path.lineToRelative(7.19f, -7.19f)
                    path.lineTo(14.61f, 11.81f)
                    path.close()
                    path.moveTo(13.19f, 7.56f)
                    path.lineTo(4.0f, 16.76f)
                    path.verticalLineTo(21.0f)
                    path.horizontalLineToRelative(4.24f)
                    path.lineToRelative(9.19f, -9.19f)
                    path.lineTo(13.19f, 7.56f)
                    path.lineTo(13.19f, 7.56f)
                    path.close()
                    path.moveTo(19.0f, 17.5f)
                    path.curveToRelative(0.0f, 2.19f, -2.54f, 3.5f, -5.0f, 3.5f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    path.curveToRelative(1.54f, 0.0f, 3.0f, -0.73f, 3.0f, -1.5f)
                    path.curveToRelative(0.0f, -0.47f, -0.48f, -0.87f, -1.23f, -1.2f)
                    path.lineToRelative(1.48f, -1.48f)
                    path.curveTo(18.32f, 15.45f, 19.0f, 16.29f, 19.0f, 17.5f)
                    path.close()
                    path.moveTo(4.58f, 13.35f)
                    path.curveTo(3.61f, 12.79f, 3.0f, 12.06f, 3.0f, 11.0f)
                    path.curveToRelative(0.0f, -1.8f, 1.89f, -2.63f, 3.56f, -3.36f)
                    path.curveTo(7.59f, 7.18f, 9.0f, 6.56f, 9.0f, 6.0f)
                    path.curveToRelative(0.0f, -0.41f, -0.78f, -1.0f, -2.0f, -1.0f)
                    path.curveTo(5.74f, 5.0f, 5.2f, 5.61f, 5.17f, 5.64f)
                    path.curveTo(4.82f, 6.05f, 4.19f, 6.1f, 3.77f, 5.76f)
                    path.curveTo(3.36f, 5.42f, 3.28f, 4.81f, 3.62f, 4.38f)
                    path.curveTo(3.73f, 4.24f, 4.76f, 3.0f, 7.0f, 3.0f)
                    path.curveToRelative(2.24f, 0.0f, 4.0f, 1.32f, 4.0f, 3.0f)
                    path.curveToRelative(0.0f, 1.87f, -1.93f, 2.72f, -3.64f, 3.47f)
                    path.curveTo(6.42f, 9.88f, 5.0f, 10.5f, 5.0f, 11.0f)
                    path.curveToRelative(0.0f, 0.31f, 0.43f, 0.6f, 1.07f, 0.86f)
                    path.lineTo(4.58f, 13.35f)
                    path.close()
                    // path.nodes is read only after every subpath has been closed, so the single
                    // filled path holds all the outlines.
                    builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
                    icon = builder.build()
                    IconCache.draw = icon
                }
                PrimaryButton(
                    text = "Подписать согласие на списание",
                    onClick = viewModel::openCardConsent,
                    leadingIcon = icon,
                    loading = state.isBusy,
                )
                showCaption(
                    "Для брони по новым условиям нужно новое согласие на списание с карты. " +
                        "Карту привязывать заново не нужно.",
                )
            }

            OnboardingStep.READY -> {
                PrimaryButton(
                    text = "Забронировать",
                    onClick = viewModel::book,
                    loading = state.isBusy,
                )
                showCaption("${UiHelpers.bookingHint}. Договор можно прочитать здесь, подпись — при получении машины.")
            }
        }
    }

    /**
     * Shows the card message, an optional holder confirmation and the bind button. The button is
     * primary when selected, otherwise secondary. Both forms are enabled only while
     * cardBind.shouldAsk(card) holds, and only the primary one shows the busy spinner.
     */
    @Composable
    fun CardBindingSection(
        state: OnboardingUiState,
        viewModel: OnboardingViewModel,
        selected: Boolean,
    ) {
        state.cardMessage?.let { ParkingUi.BodyText(it) }
        val cardBindAsk = state.cardBind
        val cardStatus = state.card
        // The holder confirmation shows only when isRequired(card) holds. Toggling it goes to
        // setHolderConfirmed, which in turn can change what shouldAsk returns for the button
        // below.
        if (cardBindAsk.isRequired(cardStatus)) {
            CardBindAskAlias(cardBindAsk.holderConfirmed, viewModel::setHolderConfirmed)
        }
        // While a bank page is awaited, the same button offers to reopen it instead of starting a
        // new binding. Both labels call startCardBinding.
        val buttonTitle = if (state.awaitingCard) "Открыть страницу банка снова" else "Привязать карту"
        if (selected) {
            PrimaryButton(
                text = buttonTitle,
                onClick = viewModel::startCardBinding,
                loading = state.isBusy,
                enabled = cardBindAsk.shouldAsk(cardStatus)
            )
        } else {
            SecondaryButton(
                text = buttonTitle,
                onClick = viewModel::startCardBinding,
                enabled = cardBindAsk.shouldAsk(cardStatus)
            )
        }
    }

    @Composable
    fun showCaption(text: String) {
        Text(
            text = text,
            color = CardColors.Gray,
            style = AppFonts.createSecondaryTextStyle(
                12,
                FontWeight.Medium
            )
        )
    }

    /**
     * The route "onboarding": one screen per booking step, from the catalog to the signed rental. The
     * view model's prompts leave for their routes (PEP agreement, PDN consent, identity check, card
     * consent); back goes one step back, and from the first step leaves the route.
     */
    @Composable
    @JvmStatic
    fun SigningScreen(
        onClose: () -> Unit,
        onVerification: () -> Unit,
        onPepAgreement: () -> Unit,
        onPdnConsent: () -> Unit,
        consentLink: CardConsentLink,
        key: String? = null,
    ) {
        // The optional key selects which view model instance is used.
        val context = LocalContext.current
        val vm: OnboardingViewModel =
            viewModel(key = key, factory = ViewModelFactory(context, 1))
        // collectAsState recomposes on each new state. Callbacks that must see the value at call
        // time read vm.state.value instead.
        val state by vm.state.collectAsState()
        // A step's back returns to the step before it; only the first step's back closes the route.
        val onStepBack = GuardedAction(vm, onClose, 0)

        // System back is ignored while a request runs, so the step cannot change under a pending
        // call.
        BackHandler {
            if (!vm.state.value.isBusy) onStepBack()
        }

        // The card consent prompt is driven by state.cardBind.consentPrompt. The view model is
        // told when the prompt is shown and when it is signed.
        RunCardConsentPrompt(
            link = consentLink,
            signed = state.cardBind.consentPrompt,
            onShown = vm::cardConsentPromptShown,
            onSigned = vm::onCardConsentSigned,
        )

        // The card binding effects run for every step, so a bank page or a poll started on one
        // step keeps going after a step change.
        ObserveState(state = state, viewModel = vm)

        val lifecycleOwner = LocalLifecycleOwner.current
        // The observer is removed on dispose or on a new lifecycle owner, so a replaced owner does
        // not keep calling refresh.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) vm.refresh()
            }
            // The lifecycle replays events up to its current state to a new observer, so an
            // already-resumed owner triggers the refresh once right away.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // This reruns only when the signal value changes. False does nothing, and a
        // signal that stays true does not fire again. The view model call runs before
        // navigation leaves this screen.
        LaunchedEffect(state.pepPrompt) {
            if (state.pepPrompt) {
                vm.kickPropertyDonutsFromCachedSnapshot()
                onPepAgreement()
            }
        }

        // The same pattern as the PEP prompt: the view model is told first, then navigation leaves
        // for the PDN consent route.
        LaunchedEffect(state.pdnPrompt) {
            if (state.pdnPrompt) {
                vm.onPdnConsentOpened()
                onPdnConsent()
            }
        }

        // The same pattern for the identity check: onVerificationOpened runs before onVerification
        // navigates away.
        LaunchedEffect(state.verificationPrompt) {
            if (state.verificationPrompt) {
                vm.onVerificationOpened()
                onVerification()
            }
        }

        // This reads vm.state.value when the close happens, not the captured state, so the
        // latest isBusy decides. Closing does nothing while a request is running.
        val onCloseGuarded: () -> Unit = { if (!vm.state.value.isBusy) onStepBack() }

        // Each onboarding step has its own screen.
        when (state.step) {
            BookingStep.CATALOG -> AuthDetailsScreen(state, vm, onCloseGuarded)

            BookingStep.CAR_DETAIL -> customerAddress(state, vm, onCloseGuarded, onVerification)

            BookingStep.PHONE -> PhoneConfirmationScreen(state, vm, onCloseGuarded)

            // BOOKING and DONE get the raw onClose. Their close therefore skips the isBusy guard
            // and leaves the route instead of going one step back.
            BookingStep.BOOKING -> PersonalInfoScreen(state, vm, onClose)

            // onReachedEnd marks the open document as read only when openDoc is non-null;
            // otherwise the callback does nothing.
            BookingStep.DOC_READ -> DocumentReadScreen(
                state = state,
                onBack = onCloseGuarded,
                onConfirm = vm::onOpenDocReachedEnd,
                onReachedEnd = { state.openDoc?.let(vm::markDocumentRead) },
                onShare = vm::loadDocumentPdf,
            )
            BookingStep.DOC_FEED -> DocFeedContent(state, vm, onCloseGuarded)
            BookingStep.SIGN_CODE -> SmsCodeScreen(
                state = state,
                onBack = onCloseGuarded,
                onConfirm = vm::confirmSign,
                onResend = vm::onSignRequested,
            )
            BookingStep.HANDOVER_PHOTOS -> PropertiesPhotoScreen(
                tracker = vm.handoverPhotoViews,
                onClose = onCloseGuarded,
            )
            BookingStep.DONE -> OnboardingCompleteStep(
                state = state,
                onClose = onClose,
            )
        }
    }

    /** The card binding's effects: the bank page opens once per link in a Custom Tab; while the bank answers, the card is polled. */
    @Composable
    fun ObserveState(state: OnboardingUiState, viewModel: OnboardingViewModel) {
        val context = LocalContext.current
        // The link is cleared before the page opens, so it opens once.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(state.cardBindingUrl, block = OpenLinkAction(state, viewModel, context, null) as suspend CoroutineScope.() -> Unit)
        // Keyed on awaitingCard. Each change cancels the running poll and starts PollingCoroutine
        // again with the state of that composition.
        LaunchedEffect(state.awaitingCard) { PollingCoroutine(state, viewModel).run() }
    }

    /**
     * Splits a message into blocks. Markdown text is parsed line by line; any other format
     * becomes a single paragraph.
     */
    @JvmStatic
    fun parseMessageBlocks(text: String, format: String, legacy: Boolean): List<Any?> {
        // Any format other than exactly "markdown" gives a single Paragraph. In legacy mode inline
        // markup is parsed; otherwise the text is kept as one unstyled run.
        if (format != "markdown") {
            if (legacy) {
                return listOf(Paragraph(MarkdownParser.parseInline(text, false)))
            } else {
                return listOf(Paragraph(listOf(StyledText(text, false))))
            }
        }

        // CRLF becomes LF before the split, and each line is trimmed. Indentation is lost, and a
        // line of only spaces counts as blank.
        val lines = text.replace("\r\n", "\n").split("\n").map { it.trim() }
        val blocks = mutableListOf<Any?>()
        // blankPending records that a blank line, or a line that produced no block, came before
        // the next block. A block gets attach true only when such a gap precedes it and at least
        // one block already exists.
        var blankPending = false
        var index = 0

        while (index < lines.size) {
            val line = lines[index]
            // consumed is the index after the last line the current block uses. It is one line
            // past index for everything except tables.
            var consumed = index + 1
            val block: Any? = if (line.isEmpty()) {
                null
            } else if (line.startsWith("|")) {
                val start = index
                while (consumed < lines.size && lines[consumed].startsWith("|")) {
                    consumed++
                }
                val tableLines = lines.subList(start, consumed)
                // The table line run ends at the first line that does not start with "|", so a
                // blank line ends a table.
                val canClaim = blankPending && blocks.isNotEmpty()
                // The second line counts as a separator only when it matches tableSeparatorRegex.
                // It is then dropped from the rows: header, separator and two body lines give
                // three rows with withSeparator true.
                val withSeparator = tableLines.size > 1 && MarkdownParser.tableSeparatorRegex.matches(tableLines[1])
                val rowsSource = if (withSeparator) {
                    tableLines.filterIndexed { index, _ -> index != 1 }
                } else {
                    tableLines
                }
                // Only the leading pipe is removed. "| a | b |" gives cells " a " and " b ", and
                // "| a | b" gives " a " and " b".
                val rows = rowsSource.map { row ->
                    val content = row.removePrefix("|")
                    var current = StringBuilder()
                    val cells = ArrayList<String>()
                    var i = 0

                    // Cells are split by hand, not with split, so that the escape check below can
                    // keep a backslash-pipe inside a cell.
                    while (i < content.length) {
                        val ch = content[i]
                        // An escaped pipe stays inside the cell.
                        if (ch == '\\' && i + 1 < content.length && content[i + 1] == '|') {
                            current.append('|')
                            i += 2
                            continue
                        }

                        if (ch == '|') {
                            cells.add(current.toString())
                            current.setLength(0)
                            i++
                            continue
                        }

                        current.append(ch)
                        i++
                    }

                    // A blank remnant after the last pipe is dropped, so a closing pipe does not
                    // add an empty last cell. Blank cells between pipes are kept.
                    if (!current.isBlank()) {
                        cells.add(current.toString())
                    }

                    cells.map { cell -> MarkdownParser.inlineSpans(cell.trim()) }
                }
                // Shorter rows are padded with empty span lists up to the widest row: rows of 2
                // and 3 cells both end with 3. At least the current line is always in the table.
                val columns = rows.maxOfOrNull { it.size } ?: 0
                Table(
                    ArrayList(rows.map { row -> row + List(columns - row.size) { emptyList<Any?>() } }),
                    withSeparator,
                    canClaim
                )
            } else {
                val attach = blankPending && blocks.isNotEmpty()

                when {
                    // The closing condition marker produces no block and so acts like a blank
                    // line: the next block gets attach true.
                    line == "{{/если}}" -> null

                    line == "{{#иначе}}" -> Otherwise(attach)

                    // The regex is matched twice, once to test and once to read the groups. Group
                    // 2 becomes the first Condition argument, and whether group 1 is non-empty
                    // becomes the second.
                    MarkdownParser.conditionRegex.matchEntire(line) != null -> {
                        val match = MarkdownParser.conditionRegex.matchEntire(line)!!
                        Condition(
                            match.groupValues[2],
                            match.groupValues[1].isNotEmpty(),
                            attach
                        )
                    }

                    MarkdownParser.headingRegex.matchEntire(line) != null -> {
                        val match = MarkdownParser.headingRegex.matchEntire(line)!!
                        // The heading level is the length of the first captured group, and the
                        // trimmed second group becomes its spans.
                        Heading(
                            match.groupValues[1].length,
                            MarkdownParser.inlineSpans(match.groupValues[2].trim()),
                            attach
                        )
                    }

                    MarkdownParser.dividerRegex.matches(line) -> Divider(attach)

                    line.startsWith(">") -> {
                        val quote = line.removePrefix(">").trim()
                        // A ">" line with nothing after it produces no block and counts as a blank
                        // line.
                        if (quote.isNotEmpty()) Quote(MarkdownParser.inlineSpans(quote), attach) else null
                    }

                    MarkdownParser.listItemRegex.matchEntire(line) != null -> {
                        val match = MarkdownParser.listItemRegex.matchEntire(line)!!
                        ListItem(
                            match.groupValues[1],
                            MarkdownParser.inlineSpans(match.groupValues[2].trim()),
                            attach
                        )
                    }

                    else -> Paragraph(MarkdownParser.inlineSpans(line), attach)
                }
            }

            // No block is stored for blank lines; they only set blankPending, so several blank
            // lines in a row give one gap.
            if (block == null) {
                blankPending = true
                index = consumed
                continue
            }

            blocks.add(block)
            blankPending = false
            index = consumed
        }

        return blocks
    }

    /**
     * Sets the space before a block: 0 for the first, 18 before a level-1 heading, 14 before other
     * headings, 4 before a non-table, non-divider block without a gap, and 10 otherwise. A
     * Paragraph after another block gets 4 when hasGap is false and 10 when true; tables and
     * dividers always get 10.
     */
    fun blockSpacing(block: HasGap, isFirst: Boolean): Int =
        when {
            isFirst -> 0
            block is Heading -> if (block.level == 1) 18 else 14
            block !is Table && block !is Divider && !block.hasGap() -> 4
            else -> 10
        }
}
