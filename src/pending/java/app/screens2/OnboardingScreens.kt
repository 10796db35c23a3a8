/*
 * Bridges Compose screens to lower-level machinery. A lifecycle-bound back handler passes back
 * events to a suspending callback, and vertical and horizontal pager wrappers fix orientation and
 * cross-axis alignment before delegating to one shared pager call. Saveable-state helpers restore
 * a value from the saveable registry and recompute it when inputs change, and a preferences store
 * factory gives each store its own IO scope. An analytics reporter turns a Result's exception into
 * a reason string, and a coroutine starter runs a block at once and unwraps its outcome.
 * rememberMutableStateSaved builds on rememberSaveableState, and reportResult reuses
 * putErrorMessage and ANALYTICS_MAX_ERROR_LENGTH.
 */
package app.screens2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.graphics.Rect
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.BackEventCompat
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.booking.CatalogClass
import app.booking.CatalogFilters
import app.booking.CatalogSortOrder
import app.booking.DocumentMenu
import app.booking.DocumentReadContent
import app.booking.DocumentReadFooter
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.booking.PhoneConfirmationContent
import app.booking.PhoneConfirmationFooter
import app.booking.SmsCodeContent
import app.booking.SmsCodeFooter
import app.booking.SortMenuItems
import app.booking.VerificationStatus
import app.booking.confirmPhoneCode
import app.booking.requestPhoneCode
import app.booking.resetCodeInput
import app.booking.resetSmsCode
import app.booking.submitSmsCode
import app.payout.ui.ViewModelFactory
import app.screens2.OnboardingScreens.ShadowCard
import app.insurance.InsuranceDefaults
import app.insurance.InsuranceScreenContent
import app.insurance.InsuranceUiState
import app.insurance.InsuranceViewModel
import app.insurance.ProductFormContent
import app.insurance.ProductSummaryContent
import app.geo2.GeoPermissions
import app.model.InsuranceProduct
import app.model.Order
import app.model.PolicyForm
import app.model.RideStatus
import app.model.RouteInfo
import app.model.Shift
import app.orders.CashTileContent
import app.orders.DemandTileContent
import app.orders.LastOrderTileContent
import app.orders.RideStatusRows
import app.orders.RouteInfoRows
import app.text.PhoneFormatter
import app.ui.components.BackButton
import app.ui.components.ErrorBanner
import app.ui.components.OnboardingScaffold
import app.ui.components.PlaceholderLines
import app.ui.components.PulseDot
import app.ui.components.RetryLabelContent
import app.ui.components.ScreenContainer
import app.ui.components.StatusLabelContent
import app.ui.focus.rememberAutoFocus
import app.ui.theme.AppColors
import app.ui.theme.AppType
import app.ui.theme.ChipTone
import app.ui.theme.ExtraColors
import app.ui.theme.Radius
import app.ui.theme.Spacing
import app.ui.cards.TextStyles
import app.ui.theme.prefersReducedMotion
import app.util.Checks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.max
import kotlin.reflect.KClass

var sharedInstance: e2.g_2? = null
/**
 * Abstract set of operations on a future object. The three compare-and-set methods take an
 * expected and a new value and report success as a Boolean, while setNext and setThread write a
 * waiter's link and thread with no comparison. The inherited b and c are no-ops here, so
 * subclasses supply only the five abstract operations.
 */
abstract class AtomicHelper : e2.L_2 {
    abstract fun compareAndSetListeners(future: K1.h_2, expect: K1.d_2?, update: K1.d_2?): Boolean

    abstract fun compareAndSetValue(future: K1.h_2, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: K1.h_2, expect: K1.g_2?, update: K1.g_2?): Boolean

    override fun b() {}

    override fun c() {}

    abstract fun setNext(waiter: K1.g_2, next: K1.g_2?)

    abstract fun setThread(waiter: K1.g_2, thread: Thread?)
}

/**
 * Keeps a back callback registered while this composable stays in composition and forwards back
 * events to onBack as a Flow. It throws IllegalStateException when the composition provides no
 * OnBackPressedDispatcherOwner.
 */
@Composable
fun BackPressHandler(enabled: Boolean, onBack: suspend (Flow<BackEventCompat>) -> Unit) {
    // rememberUpdatedState lets the single remembered callback see the newest onBack lambda
    // without being rebuilt.
    val currentOnBack = rememberUpdatedState(onBack)
    val onBackScope = rememberCoroutineScope()
    // The callback object is created once with the initial enabled flag; later changes of enabled
    // reach it only through the LaunchedEffect below.
    val backCallback = remember {
        d.k_2(enabled).apply {
            d = onBackScope
            e = currentOnBack.value
        }
    }
    // This keyed remember runs during composition whenever the lambda or the scope changes. It
    // re-points fields e and d of the existing callback rather than replacing it, so the
    // registration below stays valid.
    remember(currentOnBack.value, onBackScope) {
        backCallback.e = currentOnBack.value
        backCallback.d = onBackScope
    }
    // isEnabled is updated after composition each time enabled changes.
    LaunchedEffect(enabled) {
        backCallback.isEnabled = enabled
    }
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    val lifecycleOwner = LocalLifecycleOwner.current
    // Registered against the lifecycle owner, the callback is active only while that lifecycle is
    // started. A new owner or dispatcher disposes the old registration through remove() before the
    // callback is added again.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose { backCallback.remove() }
    }
}

/**
 * Vertical pager that forwards everything to c1.c_2.p with Orientation.Vertical and the vertical
 * alignment fixed to centre, so only the horizontal placement of pages is configurable. Unlike the
 * horizontal variant, beyondViewportPageCount and key have no defaults and must be passed.
 */
@Composable
fun VerticalPagerLayout(
    state: PagerState,
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    beyondViewportPageCount: Int,
    pageSpacing: Dp = 0.dp,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((Int) -> Any)?,
    pageNestedScrollConnection: NestedScrollConnection =
        PagerDefaults.pageNestedScrollConnection(state, Orientation.Vertical),
    snapPosition: SnapPosition = SnapPosition.Start,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // The two alignment slots are horizontal, then vertical; HorizontalPagerLayout fills the same
    // slots in the same order.
    c1.c_2.p(
        modifier, state, contentPadding, reverseLayout, Orientation.Vertical, flingBehavior,
        userScrollEnabled, beyondViewportPageCount, pageSpacing, pageSize, pageNestedScrollConnection,
        key, horizontalAlignment, Alignment.CenterVertically, snapPosition, pageContent,
    )
}

/**
 * Returns b from an f7.b_2 and unwraps an h7.X_2 through a recursively until one of those cases
 * matches; any other descriptor yields null.
 */
fun descriptorKClass(descriptor: f7.f_2): KClass<*>? {
    return when (descriptor) {
        is f7.b_2 -> descriptor.b
        is h7.X_2 -> descriptorKClass(descriptor.a)
        else -> null
    }
}

/**
 * The default produceMigrations returns an empty list for any context.
 */
fun preferencesStoreDelegate(
    name: String,
    corruptionHandler: n2.a_2?,
    produceMigrations: (Context) -> List<Any> = { listOf() },
): p2.b_2 {
    // Each call creates its own scope on Dispatchers.IO, and SupervisorJob keeps one failed child
    // from cancelling the scope's other children.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    return p2.b_2(name, corruptionHandler, produceMigrations, scope)
}

/**
 * Horizontal counterpart: pages are centred horizontally in the shared call, verticalAlignment is
 * the caller's choice, and every parameter except state, modifier and pageContent has a default.
 */
@Composable
fun HorizontalPagerLayout(
    state: PagerState,
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    beyondViewportPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((Int) -> Any)? = null,
    pageNestedScrollConnection: NestedScrollConnection =
        PagerDefaults.pageNestedScrollConnection(state, Orientation.Horizontal),
    snapPosition: SnapPosition = SnapPosition.Start,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    c1.c_2.p(
        modifier, state, contentPadding, reverseLayout, Orientation.Horizontal, flingBehavior,
        userScrollEnabled, beyondViewportPageCount, pageSpacing, pageSize, pageNestedScrollConnection,
        key, Alignment.CenterHorizontally, verticalAlignment, snapPosition, pageContent,
    )
}

/**
 * Remembers a value that survives recreation through LocalSaveableStateRegistry and is recomputed
 * by init when inputs change. The saver is cast unchecked to Saver<Any?, Any>, so its real types
 * must match what init produces.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun rememberSaveableState(
    inputs: Array<out Any?>,
    saver: Saver<*, *> = autoSaver<Any?>(),
    key: String? = null,
    init: () -> Any?,
): Any? {
    // Without a non-empty key, this hash becomes the registry key in base 36, so 35 gives z and 36
    // gives 10; an empty string counts as no key.
    val compositeKey = currentCompositeKeyHash
    // without an explicit key the position in the composition identifies the value
    val finalKey = if (!key.isNullOrEmpty()) key else compositeKey.toString(36)
    val typedSaver = saver as Saver<Any?, Any>
    val registry = LocalSaveableStateRegistry.current
    // The holder is built once. An entry restored under finalKey goes through the saver's restore,
    // and init() runs only when nothing was restored or restore returned null; without a registry
    // nothing is restored.
    val holder = remember {
        val restored = registry?.consumeRestored(finalKey)?.let { typedSaver.restore(it) }
        val initialValue = restored ?: init()
        I0.c_2(typedSaver, registry, finalKey, initialValue, inputs)
    }
    // Inputs are compared by content, element by element. When they differ from those kept in
    // holder.e, or the stored value is null, init() runs again in this composition.
    val storedValue = if (inputs.contentEquals(holder.e)) holder.d else null
    val value = storedValue ?: init()
    // The update step is rebuilt only when one of its keys changes, and SideEffect runs it only
    // after the composition is applied.
    val effect = remember(holder, typedSaver, registry, finalKey, value, inputs) {
        I0.b_2(holder, typedSaver, registry, finalKey, value, inputs)
    }
    SideEffect(effect)
    return value
}

/**
 * Variant for a MutableState returned by init. d3.s_2 wraps stateSaver together with I0.a_2 and
 * C2.Y_2 into the saver passed down, and the result is cast to MutableState<Any?>, so init must
 * return one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun rememberMutableStateSaved(
    inputs: Array<out Any?>,
    stateSaver: Saver<*, *>,
    init: () -> Any?,
): MutableState<Any?> {
    // Copying means later writes to the caller's array do not change the inputs passed on.
    val copiedInputs = inputs.copyOf()
    val saver = d3.s_2(3, I0.a_2(1, stateSaver), C2.Y_2(1, stateSaver), false)
    return rememberSaveableState(copiedInputs, saver, null, init) as MutableState<Any?>
}

/**
 * Fills an analytics map for one Result: result is always set to success or failure, and then
 * exactly one of onSuccess or onFailure receives the same map.
 */
fun reportResult(
    map: MutableMap<String, Any?>,
    result: kotlin.Result<Any?>,
    onSuccess: (MutableMap<String, Any?>, Any?) -> Unit,
    onFailure: (MutableMap<String, Any?>, Throwable) -> Unit,
) {
    map["result"] = if (result.isSuccess) "success" else "failure"
    if (result.isSuccess) {
        // onSuccess receives the success value, which may itself be null.
        onSuccess(map, result.getOrNull())
    }
    // Branches are tried top to bottom, so an exception matching several types gets only the
    // earliest reason, and any Z5.w_2 subtype not listed becomes no_hosts_to_bind. Unlisted types
    // keep their simple class name cut to 20 characters, so ConcurrentModificationException yields
    // unknown_exception ConcurrentModificati.
    result.exceptionOrNull()?.let { error ->
        val reason = when (error) {
            is U6.A0_2 -> "timeout_error"
            is J5.a_2 -> "host_is_not_master"
            is A5.a_2 -> "sdk_is_not_initialized"
            is J5.b_2 -> "transferred_ipc_data"
            is Z5.w_2 -> when (error) {
                is Z5.p_2 -> "binding_failed"
                is Z5.r_2 -> "invalid_signature"
                is Z5.q_2 -> "component_creation_failed"
                is Z5.x_2 -> "security_exception"
                is Z5.y -> "unknown_binding_exception " + error.javaClass.simpleName.take(ANALYTICS_MAX_ERROR_LENGTH)
                else -> "no_hosts_to_bind"
            }
            is Z5.o_2 -> "binding_died"
            is IllegalStateException -> "illegal_state"
            is IllegalArgumentException -> "illegal_argument"
            is SQLiteException -> "sqlite_error"
            is IOException -> "io_error"
            else -> "unknown_exception " + error.javaClass.simpleName.take(ANALYTICS_MAX_ERROR_LENGTH)
        }
        // The error_message entry gets at most 20 characters of the message and is skipped when
        // the message is null, all before onFailure sees the map.
        map["reason"] = reason
        putErrorMessage(map, ANALYTICS_ERROR_MESSAGE, error)
        onFailure(map, error)
    }
}

/**
 * Runs block(receiver, coroutine) at once on the calling thread and turns the outcome into a
 * direct value, COROUTINE_SUSPENDED or a thrown exception.
 */
fun startUndispatchedOrReturn(
    coroutine: Z6.r_2,
    receiver: Z6.r_2,
    block: (Any?, Any?) -> Any?,
): Any? {
    // A throw from block is not propagated here; it is wrapped as U6.u_2(e, false) and handled
    // like any other result.
    val result = try {
        block(receiver, coroutine)
    } catch (e: Throwable) {
        U6.u_2(e, false)
    }
    // The block suspended, so its result arrives later and nothing more is done now.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // The immediate result goes through coroutine.W; when the returned state is the U6.D_2.e
    // marker, the caller is also told COROUTINE_SUSPENDED.
    val state = coroutine.W(result)
    if (state === U6.D_2.e) {
        return COROUTINE_SUSPENDED
    }
    // A wrapped failure is rethrown through its field a, so an exception caught above reaches the
    // caller only after W has seen it.
    if (state is U6.u_2) {
        throw state.a
    }
    // Any other state is unwrapped by U6.D_2.D and returned as the value.
    return U6.D_2.D(state)
}
