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

private const val BLOCK_SIZE = 16
/**
 * Caps both error messages and exception class names written to analytics maps.
 */
private const val ANALYTICS_MAX_ERROR_LENGTH = 20
private const val ANALYTICS_ERROR_MESSAGE = "error_message"

var sharedInstance: e2.g_2? = null
var cachedVector: ImageVector? = null
var keyboardArrowUpCache: ImageVector? = null

/**
 * Subclasses supply the three compare-and-set operations and the two waiter setters; b and c do
 * nothing here.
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
 * Throws IllegalStateException when no OnBackPressedDispatcherOwner is provided in the
 * composition.
 */
@Composable
fun BackPressHandler(enabled: Boolean, onBack: suspend (Flow<BackEventCompat>) -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val onBackScope = rememberCoroutineScope()
    // The callback object is created once, so its registration survives recompositions. Its
    // handler, scope and enabled flag are updated in place below.
    val backCallback = remember {
        d.k_2(enabled).apply {
            d = onBackScope
            e = currentOnBack.value
        }
    }
    // This runs during composition whenever the handler or scope changes. It points the existing
    // callback at the latest ones without registering it again.
    remember(currentOnBack.value, onBackScope) {
        backCallback.e = currentOnBack.value
        backCallback.d = onBackScope
    }
    // isEnabled is written after composition and only when enabled changes. The first value comes
    // from the constructor.
    LaunchedEffect(enabled) {
        backCallback.isEnabled = enabled
    }
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    val lifecycleOwner = LocalLifecycleOwner.current
    // Registers again when the lifecycle owner or dispatcher changes. onDispose removes the
    // callback, so a disposed screen no longer receives back presses.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose { backCallback.remove() }
    }
}

@Composable
fun DividedSection(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // The 1dp line runs along the top edge, and the 10dp top padding keeps content
                // clear of it.
                drawLine(AppColors.Border, Offset.Zero, Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
            }
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        content()
    }
}

@Composable
fun OrderStatusBlock(status: RideStatus) {
    DividedSection { RideStatusRows(status) }
}

@Composable
fun OrderDetails(order: Order) {
    // Without a destination, the connector and the end dot are dimmed.
    val hasDestination = order.destinationAddress != null
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.padding(top = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(Modifier.size(8.dp).background(AppColors.TextTertiary, CircleShape))
            Box(
                Modifier
                    .width(2.dp)
                    .height(24.dp)
                    .background(if (hasDestination) AppColors.Accent else AppColors.Accent.copy(alpha = 0.3f)),
            )
            Box(
                Modifier
                    .size(9.dp)
                    .background(if (hasDestination) AppColors.Accent else AppColors.Muted, CircleShape),
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                order.pickupAddress
                    ?: "\u0410\u0434\u0440\u0435\u0441 \u043f\u043e\u0434\u0430\u0447\u0438 \u0443\u0442\u043e\u0447\u043d\u044f\u0435\u0442\u0441\u044f",
                color = ExtraColors.Subtitle,
                style = AppType.text(13, y1.z_2.f),
            )
            Text(
                order.destinationAddress
                    ?: "\u0422\u043e\u0447\u043a\u0430 \u0411 \u043f\u043e\u043a\u0430 \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430",
                color = if (hasDestination) AppColors.TextPrimary else AppColors.TextTertiary,
                style = AppType.text(18, y1.z_2.h),
            )
        }
    }
}

@Composable
fun PaymentToggleSection(
    shift: Shift,
    isUpdating: Boolean,
    hint: String?,
    onToggleCash: (Boolean) -> Unit,
) {
    val cash = shift.cash
    val lastOrder = shift.lastOrder
    val demand = shift.demand
    // With none of the three tiles, nothing is drawn, not even the hint.
    if (demand == null && lastOrder == null && cash == null) {
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // IntrinsicSize.Max combined with fillMaxHeight gives every tile the height of the
        // tallest.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Equal weights split the width among the tiles present, so two tiles get half each.
            val tileModifier = Modifier.weight(1f).fillMaxHeight()
            if (demand != null) {
                TitledSection("\u0421\u043f\u0440\u043e\u0441 \u0440\u044f\u0434\u043e\u043c", tileModifier) {
                    DemandTileContent(demand)
                }
            }
            if (lastOrder != null) {
                TitledSection("\u041f\u0440\u043e\u0448\u043b\u044b\u0439 \u0437\u0430\u043a\u0430\u0437", tileModifier) {
                    LastOrderTileContent(lastOrder)
                }
            }
            if (cash != null) {
                TitledSection(
                    "\u041d\u0430\u043b\u0438\u0447\u043d\u044b\u0435",
                    tileModifier,
                    Modifier.toggleable(
                        value = cash.acceptsCash,
                        enabled = !isUpdating,
                        role = Role.Switch,
                        onValueChange = onToggleCash,
                    ),
                ) {
                    CashTileContent(cash, isUpdating)
                }
            }
        }
        if (hint != null) {
            Text(hint, color = AppColors.Hint, style = AppType.text(12, y1.z_2.g))
        }
    }
}

@Composable
fun TitledSection(
    title: String,
    modifier: Modifier,
    extraModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // extraModifier comes after clip and background, so a click indication stays inside the
    // rounded shape. It comes before padding, so the whole tile is the touch target.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(AppColors.Surface)
            .then(extraModifier)
            .semantics(mergeDescendants = true) {}
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            title,
            color = AppColors.TextSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppType.text(11, y1.z_2.h),
        )
        content()
    }
}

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
    // Orientation.Vertical and Alignment.CenterVertically are fixed here. beyondViewportPageCount
    // and key have no defaults, unlike the horizontal variant.
    c1.c_2.p(
        modifier, state, contentPadding, reverseLayout, Orientation.Vertical, flingBehavior,
        userScrollEnabled, beyondViewportPageCount, pageSpacing, pageSize, pageNestedScrollConnection,
        key, horizontalAlignment, Alignment.CenterVertically, snapPosition, pageContent,
    )
}

@Composable
fun EmptyOrderPlaceholder() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(AppColors.Surface)
            .padding(horizontal = 16.dp, vertical = 18.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PulseDot(AppColors.Live, 12.dp, true, null)
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                "\u0416\u0434\u0451\u043c \u0437\u0430\u043a\u0430\u0437",
                color = AppColors.TextPrimary,
                style = AppType.text(17, y1.z_2.i),
            )
            Text(
                "\u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u0437\u0434\u0435\u0441\u044c, \u043a\u0430\u043a \u0442\u043e\u043b\u044c\u043a\u043e \u043f\u0440\u0438\u0434\u0451\u0442",
                color = ExtraColors.Subtitle,
                style = AppType.text(13, y1.z_2.f),
            )
        }
    }
}

fun requireJsonEncoder(encoder: JsonEncoder) {
    encoder as? JsonEncoder
        ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")
}

fun appendValue(
    builder: StringBuilder,
    value: Any?,
    transform: ((Any?) -> CharSequence)?,
) {
    // transform takes precedence even for null. A null without transform is appended by
    // StringBuilder as "null". A Char is appended as a character, not as its code.
    when {
        transform != null -> builder.append(transform(value))
        value == null || value is CharSequence -> builder.append(value as? CharSequence)
        value is Char -> builder.append(value)
        else -> builder.append(value.toString())
    }
}

/**
 * Throws IllegalStateException for any decoder that is not a JsonDecoder.
 */
fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
    return decoder as? JsonDecoder
        ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}")
}

/**
 * Decides whether candidate should replace best as the next focus target when moving from source
 * in direction. Any other direction value throws IllegalArgumentException.
 */
fun isBetterFocusCandidate(direction: Int, source: Rect, candidate: Rect, best: Rect): Boolean {
    val candidateInBeam = isInDirectionOverlap(direction, source, candidate)
    val bestInBeam = isInDirectionOverlap(direction, source, best)
    // Only an in-beam candidate can win here, and only against an out-of-beam best. When both or
    // neither are in the beam this returns false, and the choice has to be made on other grounds.
    if (bestInBeam || !candidateInBeam) {
        return false
    }

    // a best rect that does not lie past the source in this direction always loses
    when (direction) {
        View.FOCUS_LEFT -> if (source.left < best.right) return true
        View.FOCUS_UP -> if (source.top < best.bottom) return true
        View.FOCUS_RIGHT -> if (source.right > best.left) return true
        View.FOCUS_DOWN -> if (source.bottom > best.top) return true
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }

    // For left and right moves, an in-beam candidate beats an out-of-beam best outright.
    if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
        return true
    }

    // For up and down, the candidate wins only if its near-edge gap is smaller than the distance
    // to best's far edge. Example, moving down with source.bottom = 100: candidate.top = 130 gives
    // 30 and best.bottom = 120 gives 20, so best is kept.
    val candidateDistance = edgeDistance(direction, source, candidate)
    val bestFarEdgeDistance = when (direction) {
        View.FOCUS_LEFT -> source.left - best.left
        View.FOCUS_UP -> source.top - best.top
        View.FOCUS_RIGHT -> best.right - source.right
        View.FOCUS_DOWN -> best.bottom - source.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    // max(1, ...) stops a zero far-edge distance from making every candidate lose, so a candidate
    // touching the source (gap 0) still wins.
    return candidateDistance < max(1, bestFarEdgeDistance)
}

/**
 * Tests whether candidate shares any span with source on the axis across the direction of travel.
 * Bounds are inclusive, so an edge that only touches counts. Moving left, candidate.bottom ==
 * source.top is inside.
 */
fun isInDirectionOverlap(direction: Int, source: Rect, candidate: Rect): Boolean {
    return when (direction) {
        View.FOCUS_LEFT, View.FOCUS_RIGHT ->
            candidate.bottom >= source.top && candidate.top <= source.bottom
        View.FOCUS_UP, View.FOCUS_DOWN ->
            candidate.right >= source.left && candidate.left <= source.right
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun checkMainThread() {
    Checks.checkState("Not in application's main thread", isOnMainThread())
}

/**
 * neverEqualPolicy makes every write count as a change, so assigning Unit again still invalidates
 * readers. resetState relies on this.
 */
fun createEmptyState(): MutableState<Unit> {
    return mutableStateOf(Unit, neverEqualPolicy())
}

/**
 * Needs an accessible no-argument constructor. A missing or inaccessible constructor, or an
 * abstract class, is rethrown as a RuntimeException naming the class.
 */
fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
    return try {
        modelClass.getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

/** Doubles a 16-byte block: shifts it left by one bit and folds the carry back with 0x87. */
fun doubleBlock(bs: ByteArray): ByteArray {
    // Only a 16-byte input is accepted; any other length throws IllegalArgumentException before
    // any work is done.
    require(bs.size == BLOCK_SIZE) { "value must be a block." }

    val zero = ByteArray(BLOCK_SIZE)

    for (i in 0 until BLOCK_SIZE) {
        // toInt sign-extends negative bytes, so masking with 0xFE keeps just this byte's shifted
        // bits and clears the lowest one.
        zero[i] = (bs[i].toInt() shl 1 and 0xFE).toByte()
        if (i < BLOCK_SIZE - 1) {
            // The top bit of the next byte carries into the lowest bit here; the last byte has no
            // next byte, so its lowest bit stays zero.
            zero[i] = (zero[i].toInt() or (bs[i + 1].toInt() shr 7 and 1)).toByte()
        }
    }

    // bs[0].toInt() shr 7 is -1 when the first byte's top bit is set and 0 otherwise, so the mask
    // gives 0x87 or 0. Example: 0x80 followed by fifteen zero bytes doubles to fifteen zero bytes
    // followed by 0x87.
    zero[BLOCK_SIZE - 1] = (zero[BLOCK_SIZE - 1].toInt() xor (bs[0].toInt() shr 7 and 0x87)).toByte()

    return zero
}

fun intsEqual(a: Int, b: Int): Boolean {
    return a == b
}

fun unsavableMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry." +
                " The default implementation only supports types which can be stored inside the Bundle." +
                " Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

fun descriptorKClass(descriptor: f7.f_2): KClass<*>? {
    return when (descriptor) {
        is f7.b_2 -> null
        is h7.X_2 -> descriptorKClass(descriptor.a)
        else -> null
    }
}

/**
 * The name "settings" maps to datastore/settings.preferences_pb under the app's files directory.
 */
fun dataStoreFile(context: Context, name: String): File {
    return File(context.filesDir.path + "/datastore/" + name + ".preferences_pb")
}

fun keyboardArrowUp(): ImageVector {
    // Built on the first call and cached, so later calls return the same ImageVector.
    keyboardArrowUpCache?.let { return it }
    val builder = ImageVector.Builder(
        name = "Filled.KeyboardArrowUp",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    )
    builder.addPath(
        pathData = listOf(
            PathNode.MoveTo(7.41f, 15.41f),
            PathNode.LineTo(12.0f, 10.83f),
            PathNode.RelativeLineTo(4.59f, 4.58f),
            PathNode.LineTo(18.0f, 14.0f),
            PathNode.RelativeLineTo(-6.0f, -6.0f),
            PathNode.RelativeLineTo(-6.0f, 6.0f),
            PathNode.Close,
        ),
        fill = SolidColor(Color.Black),
    )
    return builder.build().also { keyboardArrowUpCache = it }
}

/**
 * Writing the same Unit invalidates readers only for states built with a never-equal policy, such
 * as those from createEmptyState.
 */
fun resetState(state: MutableState<Unit>) {
    state.value = Unit
}

/**
 * Example, moving right with source 0..100: a candidate at 50..150 qualifies. One at 0..150 does
 * not, because its left edge is not past the source's left edge.
 */
fun isCandidateInDirection(direction: Int, source: Rect, candidate: Rect): Boolean {
    return when (direction) {
        View.FOCUS_LEFT ->
            (source.right > candidate.right || source.left >= candidate.right) && source.left > candidate.left
        View.FOCUS_UP ->
            (source.bottom > candidate.bottom || source.top >= candidate.bottom) && source.top > candidate.top
        View.FOCUS_RIGHT ->
            (source.left < candidate.left || source.right <= candidate.left) && source.right < candidate.right
        View.FOCUS_DOWN ->
            (source.top < candidate.top || source.bottom <= candidate.top) && source.bottom < candidate.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
fun ProductApplicationForm(
    product: InsuranceProduct,
    form: PolicyForm,
    state: InsuranceUiState,
    onSubmit: (Any?) -> Unit,
) {
    val isOsago = product.id == "osago"
    // Keyed on product.id: switching product drops typed values and restarts each field from form,
    // while the same product keeps its edits.
    val ownerName = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.ownerName) } as MutableState<String>
    val carNumber = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.carNumber) } as MutableState<String>
    val vin = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.vin) } as MutableState<String>
    val licenseNumber = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.licenseNumber) } as MutableState<String>
    val startDate = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.startDate) } as MutableState<String>
    ShadowCard {
        ProductFormContent(product, form, ownerName, carNumber, vin, isOsago, licenseNumber, startDate, state, onSubmit)
    }
}

/**
 * Compares thread identity, so this is true only on the thread that runs the main looper.
 */
fun isOnMainThread(): Boolean {
    return Looper.getMainLooper().thread === Thread.currentThread()
}

@Composable
fun ChangeButton(product: InsuranceProduct, form: PolicyForm, onClick: () -> Unit) {
    ShadowCard(
        modifier = Modifier.clickable(
            onClickLabel = "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c",
            role = Role.Button,
            onClick = onClick,
        ),
    ) {
        ProductSummaryContent(form, product)
    }
}

@Composable
fun OrderScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val viewModel: InsuranceViewModel = viewModel(factory = ViewModelFactory(context))
    val uiState = viewModel.state.collectAsState()
    val handleBack = { viewModel.onBack(onBack) }
    // System back goes through viewModel.onBack, which receives the caller's onBack.
    BackHandler(onBack = handleBack)
    // A null or empty catalog falls back to InsuranceDefaults.products.
    val products = uiState.value.catalog?.products?.takeIf { it.isNotEmpty() } ?: InsuranceDefaults.products
    // Null when no product matches the selected id.
    val selectedProduct = products.firstOrNull { it.id == uiState.value.selectedProductId }
    ScreenContainer(scrollable = false) {
        InsuranceScreenContent(handleBack, selectedProduct, uiState, viewModel)
    }
}

/**
 * Gap from the source's leading edge to the candidate's near edge. Overlapping or touching rects
 * give 0, never a negative value. Moving left with source.left = 100: candidate.right = 80 gives
 * 20, and candidate.right = 120 gives 0.
 */
fun edgeDistance(direction: Int, source: Rect, candidate: Rect): Int {
    return when (direction) {
        View.FOCUS_LEFT -> max(0, source.left - candidate.right)
        View.FOCUS_UP -> max(0, source.top - candidate.bottom)
        View.FOCUS_RIGHT -> max(0, candidate.left - source.right)
        View.FOCUS_DOWN -> max(0, candidate.top - source.bottom)
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

/**
 * Distance between centres on the axis across the move, so left and right moves compare vertical
 * centres. Centres use integer halves: top 10 with height 5 gives a centre of 12.
 */
fun centerDistance(direction: Int, source: Rect, candidate: Rect): Int {
    return when (direction) {
        View.FOCUS_LEFT, View.FOCUS_RIGHT -> Math.abs(
            (source.top + source.height() / 2) -
                    (candidate.top + candidate.height() / 2)
        )
        View.FOCUS_UP, View.FOCUS_DOWN -> Math.abs(
            (source.left + source.width() / 2) -
                (candidate.left + candidate.width() / 2)
        )
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

/**
 * NaN and values of 1 or more leave the colour unchanged. Otherwise the alphas multiply: 0.5 on a
 * colour with alpha 0.8 gives 0.4.
 */
fun scaleColorAlpha(alpha: Float, color: Color): Color {
    return if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)
}

/**
 * For vertical, the low 32 bits of layoutInfo.p are read; otherwise the high 32 bits. Example:
 * 0x00000064_000000C8 gives 200 for vertical and 100 for horizontal.
 */
fun orientationSize(layoutInfo: f0.q_2, orientation: Orientation): Int {
    return (if (orientation == Orientation.Vertical) layoutInfo.p and 0xffffffffL else layoutInfo.p shr 32).toInt()
}

fun preferencesStoreDelegate(
    name: String,
    corruptionHandler: n2.a_2?,
    produceMigrations: (Context) -> List<Any> = { listOf() },
): p2.b_2 {
    // SupervisorJob keeps one failed child from cancelling the scope's other work. The IO
    // dispatcher keeps file access off the main thread.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    return p2.b_2(name, corruptionHandler, produceMigrations, scope)
}

@Composable
fun RouteSection(route: RouteInfo) {
    DividedSection { RouteInfoRows(route) }
}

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
    // Orientation.Horizontal and Alignment.CenterHorizontally are fixed here; only the vertical
    // alignment comes from the caller.
    c1.c_2.p(
        modifier, state, contentPadding, reverseLayout, Orientation.Horizontal, flingBehavior,
        userScrollEnabled, beyondViewportPageCount, pageSpacing, pageSize, pageNestedScrollConnection,
        key, Alignment.CenterHorizontally, verticalAlignment, snapPosition, pageContent,
    )
}

/**
 * Returns init's value, or the one restored from LocalSaveableStateRegistry under the key. The
 * value is recomputed by init whenever inputs differ from those the holder stored.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun rememberSaveableState(
    inputs: Array<out Any?>,
    saver: Saver<*, *> = autoSaver<Any?>(),
    key: String? = null,
    init: () -> Any?,
): Any? {
    // Fallback key example: a composite key hash of 100 becomes "2s" in base 36. An empty explicit
    // key also falls back to the hash.
    val compositeKey = currentCompositeKeyHash
    // without an explicit key the position in the composition identifies the value
    val finalKey = if (!key.isNullOrEmpty()) key else compositeKey.toString(36)
    val typedSaver = saver as Saver<Any?, Any>
    val registry = LocalSaveableStateRegistry.current
    // The holder is created once per position, and this is the only place consumeRestored is
    // called, so a saved entry is taken at most once. A restored null counts as nothing restored,
    // and init runs.
    val holder = remember {
        val restored = registry?.consumeRestored(finalKey)?.let { typedSaver.restore(it) }
        val initialValue = restored ?: init()
        I0.c_2(typedSaver, registry, finalKey, initialValue, inputs)
    }
    // contentEquals compares element by element, so a fresh array with equal contents keeps the
    // stored value. Any changed element discards it, and init runs in this composition. A null
    // stored value also falls through to init.
    val storedValue = if (inputs.contentEquals(holder.e)) holder.d else null
    val value = storedValue ?: init()
    val effect = remember(holder, typedSaver, registry, finalKey, value, inputs) {
        I0.b_2(holder, typedSaver, registry, finalKey, value, inputs)
    }
    // SideEffect runs only after the composition is applied, so the remembered effect never runs
    // for an abandoned composition.
    SideEffect(effect)
    return value
}

/**
 * Puts i in the high 32 bits and leaves the low 32 bits zero: 5 becomes 21474836480. A negative i
 * fills the high half with ones, so -1 gives 0xFFFFFFFF00000000.
 */
fun packSize(i: Int): Long {
    return i.toLong() shl 32
}

@Suppress("UNCHECKED_CAST")
@Composable
fun rememberMutableStateSaved(
    inputs: Array<out Any?>,
    stateSaver: Saver<*, *>,
    init: () -> Any?,
): MutableState<Any?> {
    // The copy keeps later writes to the caller's array from changing the inputs compared on the
    // next composition.
    val copiedInputs = inputs.copyOf()
    val saver = d3.s_2(3, I0.a_2(1, stateSaver), C2.Y_2(1, stateSaver), false)
    return rememberSaveableState(copiedInputs, saver, null, init) as MutableState<Any?>
}

@Composable
fun StatusChip(
    text: String,
    modifier: Modifier = Modifier,
    tone: ChipTone = ChipTone.NEUTRAL,
    icon: ImageVector? = null,
) {
    Row(
        modifier = modifier
            .height(28.dp)
            .clip(RoundedCornerShape(Radius.Chip))
            .background(tone.background)
            .padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, null, Modifier.size(13.dp), tint = tone.content)
        }
        Text(text, color = tone.content, style = AppType.text(12, y1.z_2.h))
    }
}

/**
 * On the main thread the runnable runs synchronously before this returns. On any other thread it
 * is queued and this returns at once.
 */
fun runOnMainThread(runnable: Runnable) {
    if (isOnMainThread()) {
        runnable.run()
        return
    }
    // Handler.post returns false when the main looper is quitting, and that result is passed to
    // Checks.checkState.
    Checks.checkState("Unable to post to main thread", Handler(Looper.getMainLooper()).post(runnable))
}

/**
 * Stored as a string, not a list: listOf(1, 2) becomes "[1, 2]", and an empty list becomes "[]".
 */
fun putList(map: MutableMap<String, Any?>, key: String, value: List<*>) {
    map[key] = value.joinToString(prefix = "[", postfix = "]")
}

/**
 * Null, empty or whitespace-only names leave the map untouched.
 */
fun putClientPackage(packageName: String?, map: MutableMap<String, Any?>) {
    if (!packageName.isNullOrBlank()) {
        map["client_package_name"] = packageName
    }
}

@Composable
fun PlaceholderCard(lines: Int, modifier: Modifier = Modifier) {
    ShadowCard(modifier) {
        PlaceholderLines(lines)
    }
}

/**
 * Messages longer than 20 characters are cut. A null message leaves the map unchanged.
 */
fun putErrorMessage(map: MutableMap<String, Any?>, key: String, error: Throwable) {
    error.message?.take(ANALYTICS_MAX_ERROR_LENGTH)?.let { map[key] = it }
}

/**
 * As with the client package, blank names are skipped.
 */
fun putMasterPackage(packageName: String?, map: MutableMap<String, Any?>) {
    if (!packageName.isNullOrBlank()) {
        map["master_package_name"] = packageName
    }
}

/**
 * The key is always written; a null token is stored as an empty string.
 */
fun putPushToken(token: String?, map: MutableMap<String, Any?>) {
    map["push_token"] = token.orEmpty()
}

@Composable
fun ContentCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Radius.Banner))
            .background(AppColors.SurfaceVariant)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        content()
    }
}

/**
 * Always writes "result". On failure it also writes "reason" and the error message. Then it calls
 * onSuccess or onFailure, never both; a successful null value still reaches onSuccess.
 */
fun reportResult(
    map: MutableMap<String, Any?>,
    result: kotlin.Result<Any?>,
    onSuccess: (MutableMap<String, Any?>, Any?) -> Unit,
    onFailure: (MutableMap<String, Any?>, Throwable) -> Unit,
) {
    map["result"] = if (result.isSuccess) "success" else "failure"
    if (result.isSuccess) {
        onSuccess(map, result.getOrNull())
    }
    // The first matching branch wins, so an error matching several types gets the earliest reason.
    // Class names in the catch-all reasons are cut to 20 characters:
    // ConcurrentModificationException becomes "unknown_exception ConcurrentModificati".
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
        map["reason"] = reason
        // The message is stored truncated to 20 characters and left out when the error has no
        // message.
        putErrorMessage(map, ANALYTICS_ERROR_MESSAGE, error)
        onFailure(map, error)
    }
}

fun startUndispatchedOrReturn(
    coroutine: Z6.r_2,
    receiver: Z6.r_2,
    block: (Any?, Any?) -> Any?,
): Any? {
    // An exception from block is caught and wrapped, so it goes through the same completion step
    // as a normal result instead of escaping here.
    val result = try {
        block(receiver, coroutine)
    } catch (e: Throwable) {
        U6.u_2(e, false)
    }
    // A suspended block returns the marker unchanged, so the caller suspends as well.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.W(result)
    if (state === U6.D_2.e) {
        return COROUTINE_SUSPENDED
    }
    // If the completion state is the wrapper type, the exception it holds is rethrown to the
    // caller.
    if (state is U6.u_2) {
        throw state.a
    }
    return U6.D_2.D(state)
}

@Composable
fun OrderCard(order: Order) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(AppColors.Surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unknown status values fall back to a generic title.
            val title = when (order.status) {
                "driving" -> "\u0415\u0434\u0435\u043c \u043d\u0430 \u043f\u043e\u0434\u0430\u0447\u0443"
                "waiting" -> "\u0416\u0434\u0451\u043c \u043a\u043b\u0438\u0435\u043d\u0442\u0430"
                "transporting" -> "\u0412\u0435\u0437\u0451\u043c \u043a\u043b\u0438\u0435\u043d\u0442\u0430"
                else -> "\u0417\u0430\u043a\u0430\u0437"
            }
            Text(
                title.uppercase(Locale.ROOT),
                Modifier.weight(1f),
                color = AppColors.TextSecondary,
                style = AppType.text(12, y1.z_2.i).copy(letterSpacing = 0.6.sp),
            )
            // Unknown tariff and payment ids are shown as received. Null ones are dropped by
            // listOfNotNull, and with both null the chip is hidden.
            val tariff = when (val tariffId = order.tariff) {
                "econom" -> "\u042d\u043a\u043e\u043d\u043e\u043c"
                "business" -> "\u0411\u0438\u0437\u043d\u0435\u0441"
                "comfort_plus" -> "\u041a\u043e\u043c\u0444\u043e\u0440\u0442+"
                "comfort" -> "\u041a\u043e\u043c\u0444\u043e\u0440\u0442"
                else -> tariffId
            }
            // "card" and "cashless" share the same label.
            val payment = when (val paymentId = order.paymentMethod) {
                "card" -> "\u043a\u0430\u0440\u0442\u043e\u0439"
                "cash" -> "\u043d\u0430\u043b\u0438\u0447\u043d\u044b\u043c\u0438"
                "corp" -> "\u043a\u043e\u0440\u043f\u043e\u0440\u0430\u0442\u0438\u0432\u043d\u044b\u0439"
                "cashless" -> "\u043a\u0430\u0440\u0442\u043e\u0439"
                else -> paymentId
            }
            val details = listOfNotNull(tariff, payment)
            val detailsText = if (details.isEmpty()) null else details.joinToString(" \u00b7 ")
            if (detailsText != null) {
                Text(
                    detailsText,
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.SurfaceVariant)
                        .padding(horizontal = 9.dp, vertical = 5.dp),
                    color = AppColors.TextSecondary,
                    style = AppType.text(11, y1.z_2.h),
                )
            }
        }
        OrderDetails(order)
        val rideStatus = order.rideStatus
        // Ride status takes precedence; the route is shown only when there is none.
        if (rideStatus != null) {
            OrderStatusBlock(rideStatus)
        } else {
            val route = order.route
            if (route != null) {
                RouteSection(route)
            }
        }
        if (order.destinationAddress == null) {
            Text(
                "\u041a\u0443\u0434\u0430 \u0435\u0434\u0435\u043c \u0438 \u043f\u043e \u043a\u0430\u043a\u043e\u043c\u0443 \u0442\u0430\u0440\u0438\u0444\u0443 \u2014 \u0441\u0442\u0430\u043d\u0435\u0442 \u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e \u0447\u0443\u0442\u044c \u043f\u043e\u0437\u0436\u0435",
                color = AppColors.TextTertiary,
                style = AppType.text(12, y1.z_2.f),
            )
        }
    }
}
