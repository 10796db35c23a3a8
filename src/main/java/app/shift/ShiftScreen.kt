package app.shift

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiService
import app.auth.ScreenContent
import app.driver.model.ActivePromoCode
import app.driver.model.AnalyticsSummary
import app.driver.model.PhoneUpdater
import app.payout.ui.OnboardingViewModel
import app.driver.model.CashOrdersState
import app.driver.model.InsightBenchmark
import app.driver.model.TimeWindow
import app.consent.CancelableRequest
import app.consent.rememberGeoHelpController
import app.consent.rememberGeoPermissionFlow
import app.geo2.GeoTracker
import app.location.LocationSettings
import ui.geoPlaque
import app.payout.ui.ViewModelFactory
import java.time.Instant
import kotlinx.coroutines.launch

/** The shift tab (route `shift`). */
@Composable
fun ShiftScreen(
    appViewModel: OnboardingViewModel,
    onTopUp: (Long?) -> Unit,
    onAnalytics: () -> Unit,
    onOnboarding: () -> Unit,
    onGeoConsent: () -> Unit,
    onGeoHelp: () -> Unit,
) {
    val context = LocalContext.current
    val viewModel: ShortageViewModel = viewModel(factory = ViewModelFactory(context))
    val state by viewModel.uiStateFlow.collectAsState()
    val clock = remember { mutableStateOf(Instant.now()) }
    LaunchedEffect(Unit) { ChargeTimeTicker(clock) }
    val askLocation = remember { mutableStateOf(false) }
    LocationPromptEffect(viewModel, context, askLocation)
    DisposableEffect(viewModel, effect = OfflineSpeedEffectHandler(viewModel))
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), PermissionGrantHandler(viewModel),
    )
    val discountOpen = remember { mutableStateOf(false) }
    val streakOpen = remember { mutableStateOf(false) }
    val promoOpen = remember { mutableStateOf(false) }
    // The geo state: tracking on brings the header's help request (on success geo-help opens), missing consent or
    // access the warning line (it opens geo-consent).
    val geo by GeoTracker.sharedFlow.collectAsState()
    val geoAccess = rememberGeoPermissionFlow(askBackground = false)
    LaunchedEffect(Unit) { GeoTracker.launchUpdate(context) }
    val helpRequest = rememberGeoHelpController(onGeoHelp)
    val actions = ShiftActions(
        onRefresh = {
            if (!viewModel.uiState.value.isRefreshing) viewModel.viewModelScope.launch { RefreshRewardsAction(viewModel)() }
        },
        onRetry = viewModel::startLoading,
        onTopUp = { onTopUp(it.toLongOrNull()) },
        onAnalytics = onAnalytics,
        onOnboarding = onOnboarding,
        onPromo = { promoOpen.value = true },
        onToggleCash = { enabled -> viewModel.viewModelScope.launch { ShortageRefreshAction(viewModel, enabled)() } },
        onReturn = { onOnboarding() },
        onHelp = helpRequest::confirm,
        onGeoAttention = onGeoConsent,
        onDismissUpdate = {},
        onToggleDiscount = { discountOpen.value = !discountOpen.value },
        onToggleStreak = { streakOpen.value = !streakOpen.value },
    )
    // The park's rules and an offered update come from the app's state.
    val rules by PhoneUpdater.rules.collectAsState()
    val appState by appViewModel.uiState.collectAsState()
    val help = helpRequest.ui.value.takeIf { geo?.isTrackingEnabled == true }?.let { HeaderHelp(it.busy, it.error) }
    val model = ShiftScreenModel(state, clock.value, rules, appState.availableUpdate, help, geoPlaque(geo, geoAccess.permissions)?.short, discountOpen.value, streakOpen.value)
    Column {
        if (askLocation.value) {
            LocationPrompt(
                onAllow = {
                    markLocationAsked(context, askLocation)
                    permissionLauncher.launch(LocationSettings.locationPermissions.toTypedArray())
                },
                onLater = { markLocationAsked(context, askLocation) },
            )
        }
        // With nothing loaded yet, a failed load shows the error block; otherwise the list.
        ShortageScreenContent(if (state.data == null && state.errorMessage != null) 0 else 2, model, actions)(Unit)
    }
    CancelableRequest(helpRequest)
    if (promoOpen.value) PromoSheet(viewModel.repository) { promoOpen.value = false }
}

/** The «Промокод» row's sheet ([ScreenContent] variant 1); the driver's active code is read as it opens. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PromoSheet(api: ApiService, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val code = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val promo = remember { mutableStateOf<ActivePromoCode?>(null) }
    val applied = remember { mutableStateOf(false) }
    val applying = remember { mutableStateOf(false) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LaunchedEffect(api) { fetchSavings(api, promo) }
        remember(api, scope) { ScreenContent({}, scope, api, code, error, promo, applied, applying) }()
    }
}

private fun markLocationAsked(context: Context, askLocation: androidx.compose.runtime.MutableState<Boolean>) {
    context.getSharedPreferences("geo_device", Context.MODE_PRIVATE).edit().putBoolean("location_asked", true).apply()
    askLocation.value = false
}

/** Asks once for the location the shift status is fetched with. */
@Composable
private fun LocationPrompt(onAllow: () -> Unit, onLater: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Геолокация для статуса смены")
        Row {
            TextButton(onClick = onAllow, content = ContentLambda.TextButtonAction)
            TextButton(onClick = onLater, content = ContentLambda.TextButtonNow)
        }
    }
}

