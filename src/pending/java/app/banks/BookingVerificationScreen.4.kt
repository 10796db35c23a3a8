package app.banks

import android.content.Intent
import android.os.Build
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.account.getCheckIcon
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.booking.SessionStep
import app.driver.model.CatalogCar
import app.driver.model.SbpBank
import app.intervals.ParkingUi
import app.payout.ui.PayoutUi
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardShapes
import java.lang.reflect.Method
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import l7.A_2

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

@Composable
fun ContentCard(
    bank: SbpBank,
    selected: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // Clicks work only while highlighted; a selected row that is not highlighted shows a spinner
    // instead of the check mark.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CardShapes.cornerRadius))
            .background(if (selected) CardColors.OrangeLight else CardColors.Indigo)
            .clickable(enabled = highlighted, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = bank.name.ifBlank { bank.id },
            modifier = Modifier.weight(1f),
            color = if (selected) CardColors.Orange else CardColors.White,
            style = AppFonts.createSecondaryTextStyle(15, y1.z_2.h),
        )
        // The last-used badge is hidden once the bank is selected.
        if (bank.lastUsed && !selected) {
            SectionTitle("Последний")
        }
        when {
            // A selected but disabled row is still being processed.
            selected && !highlighted -> CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = CardColors.Ivory,
                strokeWidth = 2.dp,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Butt,
            )
            selected -> Icon(
                imageVector = getCheckIcon(), contentDescription = "Выбран",
                modifier = Modifier.size(18.dp), tint = CardColors.Orange
            )
        }
    }
}

fun hasSameValue(first: Int, second: Int): Boolean = first == second

/**
 * Draws the whole image, from the top-left corner at its full size.
 */
fun bitmapPainter(image: ImageBitmap, filterQuality: FilterQuality): BitmapPainter =
    BitmapPainter(image, IntOffset.Zero, IntSize(image.width, image.height), filterQuality)

// Snapping fling behaviour for the given scroll state.
@Composable
fun rememberSwipeState(state: h0.e): b0.g_2 {
    val snapDistance = h0.B_2()
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    val snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 1f)
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // The snapping behaviour is rebuilt whenever the scroll state, specs, density or layout
    // direction change.
    return remember(state, decayAnimationSpec, snapAnimationSpec, snapDistance, density, layoutDirection) {
        val snapLayoutInfoProvider = U0.b_2(state, h0.o_2(state, layoutDirection, 0.5f), snapDistance)
        b0.g_2(snapLayoutInfoProvider, decayAnimationSpec, snapAnimationSpec)
    }
}

@Composable
fun ContractDetails(car: CatalogCar) {
    Text(
        text = car.brandAndModel,
        style = AppFonts.createSecondaryTextStyle(15, y1.z_2.h),
        color = CardColors.White
    )
    // The plate row is hidden entirely when the plate number is blank.
    if (car.plateNumber.isNotBlank()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Госномер",
                style = AppFonts.createSecondaryTextStyle(12, y1.z_2.f),
                color = CardColors.Gray
            )
            Text(
                text = car.plateNumber,
                style = AppFonts.createTextStyle(15, y1.z_2.h),
                color = CardColors.White
            )
        }
    }
    // Blank colours and years of 0 or less are dropped: colour "Red " with year 0 shows just
    // "Red"; with neither, no line is shown.
    val details =
        listOfNotNull(car.color.trim().takeIf { it.isNotEmpty() }, car.year.takeIf { it > 0 }?.let { "$it г." })
    if (details.isNotEmpty()) {
        Text(
            text = details.joinToString(" · "),
            style = AppFonts.createSecondaryTextStyle(13, y1.z_2.f),
            color = CardColors.GrayLight
        )
    }
}

/**
 * Maps Java TLS protocol names; "TLSv1" is TLS 1.0, and any other name throws
 * IllegalArgumentException.
 */
fun parseTlsVersion(javaName: String): A_2 = when (javaName) {
    "TLSv1.3" -> A_2.TLS_1_3
    "TLSv1.2" -> A_2.TLS_1_2
    "TLSv1.1" -> A_2.TLS_1_1
    "TLSv1" -> A_2.TLS_1_0
    "SSLv3" -> A_2.SSL_3_0
    else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
}

@Composable
fun SubscriptionSection(
    state: OnboardingUiState,
    viewModel: OnboardingViewModel,
    onClose: () -> Unit,
) {
    val activePass = state.activePass
    val paidUntil = activePass?.paidUntil
    var now by remember { mutableStateOf(Instant.now()) }
    // Updates now every second to drive the expiry check above; the loop is cancelled when this
    // composable leaves the composition.
    LaunchedEffect(Unit) {
        while (true) { now = Instant.now(); delay(1_000) }
    }
    // A null paidUntil compares against Long.MAX_VALUE, so a screen without a paid-until time
    // never counts as expired.
    val expired = now.epochSecond >= (paidUntil?.epochSecond ?: Long.MAX_VALUE)
    // Keying on expired restarts this effect when the one-second tick crosses paidUntil, so the
    // refresh fires at expiry and not only when paidUntil changes.
    LaunchedEffect(paidUntil, expired) {
        if (paidUntil != null && now.epochSecond >= paidUntil.epochSecond) viewModel.refresh(SessionStep.Onboarding)
    }
    LaunchedEffect(activePass?.documentId) {
        viewModel.refreshDocument()
    }
    var hasCard by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The permission is read once here; afterwards only the ON_RESUME observer below updates it.
    var notificationsEnabled by remember {
        mutableStateOf(
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-read the notification permission whenever the screen comes back to the foreground.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                notificationsEnabled =
                    NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer when the screen is disposed or the lifecycle owner changes, so no
        // stale observer keeps writing this state.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The dialog stays up while hasCard is true; both of its actions reset the flag, and only the
    // confirm action also calls removeCard.
    if (hasCard) {
        ActionBar(
            onBindCard = { viewModel.removeCard(); hasCard = false },
            onUnbindCard = { hasCard = false },
        )
    }
    val contractNumber = activePass?.contractNumber
    // Only a pass whose actSigning is true counts; with no pass this is false.
    val active = activePass?.actSigning == true
    showTitledCard(
        title = if (active) "Подпись акта" else "Машина забронирована",
        subtitle = contractNumber?.let { "Договор №$it" },
        onClose = onClose,
        header = {
            PayoutUi.ContractAction(
                accepting = active,
                error = state.message,
                onClick = { viewModel.regenerateDocument() },
            )
        },
    ) {
        // Returning early ends only the card content, and it lets the code below read activePass
        // without null checks.
        if (activePass == null) {
            Text("Договор ещё не создан", color = CardColors.Gray)
            return@showTitledCard
        }
        Row(Modifier.fillMaxWidth()) {
            Text("Действует до", style = AppFonts.createTextStyle(15, y1.z_2.h))
            Spacer(Modifier.weight(1f))
            Text(
                paidUntil?.let {
                    // Formats in the device's default time zone; with no paidUntil the text is
                    // empty.
                    DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZoneId.systemDefault()).format(it)
                }.orEmpty()
            )
        }
        StatusRow("Уведомления", if (notificationsEnabled) "Разрешены" else "Запрещены")
        if (!notificationsEnabled) {
            Text(
                "Включите уведомления, чтобы контролировать пополнение счёта.",
                style = AppFonts.createSecondaryTextStyle(13, y1.z_2.h),
                color = CardColors.Orange
            )
            // From Android O the package goes in the platform app-package extra; older releases
            // read the "app_package" and "app_uid" extras instead.
            OutlinedButton(
                onClick = {
                    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.packageName) else Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra(
                        "app_package", context.packageName
                    ).putExtra("app_uid", context.applicationInfo.uid)
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text("Включить в настройках") }
        }
        if (activePass.actSigning) {
            Button(
                onClick = { hasCard = true },
                enabled = !state.bindingInProgress
            ) {
                // While binding is in progress the button is disabled and shows a spinner before
                // its label.
                if (state.bindingInProgress) CircularProgressIndicator(
                    Modifier.padding(end = 8.dp).size(18.dp), strokeWidth = 2.dp
                )
                Text("Удалить карту")
            }
        }
    }
}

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

@Composable
fun CardBindingSection(
    state: OnboardingUiState,
    viewModel: OnboardingViewModel,
    selected: Boolean,
) {
    state.message?.let { ParkingUi.BodyText(it) }
    val cardBindAsk = state.cardBindAsk
    val cardStatus = state.cardStatus
    // The holder confirmation checkbox appears only when the current card status calls for it.
    if (cardBindAsk.requiresHolderConfirmation(cardStatus)) {
        CardBindAskAlias(cardBindAsk.holderConfirmed, viewModel::setHolderConfirmed)
    }
    val buttonTitle = if (state.bankPageOpened) "Открыть страницу банка снова" else "Привязать карту"
    // Both buttons start the same binding; only the selected variant shows a loading state.
    if (selected) {
        PrimaryButton(
            text = buttonTitle,
            onClick = viewModel::startCardBinding,
            loading = state.bindingInProgress,
            enabled = cardBindAsk.canStartBinding(cardStatus)
        )
    } else {
        SecondaryButton(
            text = buttonTitle,
            onClick = viewModel::startCardBinding,
            enabled = cardBindAsk.canStartBinding(cardStatus)
        )
    }
}
