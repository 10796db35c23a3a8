/*
 * Renders the location-consent journey as Compose screens. A consent document is parsed into
 * titled sections and offered for acceptance. After acceptance the user moves through permission
 * steps, and a status screen lets them review what is shared, fix issues, turn off battery
 * optimisation, withdraw consent or ask the park for help. Permission state comes from one
 * remembered flow object that re-reads the system on every resume and falls back to app settings
 * once a step has been permanently refused. Consent state is collected from GeoTracker.sharedFlow,
 * and accept, withdraw and load outcomes come from ParkingViewModel.uiState, each instance
 * selected by its view-model key.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.Sensors
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import cards.CardBlock
import app.ui.buttons.LinkButton
import app.components.Components.PrimaryButton
import app.payout.ui.ViewModelFactory as AppViewModelFactory
import app.geo2.GeoSyncStep as AccessAction
import app.geo2.GeoPatterns as ConsentTextPatterns
import app.geo2.GeoAccessPlan
import app.geo2.GeoConsentItem
import app.geo2.GeoOverview
import app.geo2.GeoPermissions
import app.geo2.GeoPhone
import app.geo2.GeoPlaque
import app.geo2.GeoStepView
import app.geo2.GeoTracker
import app.geo2.ItemStatus
import app.geo2.PrivacySection
import app.geo2.StepKind
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sheets.GeoSheet
import status.buildGeoOverview
import app.ui.cards.KitRadii as Corners
import theme.Dimens
import app.ui.cards.KitColors as Palette
import app.ui.cards.KitTypography as TextStyles
import app.ui.cards.KitText.style as textStyle
import app.ui.support.ErrorText
import app.ui.screens2.unsafeCast
import app.contracts.ContentLambda
import ui.PageContainer
import ui.consentStatusText
import ui.geoPlaque

/**
 * Marked volatile, so a write on one thread is seen by reads on any other thread without extra
 * locking.
 */
@JvmField
@Volatile
var locationPromptActive = false

// Set when the dialog shown once per process has shown (ShowOnceEffect).
@JvmField
var dialogShown = false

// Permissions asked for in the foreground step.
@JvmField
val LOCATION_PERMISSIONS = arrayOf(
    "android.permission.ACCESS_FINE_LOCATION",
    "android.permission.ACCESS_COARSE_LOCATION",
)

/**
 * Kept apart from LOCATION_PERMISSIONS because it is requested separately, only after a foreground
 * permission has been granted.
 */
private const val BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION"

// ------------------------------------------------------------------ Dialogs --

@Composable
fun WithdrawDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The confirm button does not close the dialog by itself, so the caller must clear its own
    // visibility flag in onConfirm (GeoScreen does). A tap outside the dialog or a back press goes
    // to onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Отозвать", color = Palette.danger) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Отмена", color = Palette.textSecondary) }
        },
        title = { Text("Отозвать согласие?", style = TextStyles.title) },
        text = { Text("Передача геопозиции будет остановлена", style = TextStyles.body) },
        containerColor = Palette.surface,
    )
}

/**
 * Explains the background step before the system request. Only the labels depend on the API level;
 * what onConfirm does is up to the caller, which in the permission flow launches the background
 * request.
 */
@Composable
fun BackgroundPermissionDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // From Android 11 background access is granted on the system settings page.
    val settingsOnly = Build.VERSION.SDK_INT >= 30
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // On API 30 and above the button says it opens settings, which matches the system
                // sending the background request to its settings page on those versions.
                Text(if (settingsOnly) "Открыть настройки" else "Разрешить", color = Palette.accent)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Позже", color = Palette.textSecondary) }
        },
        title = { Text("Доступ в фоне", style = TextStyles.title) },
        text = {
            Text(
                if (settingsOnly) "Разрешения → Геопозиция → Разрешить всегда"
                else "В окне выберите «Разрешить всегда»",
                style = TextStyles.body,
            )
        },
        containerColor = Palette.surface,
    )
}

/**
 * Builds the app-details settings intent with a "package:" URI for this app. Any exception from
 * startActivity, such as no activity to handle the intent, is swallowed, and nothing opens.
 */
fun openAppSettings(context: Context) {
    val intent = Intent(
        "android.settings.APPLICATION_DETAILS_SETTINGS",
        Uri.fromParts("package", context.packageName, null),
    )
    runCatching { context.startActivity(intent) }
}

// ----------------------------------------------------------- Permission flow --

private fun readPermissions(context: Context): GeoPermissions {
    // Foreground counts as granted when either fine or coarse location is granted.
    // Approximate-only access therefore still passes this step.
    val foreground =
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
    // Background requires foreground. Below API 29 no separate background permission exists, so
    // foreground alone implies background there.
    val background = foreground && (Build.VERSION.SDK_INT < 29 ||
        ContextCompat.checkSelfPermission(context, BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
    // The third value is precise access, which is true only when fine location itself is granted.
    return GeoPermissions(
        foreground,
        background,
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED,
    )
}

private fun isLocationEnabled(context: Context): Boolean {
    // "location" is the location service name. If the service is unavailable, the safe cast yields
    // null and location is reported as off.
    val manager = context.getSystemService("location") as? LocationManager
    return if (manager != null) LocationManagerCompat.isLocationEnabled(manager) else false
}

/**
 * Holds permission state for the current composition. The state is read once when first
 * remembered, then refreshed after each launcher result and on every resume. The returned actions
 * pick between the system request, the explanatory dialog and app settings.
 */
@Composable
fun rememberGeoPermissionFlow(askBackground: Boolean = true): PermissionFlowState {
    val context = LocalContext.current
    var permissions by remember { mutableStateOf(readPermissions(context)) }
    var locationEnabled by remember { mutableStateOf(isLocationEnabled(context)) }
    var showBackgroundDialog by remember { mutableStateOf(false) }
    // Steps the system will no longer prompt for. Once a step is here, the actions open app
    // settings instead.
    var refused by remember { mutableStateOf(emptySet<StepKind>()) }

    val refresh: () -> Unit = {
        permissions = readPermissions(context)
        locationEnabled = isLocationEnabled(context)
    }
    // After a denial, shouldShowRequestPermissionRationale returning false means the system will
    // not show the prompt again, so the step is marked as refused. A context that is not an
    // Activity never marks anything.
    val markRefused: (StepKind, String) -> Unit = { kind, permission ->
        val activity = context as? Activity
        if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            refused = refused + kind
        }
    }
    // refresh runs first so that the foreground check below sees the current grant and not the
    // state from before the request.
    val backgroundLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        refresh()
        // A background denial while foreground is missing is not recorded. In that case the
        // foreground step is the one that needs fixing.
        if (!granted && permissions.foreground) {
            markRefused(StepKind.BACKGROUND, BACKGROUND_LOCATION)
        }
    }
    // Both fine and coarse are requested together. The user may grant only coarse, which still
    // counts as foreground granted.
    val foregroundLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            refresh()
            // A refusal is recorded only when neither permission was granted, and the rationale
            // check uses fine location. Example: coarse-only grants nothing to refused and, with
            // askBackground on, goes straight on to the background dialog.
            if (result.values.none { it }) {
                markRefused(StepKind.FOREGROUND, LOCATION_PERMISSIONS[0])
            } else if (askBackground && !permissions.background) {
                // Chains foreground into background by showing the explanatory dialog first,
                // rather than launching the background request directly.
                showBackgroundDialog = true
            }
        }

    // Permissions can change in system settings, so re-read them on resume.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is removed and re-added if the owner changes,
    // and removed when this leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) refresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The dialog is composed wherever the flow is remembered, so every screen using this flow can
    // show it without adding its own dialog.
    if (showBackgroundDialog) {
        BackgroundPermissionDialog(
            onConfirm = {
                showBackgroundDialog = false
                backgroundLauncher.launch(BACKGROUND_LOCATION)
            },
            onDismiss = { showBackgroundDialog = false },
        )
    }

    // The asked flag is written before launching, so asked becomes true even if the user dismisses
    // or denies the request.
    val requestForeground: () -> Unit = {
        context.getSharedPreferences("geo_device", 0).edit().putBoolean("location_asked", true).apply()
        foregroundLauncher.launch(LOCATION_PERMISSIONS)
    }

    // True once any foreground permission is held or the request has been made at least once on
    // this device, as persisted in the "geo_device" preferences.
    val asked = permissions.foreground ||
        context.getSharedPreferences("geo_device", 0).getBoolean("location_asked", false)

    // Missing foreground or precise location goes to the system request. Missing background first
    // shows the explanatory dialog. With everything granted, app settings opens. A step already
    // refused opens app settings, because the system dialog would not appear.
    val onRequest: () -> Unit = {
        when {
            // Order matters: foreground, then background, then precise. Example: coarse granted,
            // background missing, nothing refused gives the background dialog, not a precise
            // request.
            !permissions.foreground -> {
                if (StepKind.FOREGROUND in refused) openAppSettings(context) else requestForeground()
            }
            // Background is checked before precise here. In fix below the order is reversed.
            !permissions.background -> {
                if (StepKind.BACKGROUND in refused) {
                    openAppSettings(context)
                } else {
                    showBackgroundDialog = true
                }
            }
            // Precise is upgraded through the same foreground request, which lets the user switch
            // from approximate to precise.
            !permissions.precise -> {
                if (StepKind.FOREGROUND in refused) openAppSettings(context) else requestForeground()
            }
            else -> openAppSettings(context)
        }
    }
    // Unlike onRequest, fix handles a missing precise grant together with a missing foreground
    // grant before background. It also launches the background request without the explanatory
    // dialog. PermissionSteps uses it when the plan's action is SETTINGS.
    val fix: () -> Unit = {
        when {
            !permissions.foreground || !permissions.precise -> {
                if (StepKind.FOREGROUND in refused) openAppSettings(context) else requestForeground()
            }
            !permissions.background -> {
                if (StepKind.BACKGROUND in refused) openAppSettings(context)
                else backgroundLauncher.launch(BACKGROUND_LOCATION)
            }
            else -> openAppSettings(context)
        }
    }
    // A new snapshot is built on every recomposition, so callers should read it each time rather
    // than keep a copy.
    return PermissionFlowState(permissions, asked, locationEnabled, refused, onRequest, fix)
}

// -------------------------------------------------------------- Help request --

@Composable
fun rememberHelpRequest(onSent: () -> Unit): HelpRequest {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val currentOnSent by rememberUpdatedState(onSent)
    // Created once and shared with the HelpRequest below, so HelpRequestButton and
    // HelpRequestDialog read the same flags.
    val state = remember { mutableStateOf(HelpRequestState()) }
    // Keyed only on context and scope, so a new onSent does not rebuild the request. currentOnSent
    // supplies the latest callback instead.
    return remember(context, scope) {
        HelpRequest(state) {
            // Sending starts by closing the confirmation (asked false), showing progress and
            // clearing any earlier message.
            state.value = state.value.copy(asked = false, sending = true, sentMessage = null)
            scope.launch {
                // runCatching turns both a thrown exception and a failed Result from getOrThrow
                // into one failed Result.
                val result = runCatching { GeoTracker.applySettings(context).getOrThrow() }
                // Replaces the whole state, so sending returns to its default. The message is the
                // failure's text, which can still be null for an exception without a message.
                state.value = HelpRequestState(sentMessage = result.exceptionOrNull()?.message)
                if (result.isSuccess) currentOnSent()
            }
        }
    }
}

@Composable
fun HelpRequestButton(onSent: () -> Unit, modifier: Modifier = Modifier) {
    val request = rememberHelpRequest(onSent)
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The label switches while a send is in flight, and the button stays visible.
        val label = if (request.state.value.sending) "Отправляем запрос…" else "Нужна помощь"
        PrimaryButton(label, request::ask, icon = Icons.Outlined.SupportAgent)
        val message = request.state.value.sentMessage
        if (message != null) {
            ErrorText(message)
        }
    }
    // Composed beside the column so the dialog can appear over the section. It draws nothing
    // unless state.asked is set.
    HelpRequestDialog(request)
}

@Composable
fun HelpRequestDialog(request: HelpRequest) {
    // Nothing is drawn unless the request is being confirmed.
    if (!request.state.value.asked) return
    AlertDialog(
        onDismissRequest = request::cancel,
        confirmButton = {
            TextButton(onClick = request.send, enabled = !request.state.value.sending) {
                Text("Отправить", color = Palette.accent)
            }
        },
        dismissButton = {
            TextButton(onClick = request::cancel) { Text("Отмена", color = Palette.textSecondary) }
        },
        title = { Text("Нужна помощь", style = TextStyles.title) },
        text = { Text("Отправить запрос в парк?", style = TextStyles.body) },
        containerColor = Palette.surface,
    )
}

// ------------------------------------------------------------------ Steps --

@JvmName("StepItem")
@Composable
fun StepRow(number: Int, step: GeoStepView) {
    // Only the current step gets the accent border, which marks which step the action button will
    // handle.
    val current = step.state == ItemStatus.CURRENT
    val shape = RoundedCornerShape(Corners.card)
    // These labels feed the accessibility description below, not the visible text.
    val statusLabel = when (step.state) {
        ItemStatus.DONE -> "готово"
        ItemStatus.CURRENT -> "текущий шаг"
        ItemStatus.TODO -> "следующий шаг"
    }
    var modifier: Modifier = Modifier
    if (current) {
        modifier = modifier.border(1.5.dp, Palette.accent, shape)
    }
    CardBlock(
        modifier = modifier.semantics(mergeDescendants = true) {
            contentDescription = "$number. ${step.title}: $statusLabel"
        },
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StepBadge(number, step.state)
            Column(Modifier.weight(1f)) {
                Text(step.title, color = Palette.textPrimary, style = textStyle(15, FontWeight.SemiBold))
                val hint = step.hint
                if (hint != null) {
                    Text(hint, color = Palette.textSecondary, style = TextStyles.body)
                }
            }
        }
    }
}

@JvmName("StepCircle")
@Composable
fun StepBadge(number: Int, status: ItemStatus) {
    // Chooses background and content colours by status: success tones for done, accent for
    // current, muted for steps still to come.
    val (background, content) = when (status) {
        ItemStatus.DONE -> Palette.successSoft to Palette.success
        ItemStatus.CURRENT -> Palette.accent to Palette.onAccent
        ItemStatus.TODO -> Palette.surfaceMuted to Palette.textMuted
    }
    Box(
        Modifier
            .size(30.dp)
            .clip(CircleShape)
            .background(background)
            .then(if (status == ItemStatus.TODO) Modifier.border(1.dp, Palette.outline, CircleShape) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // Done steps replace their number with a check mark. Other steps show their 1-based
        // position.
        if (status == ItemStatus.DONE) {
            Icon(Icons.Outlined.Check, contentDescription = null, modifier = Modifier.size(18.dp), tint = content)
        } else {
            Text(number.toString(), color = content, style = textStyle(14, FontWeight.Bold))
        }
    }
}

/**
 * Turns the permission state into the steps screen's content. Steps follow StepKind's declaration
 * order. The first step not granted becomes current, and a granted step shows as done even if it
 * comes after the current one. viaSettings decides whether the hint points to the system dialog or
 * to settings.
 */
private fun accessPlan(permissions: GeoPermissions, refused: Set<StepKind>): GeoAccessPlan {
    // From Android 11 "allow all the time" is only offered in system settings.
    val settingsOnly = Build.VERSION.SDK_INT >= 30
    val granted = mapOf(
        StepKind.FOREGROUND to permissions.foreground,
        StepKind.BACKGROUND to permissions.background,
        StepKind.PRECISE to (permissions.foreground && permissions.precise),
    )
    val current = StepKind.entries.firstOrNull { granted[it] != true }
    // Example: API 33, foreground granted, background missing, nothing refused gives current
    // BACKGROUND and viaSettings true, so the action is SETTINGS with the label "Открыть
    // настройки".
    val viaSettings = current != null &&
        (current in refused || (current == StepKind.BACKGROUND && settingsOnly))

    // Every kind gets a row. Only the current row has a hint that depends on the route. Done rows
    // say "Готово", and upcoming rows have no hint.
    val steps = StepKind.entries.map { kind ->
        val status = when {
            granted[kind] == true -> ItemStatus.DONE
            kind == current -> ItemStatus.CURRENT
            else -> ItemStatus.TODO
        }
        val hint = when (status) {
            ItemStatus.DONE -> "Готово"
            ItemStatus.CURRENT -> when (kind) {
                StepKind.FOREGROUND ->
                    if (viaSettings) "Разрешения → Геопозиция → При использовании"
                    else "В окне выберите «При использовании приложения»"
                StepKind.BACKGROUND ->
                    if (viaSettings) "Разрешения → Геопозиция → Разрешить всегда"
                    else "В окне выберите «Разрешить всегда»"
                StepKind.PRECISE ->
                    if (viaSettings) "Разрешения → Геопозиция → Точное местоположение"
                    else "В окне выберите точное местоположение"
            }
            ItemStatus.TODO -> null
        }
        val title = when (kind) {
            StepKind.FOREGROUND -> "При использовании"
            StepKind.BACKGROUND -> "Разрешить всегда"
            StepKind.PRECISE -> "Точная геопозиция"
        }
        GeoStepView(kind, title, hint, status)
    }

    // With nothing pending (current null), the header reports that everything is ready, and the
    // action becomes DONE.
    val (title, subtitle) = when (current) {
        null -> "Всё готово" to "Парк видит машину, пока идёт аренда"
        StepKind.FOREGROUND -> "Разрешите доступ" to "Так парк видит машину, пока идёт аренда"
        StepKind.BACKGROUND -> "Включите «Разрешить всегда»" to "Чтобы передача шла и при закрытом приложении"
        StepKind.PRECISE -> "Включите точную геопозицию" to "Без неё парк видит только район, а не машину"
    }
    val action = when {
        current == null -> AccessAction.DONE
        viaSettings -> AccessAction.SETTINGS
        else -> AccessAction.REQUEST
    }
    val actionLabel = when (action) {
        AccessAction.REQUEST -> "Разрешить"
        AccessAction.SETTINGS -> "Открыть настройки"
        AccessAction.DONE -> "Готово"
    }
    // The steps are copied into an ArrayList as GeoAccessPlan takes them.
    return GeoAccessPlan(title, subtitle, ArrayList(steps), action, actionLabel)
}

@Composable
fun PermissionSteps(flow: PermissionFlowState, onClose: () -> Unit) {
    // The plan is recomputed on every composition from the flow's latest permissions, so it
    // updates after each resume or request result.
    val plan = accessPlan(flow.permissions, flow.refused)
    BackgroundAccessSection(
        plan = plan,
        onAction = {
            when (plan.action) {
                // REQUEST goes through onRequest, which may show the background explanation.
                // SETTINGS goes through fix, which opens app settings for refused steps but
                // launches the background request directly when it was not refused.
                AccessAction.REQUEST -> flow.onRequest()
                AccessAction.SETTINGS -> flow.fix()
                // When every step is done, the main button simply closes the screen.
                AccessAction.DONE -> onClose()
            }
        },
        onClose = onClose,
    )
}

@Composable
fun BackgroundAccessSection(
    plan: GeoAccessPlan,
    onAction: () -> Unit,
    onClose: () -> Unit,
) {
    // Shown as the second of two steps, with the action pinned in the footer.
    ScreenFrame(
        onClose = onClose,
        title = "Шаг 2 из 2",
        footer = { PrimaryButton(plan.actionLabel, onAction) },
    ) {
        Column(
            Modifier.padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The large check mark replaces the location icon only once the plan's action is DONE.
            SectionHeader(plan.title, plan.subtitle, done = plan.action == AccessAction.DONE)
            // Step numbers start at 1 for display and for the accessibility description.
            plan.steps.forEachIndexed { index, step ->
                StepRow(index + 1, step)
            }
        }
    }
}

// --------------------------------------------------------------- Frame --

@Composable
fun ScreenFrame(
    onClose: () -> Unit,
    title: String? = null,
    footer: (@Composable ColumnScope.() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Lays out a close row on top, scrolling content in the middle and an optional fixed footer at
    // the bottom.
    PageContainer(scrollable = false) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) {
                    Icon(Icons.Outlined.Close, contentDescription = "Закрыть", tint = Palette.textPrimary)
                }
                if (title != null) {
                    Text(title, color = Palette.textSecondary, style = TextStyles.body)
                }
            }
            // The weight gives the scrolling area all the height left over, so the footer stays
            // visible however long the content is.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                content()
            }
            // With a null footer, no bottom area or padding is added.
            if (footer != null) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(Dimens.screenPadding),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    footer()
                }
            }
        }
    }
}

// --------------------------------------------------------------- Consent text --

private fun parseConsentText(text: String): List<GeoConsentItem> {
    // Line endings are normalised first so the paragraph split behaves the same for CRLF and LF
    // text. Each paragraph then has runs matched by spacesPattern collapsed to one space and
    // matches of lineBreakPattern turned into newlines. Paragraphs that trim to empty are dropped.
    val normalized = text.replace("\r\n", "\n")
    return ConsentTextPatterns.blankLinePattern.split(normalized)
        .map { paragraph ->
            val joined = ConsentTextPatterns.spacesPattern.replace(paragraph, " ")
            ConsentTextPatterns.lineBreakPattern.replace(joined, "\n").trim()
        }
        .filter { it.isNotEmpty() }
        .map { paragraph -> toConsentItem(paragraph) }
}

private fun toConsentItem(paragraph: String): GeoConsentItem {
    // The first full stop splits a possible heading from the body. A stop at index 0 or no stop at
    // all means there is no heading.
    val dot = paragraph.indexOf('.')
    // Example: "Зачем это нужно. Чтобы парк видел машину." gives head "Зачем это нужно" (15 chars)
    // and rest "Чтобы парк видел машину.".
    val head = if (dot > 0) paragraph.substring(0, dot).trim() else null
    val rest = if (dot > 0) paragraph.substring(dot + 1).trim() else ""
    // A short capitalised first sentence is taken as the paragraph's heading.
    if (head != null && rest.isNotEmpty() && head.length in 3..32 &&
        head.first().isUpperCase() && ConsentTextPatterns.letterPattern.matches(head)
    ) {
        // Words are counted by splitting on single spaces and skipping blanks, so repeated spaces
        // do not inflate the count.
        val words = head.split(' ').count { !it.isBlank() }
        // A heading that fails the 1..4 word limit falls through, and the whole paragraph becomes
        // an unlabelled body.
        if (words in 1..4) {
            // Locale.ROOT keeps lowercasing independent of the device locale. Mapping ё to е lets
            // spellings such as "передаётся" match the keys below.
            val key = head.lowercase(Locale.ROOT).replace('ё', 'е')
            val kind = when {
                key.startsWith("зачем") || key.startsWith("цель") -> PrivacySection.PURPOSE
                key.startsWith("как часто") -> PrivacySection.FREQUENCY
                key.startsWith("когда") -> PrivacySection.WHEN
                key.startsWith("что передается") || key.startsWith("какие данные") -> PrivacySection.DATA
                key.startsWith("кто видит") -> PrivacySection.VIEWERS
                key.startsWith("сколько хранится") || key.startsWith("срок хранения") -> PrivacySection.RETENTION
                key.startsWith("если закрыть") -> PrivacySection.ACCESS_CLOSED
                key.startsWith("как отозвать") || key.startsWith("отзыв") -> PrivacySection.WITHDRAW
                else -> PrivacySection.OTHER
            }
            // The heading becomes the label without its full stop. PurposeItem adds ". " back when
            // drawing it. A heading that matched the checks but no key is still kept as a label,
            // under OTHER.
            return GeoConsentItem(head, rest, kind)
        }
    }
    // Any paragraph that fails the checks is kept whole as the body, with no label and topic
    // OTHER.
    return GeoConsentItem(null, paragraph, PrivacySection.OTHER)
}

@Composable
fun ConsentDetailsSheet(
    text: String?,
    loading: Boolean,
    actions: ConsentActions?,
    onClose: () -> Unit,
    error: String? = null,
) {
    // Parsing runs again only when the text changes. A null text gives an empty list.
    val sections = remember(text) {
        text?.let { parseConsentText(it) } ?: emptyList()
    }
    // A footer exists only when actions are given. The read-only entry passes null and gets no
    // buttons.
    val footer: (@Composable ColumnScope.() -> Unit)? = if (actions != null) {
        {
            val actionError = actions.error
            if (actionError != null) {
                ErrorText(actionError)
            }
            // No text after loading has finished means the load failed, so the footer offers a
            // retry instead of agreeing.
            if (text == null && !loading) {
                PrimaryButton("Повторить", actions.onRetry)
            } else {
                PrimaryButton(if (actions.busy) "Сохраняем…" else "Согласен", actions.onAccept)
            }
        }
    } else {
        null
    }
    ScreenFrame(onClose = onClose, footer = footer) {
        // The spinner shows only while loading with nothing parsed. Text that is already present
        // stays visible during a reload.
        if (loading && sections.isEmpty()) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = Palette.accent)
            }
        } else {
            PurposeList(sections)
        }
        if (error != null) {
            ErrorText(error, Modifier.padding(horizontal = Dimens.screenPadding))
        }
    }
}

/**
 * The consent flow's entry point. It shows the consent text with accept actions until acceptance,
 * then switches to the permission steps with the same flow object.
 */
@Composable
fun ConsentEntry(onClose: () -> Unit) {
    val context = LocalContext.current
    val viewModel: ParkingViewModel = viewModel(factory = AppViewModelFactory(context))
    // The State holder itself is kept, as well as its delegated value, so it can be passed on to
    // the effect below.
    val stateHolder = viewModel.uiState.collectAsState()
    val state by stateHolder
    val consent by GeoTracker.sharedFlow.collectAsState()
    val flow = rememberGeoPermissionFlow(askBackground = false)
    // Runs once when this first composes, resetting the view model's state.
    LaunchedEffect(Unit) {
        viewModel.resetState()
    }
    BackHandler(onBack = onClose)
    // Once consent is accepted the screen moves on to the permission steps.
    val showPermissions = state.isAccepted ||
        (state.document == null && !state.isWithdrawn && consent?.consent?.status == "accepted")
    // Keyed on the outcome, this fires once when acceptance succeeds: it clears the flag and starts
    // the foreground request straight away when that permission is not granted.
    LaunchedEffect(state.justAccepted, ReleaseCoroutine(viewModel, flow, stateHolder, null).unsafeCast())
    // The early return keeps the consent sheet out of composition while the steps are shown.
    if (showPermissions) {
        PermissionSteps(flow, onClose)
        return
    }
    // Busy and error come straight from the view model's state. The footer in ConsentDetailsSheet
    // chooses between accept and retry based on whether text has loaded.
    ConsentDetailsSheet(
        text = state.document?.text,
        loading = state.isLoading,
        actions = ConsentActions(state.isBusy, state.errorMessage, ConsentActionInvoker(0, viewModel, ParkingViewModel::class.java, "accept", "accept()V", 0, 0)::invoke, onClose, viewModel::resetState),
        onClose = onClose,
    )
}

/**
 * Read-only view of the consent text. Its own key "geo-consent-text" keeps its view-model state
 * apart from the entries keyed "geo-screen" and the default.
 */
@Composable
fun ConsentTextEntry(onClose: () -> Unit) {
    val context = LocalContext.current
    val viewModel: ParkingViewModel =
        viewModel(key = "geo-consent-text", factory = AppViewModelFactory(context))
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) {
        viewModel.resetState()
    }
    BackHandler(onBack = onClose)
    // With null actions there is no footer, and the load error shows below the text instead.
    ConsentDetailsSheet(state.document?.text, state.isLoading, null, onClose, state.errorMessage)
}

// ------------------------------------------------------------ Purpose list --

@Composable
fun PurposeList(items: List<GeoConsentItem>) {
    // Dividers go between items only, never before the first.
    CardBlock(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
        items.forEachIndexed { index, item ->
            if (index > 0) SectionDivider()
            PurposeItem(item)
        }
    }
}

@Composable
fun PurposeItem(item: GeoConsentItem) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenPadding, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(Modifier.size(22.dp), contentAlignment = Alignment.Center) {
            // Only labelled items get a topic icon. Unlabelled items and OTHER fall back to a
            // small dot.
            val icon: ImageVector? = if (item.label != null) {
                when (item.topic) {
                    PrivacySection.PURPOSE -> Icons.Outlined.Shield
                    PrivacySection.FREQUENCY -> Icons.Outlined.Schedule
                    PrivacySection.WHEN -> Icons.Outlined.Event
                    PrivacySection.DATA -> Icons.Outlined.Sensors
                    PrivacySection.VIEWERS -> Icons.Outlined.Visibility
                    PrivacySection.RETENTION -> Icons.Outlined.Inventory2
                    PrivacySection.ACCESS_CLOSED -> Icons.Outlined.NotificationsActive
                    PrivacySection.WITHDRAW -> Icons.AutoMirrored.Outlined.Undo
                    PrivacySection.OTHER -> null
                }
            } else {
                null
            }
            if (icon != null) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = Palette.textSecondary)
            } else {
                Box(
                    Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(Palette.textMuted),
                )
            }
        }
        Text(
            buildAnnotatedString {
                val label = item.label
                if (label != null) {
                    withStyle(SpanStyle(color = Palette.textPrimary, fontWeight = FontWeight.SemiBold)) {
                        // Adds back the full stop that toConsentItem removed from the heading, so
                        // the label reads as the opening sentence.
                        append("$label. ")
                    }
                }
                append(item.body)
            },
            color = Palette.textSecondary,
            style = TextStyles.body.copy(lineHeight = 19.sp),
        )
    }
}

// ------------------------------------------------------------------- Divider --

@Composable
fun SectionDivider() {
    HorizontalDivider(
        Modifier.padding(horizontal = Dimens.screenPadding),
        thickness = 1.dp,
        color = Palette.outline,
    )
}

// ------------------------------------------------------------------- Rows --

@JvmName("SettingRow")
@Composable
fun InfoRow(label: String, value: String, onClick: (() -> Unit)? = null) {
    // A row is clickable only with onClick. The label doubles as the accessibility click label,
    // and the value is drawn in the accent colour to show it can be tapped.
    val clickable = if (onClick != null) {
        Modifier.clickable(onClickLabel = label, role = Role.Button, onClick = onClick)
    } else {
        Modifier
    }
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .then(clickable)
            .padding(horizontal = Dimens.screenPadding, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f), color = Palette.textSecondary, style = TextStyles.body)
        Text(
            value,
            color = if (onClick != null) Palette.accent else Palette.textPrimary,
            textAlign = TextAlign.End,
            style = textStyle(14, FontWeight.Medium),
        )
    }
}

@Composable
fun OverviewCard(overview: GeoOverview, withdrawAvailable: Boolean, actions: GeoScreenActions) {
    CardBlock(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
        // Dividers separate rows, and one more divider always comes before the fixed row that
        // opens the consent text.
        overview.rows.forEachIndexed { index, row ->
            if (index > 0) SectionDivider()
            InfoRow(row.label, row.value)
        }
        SectionDivider()
        InfoRow("Текст согласия", "Открыть", actions.onOpenText)
    }
}

@Composable
fun IssuesCard(overview: GeoOverview, onFix: (String) -> Unit) {
    CardBlock(verticalPadding = 8.dp) {
        // Each issue row passes its key to onFix. GeoScreen treats "consent" specially and opens
        // app settings for any other key.
        overview.issues.forEach { issue ->
            InfoRow(issue.label, issue.value) { onFix(issue.key) }
        }
    }
}

// ------------------------------------------------------------------- Header --

@Composable
fun SectionHeader(
    title: String,
    subtitle: String,
    done: Boolean = false,
) {
    Column(
        Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A done header shows a large success check. Any other state shows the location icon.
        if (done) {
            Box(
                Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Palette.successSoft),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.Check, contentDescription = null, modifier = Modifier.size(36.dp), tint = Palette.success)
            }
        } else {
            LocationIcon()
        }
        Spacer(Modifier.height(8.dp))
        // Marked as a heading so screen readers can jump to it.
        Text(
            title,
            Modifier.semantics { heading() },
            color = Palette.textPrimary,
            style = TextStyles.title,
        )
        Text(subtitle, color = Palette.textSecondary, style = TextStyles.body)
    }
}

@Composable
fun LocationIcon() {
    Box(
        Modifier
            .size(56.dp)
            .clip(RoundedCornerShape(Corners.large))
            .background(Palette.accentSoft),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Outlined.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = Palette.accent,
        )
    }
}

// --------------------------------------------------------- Status card --

@Composable
fun StatusCard(
    plaque: GeoPlaque,
    onAction: () -> Unit,
) {
    // A notice-coloured card with a title marked as a heading, a body and one action button.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Corners.card))
            .background(Palette.notice)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            plaque.title,
            Modifier.semantics { heading() },
            color = Palette.textPrimary,
            style = textStyle(15, FontWeight.SemiBold),
        )
        Text(plaque.body, color = Palette.onNotice, style = textStyle(13, FontWeight.Normal))
        PrimaryButton(plaque.action, onAction)
    }
}

/** [GeoStatusSection] with its modifier given (the form its restart lambda calls). */
@Composable
fun HelpSection(onConsent: () -> Unit, onHelpSent: () -> Unit, modifier: Modifier) = GeoStatusSection(onConsent, onHelpSent, modifier)

/**
 * Draws nothing unless the tracker reports tracking enabled. That includes the case where no
 * consent state has arrived yet.
 */
@Composable
fun GeoStatusSection(onConsent: () -> Unit, onHelpSent: () -> Unit, modifier: Modifier = Modifier) {
    val consent by GeoTracker.sharedFlow.collectAsState()
    if (consent?.isTrackingEnabled != true) return
    // Called only after the early return, so its remembered state is dropped whenever tracking
    // turns off and starts fresh when it turns back on. askBackground is on, so a foreground grant
    // leads into the background dialog.
    val flow = rememberGeoPermissionFlow()
    // geoPlaque may return null, and then only the help button is shown.
    val plaque = geoPlaque(consent, flow.permissions)
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.sectionGap),
        horizontalAlignment = Alignment.Start,
    ) {
        if (plaque != null) {
            // If consent is still needed, the card's button opens consent. Otherwise it runs the
            // permission request chain.
            StatusCard(plaque, if (consent?.needsConsent == true) onConsent else flow.onRequest)
        }
        HelpRequestButton(onHelpSent)
    }
}

@Composable
fun ParkRequestSheet(onClose: () -> Unit, onConsent: () -> Unit) {
    BackHandler(onBack = onClose)
    val consentHolder = GeoTracker.sharedFlow.collectAsState()
    val consent by consentHolder
    // The status text uses the time at composition, so it only changes when the consent state
    // changes or something else causes recomposition.
    val statusText = consentStatusText(consent, Instant.now())
    // While consent is still needed, the sheet's button offers to give it. Otherwise the button
    // only closes the sheet.
    val awaiting = consent?.needsConsent == true
    GeoSheet(
        title = "Парк получил запрос",
        onDismiss = onClose,
        actions = {
            if (awaiting) PrimaryButton("Дать согласие", onConsent) else PrimaryButton("Понятно", onClose)
        },
    ) {
        // What the park does with the request (the first commit's ContentLambda kind 3), then the status.
        ContentLambda(awaiting, statusText, consentHolder).content(this)
    }
}

// ----------------------------------------------------- Withdraw row --

@Composable
fun ConsentActionRow(
    available: Boolean,
    busy: Boolean,
    error: String?,
    onWithdraw: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Withdrawal is a link that is disabled while a withdrawal is running. When it is not
        // available, a locked explanation row takes its place.
        if (available) {
            LinkButton(
                if (busy) "Отзываем…" else "Отозвать согласие",
                onWithdraw,
                Modifier.padding(start = Dimens.screenPadding - 12.dp),
                Palette.danger,
                !busy,
            )
        } else {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Corners.card))
                    .background(Palette.surface)
                    .padding(horizontal = Dimens.screenPadding, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Outlined.Lock, contentDescription = null, modifier = Modifier.size(20.dp), tint = Palette.textMuted)
                Text(
                    "Отозвать согласие можно после сдачи машины",
                    color = Palette.textSecondary,
                    style = TextStyles.body,
                )
            }
        }
        if (error != null) {
            ErrorText(error, Modifier.padding(horizontal = Dimens.screenPadding))
        }
    }
}

// ============================================================= Geo screen --

@Composable
fun GeoScreen(
    onBack: () -> Unit,
    onConsent: () -> Unit,
    onHelp: (() -> Unit)? = null,
    // The geo help route lays the same state out as its list (GeoHelpEntry).
    content: @Composable (GeoOverview, Boolean, Boolean, String?, Boolean, GeoScreenActions) -> Unit =
        { overview, withdrawAvailable, busy, error, batteryWarning, actions ->
            ConsentContent(overview, withdrawAvailable, busy, error, batteryWarning, actions)
        },
) {
    // Collects consent state, permission state and view-model state, builds the overview, and
    // hands everything to the content slot together with the actions. GeoHelpEntry swaps in its
    // own layout through that slot.
    val context = LocalContext.current
    val consent by GeoTracker.sharedFlow.collectAsState()
    // No background chaining here. Issue fixes go to consent or app settings instead.
    val flow = rememberGeoPermissionFlow(askBackground = false)
    // The "geo-screen" key gives this screen its own view model, separate from the consent and
    // consent-text entries.
    val viewModel: ParkingViewModel = viewModel(key = "geo-screen", factory = AppViewModelFactory(context))
    val state by viewModel.uiState.collectAsState()
    var confirmWithdraw by remember { mutableStateOf(false) }
    var showText by remember { mutableStateOf(false) }
    // Ticks once a minute so time-based overview text and the last-sent value are refreshed
    // without any other trigger.
    val now by produceState(Instant.now()) {
        while (true) {
            delay(60_000)
            value = Instant.now()
        }
    }
    // Asks the tracker for a fresh update once, when the screen first composes.
    LaunchedEffect(Unit) {
        GeoTracker.launchUpdate(context)
    }

    // The text view replaces the whole screen. The return also skips composing the content and the
    // withdraw dialog.
    if (showText) {
        ConsentTextEntry(onClose = { showText = false })
        return
    }

    // Re-read from the tracker's store whenever consent changes or the minute tick fires.
    val lastSent = remember(consent, now) {
        GeoTracker.getTracker(context).store.readSendState().lastSentAt
    }
    val phone = GeoPhone(flow.permissions, flow.asked, flow.locationEnabled)
    // A withdrawal in this session forces the "withdrawn" status, even before the tracker's
    // consent state catches up.
    val overview = buildGeoOverview(consent, phone, lastSent, now, if (state.isWithdrawn) "withdrawn" else null)
    val settings = consent?.consent
    // Withdrawal counts as available unless settings exist and say it is not allowed. Example: no
    // consent settings yet gives true, while canWithdraw false gives false.
    val withdrawAvailable = !(settings != null && !settings.canWithdraw)
    // Battery optimisation can stop background tracking while it is active.
    val batteryWarning = consent?.isTrackingEnabled == true &&
        (context.getSystemService("power") as? PowerManager)
            ?.isIgnoringBatteryOptimizations(context.packageName) != true

    content(
        overview,
        withdrawAvailable,
        state.isBusy,
        state.errorMessage,
        batteryWarning,
        GeoScreenActions(
            onBack = onBack,
            onFix = { key -> if (key == "consent") onConsent() else openAppSettings(context) },
            onOpenText = { showText = true },
            onWithdraw = { confirmWithdraw = true },
            onBattery = {
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.packageName),
                )
                runCatching { context.startActivity(intent) }
            },
            onHelp = onHelp,
        ),
    )
    // Withdrawal asks for confirmation first. The dialog flag is cleared before the call is
    // launched.
    if (confirmWithdraw) {
        WithdrawDialog(
            onConfirm = {
                confirmWithdraw = false
                viewModel.viewModelScope.launch { viewModel.withdrawConsent() }
            },
            onDismiss = { confirmWithdraw = false },
        )
    }
}

@Composable
fun ConsentContent(
    overview: GeoOverview,
    withdrawAvailable: Boolean,
    busy: Boolean,
    error: String?,
    batteryWarning: Boolean,
    actions: GeoScreenActions,
) {
    // Everything sits in one scrolling column: header, issues, overview, optional battery row,
    // then the withdraw row.
    PageContainer(scrollable = false) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.sectionGap),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = actions.onBack) {
                    Icon(
                        Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = "Назад",
                        tint = Palette.textPrimary,
                    )
                }
                Spacer(Modifier.weight(1f))
                // The help button appears only when a help action is supplied.
                actions.onHelp?.let { TextButton(onClick = it) { Text("Помощь", color = Palette.accent) } }
            }
            IssuesCard(overview, actions.onFix)
            OverviewCard(overview, withdrawAvailable, actions)
            if (batteryWarning) {
                InfoRow("Экономия батареи", "Отключить", actions.onBattery)
            }
            ConsentActionRow(withdrawAvailable, busy, error, actions.onWithdraw)
        }
    }
}

// ================================================= Consent watcher --

@Composable
fun ConsentWatcher(onConsentNeeded: () -> Unit) {
    // Refreshes the tracker on every resume and calls onConsentNeeded when consent becomes
    // required.
    val context = LocalContext.current
    val consent by GeoTracker.sharedFlow.collectAsState()
    // Keeps the latest callback for the effect below, which is keyed only on required.
    val currentOnConsentNeeded by rememberUpdatedState(onConsentNeeded)
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) GeoTracker.launchUpdate(context)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val current = consent
    // Needs all three: a known state, needsConsent set, and a status of exactly "required".
    val required = current != null && current.needsConsent && current.consent.status == "required"
    // Fires on first composition when required is already true, and again each time it turns true.
    // Example: true, then false, then true calls the callback twice. A value that stays true calls
    // it only once.
    LaunchedEffect(required) {
        if (required) currentOnConsentNeeded()
    }
}

// ================================================================ Geo help --

/** The geo help screen's access rows on one card (GeoHelpInfoItem's kind 0 draws them). */
@Composable
fun BackgroundAccessSection(texts: GeoOverview, batteryEconomy: Boolean, actions: GeoScreenActions) {
    CardBlock(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
        GeoHelpInfoItem(texts, actions, batteryEconomy).invoke(this, currentComposer, 0)
    }
}

/** The help request's confirm dialog: "Запросить" runs the controller's navigator, "Не сейчас" closes it. */
@Composable
fun CancelableRequest(controller: GeoHelpDialogController) {
    // Draws nothing unless the controller is confirming. A tap outside the dialog goes to the
    // controller's cancel.
    if (!controller.ui.value.confirming) return
    AlertDialog(
        onDismissRequest = ConsentActionInvoker(0, controller, GeoHelpDialogController::class.java, "cancel", "cancel()V", 0, 3)::invoke,
        confirmButton = DialogActionsLambda(controller, 0).unsafeCast(),
        dismissButton = DialogActionsLambda(controller, 1).unsafeCast(),
        title = TypographyStyles.captionStyle.unsafeCast(),
        text = TypographyStyles.labelStyle.unsafeCast(),
        containerColor = Palette.surface,
    )
}

/** The help request's controller (the geo-help route's and the shift header's): its confirm sends; [onFinished] runs once the park has it. */
@Composable
fun rememberGeoHelpController(onFinished: () -> Unit): GeoHelpDialogController {
    // Builds a controller whose confirm action closes the dialog, shows progress and runs the load
    // action with the shared UI state.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val help = remember { mutableStateOf(GeoHelpUi()) }
    // Updated on every composition, so the remembered controller always finishes with the latest
    // onFinished callback.
    val finished = remember { mutableStateOf(onFinished) }.apply { value = onFinished }
    // Keyed on context and scope only, so callers get the same controller and state across
    // recompositions.
    return remember(context, scope) {
        GeoHelpDialogController(help) {
            // The dialog closes and the button shows progress until the park answers.
            help.value = help.value.copy(confirming = false, busy = true, error = null)
            // On the main thread: the finish callback may navigate.
            scope.launch(Dispatchers.Main) { GeoHelpLoadAction(context, help, finished)(this) }
        }
    }
}

/**
 * Route geo-help: the geo screen's state as a list (GeoHelpScreen) with "Нужна помощь" under it. The request is
 * confirmed first; once the park has it, its sheet shows.
 */
@Composable
fun GeoHelpEntry(onBack: () -> Unit, onConsent: () -> Unit) {
    // Set by the controller's finish callback, and cleared when the park-request sheet is closed.
    var requestSent by remember { mutableStateOf(false) }
    val controller = rememberGeoHelpController { requestSent = true }
    val help = controller.ui
    // Reuses GeoScreen's state and actions but replaces its layout, placing the help button below
    // the list.
    GeoScreen(onBack, onConsent) { overview, withdrawAvailable, busy, error, batteryWarning, actions ->
        PageContainer(scrollable = false) {
            // The weighted box takes the remaining height, so the help button below stays at the
            // bottom.
            Box(Modifier.weight(1f)) {
                GeoHelpScreen(actions, error, overview, batteryWarning, withdrawAvailable, busy).invoke(null, currentComposer, 0)
            }
            Column(
                Modifier.padding(horizontal = Dimens.screenPadding),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                val ask = ConsentActionInvoker(0, controller, GeoHelpDialogController::class.java, "confirm", "confirm()V", 0, 2)
                // The button shows loading while the controller reports busy, which is set as soon
                // as the request is confirmed.
                PrimaryButton("Нужна помощь", ask::invoke, icon = Icons.Outlined.SupportAgent, loading = help.value.busy)
                help.value.error?.let { ErrorText(it) }
            }
        }
    }
    // Composed after GeoScreen so the confirm dialog and the park-request sheet appear over it.
    CancelableRequest(controller)
    if (requestSent) ParkRequestSheet(onClose = { requestSent = false }, onConsent = onConsent)
}
