/*
 * Collects stand-alone helpers for an Android Compose app. It has container composables that draw
 * section, card and chip chrome around caller content, and Rect geometry for picking the next
 * focus target in one of four directions. It also has main-thread checks, writers that put
 * analytics fields into a mutable map, Json encoder and decoder guards, a 16-byte block doubling
 * routine and a lazily built arrow icon. The focus helpers feed each other: isBetterFocusCandidate
 * calls isInDirectionOverlap and edgeDistance for the same direction. checkMainThread and
 * runOnMainThread both rely on isOnMainThread, keyboardArrowUp keeps its built vector in the
 * top-level keyboardArrowUpCache, and createEmptyState and resetState work as a pair on one state.
 */
package app.screens2

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.saveable.Saver
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.screens2.OnboardingScreens.ShadowCard
import app.ui.components.PlaceholderLines
import app.ui.theme.AppColors
import app.ui.theme.AppType
import app.ui.cards.AlertType as ChipTone
import app.ui.theme.Radius
import app.util.Checks
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import java.io.File
import kotlin.math.max

/**
 * Byte length of every block that doubleBlock accepts and returns.
 */
private const val BLOCK_SIZE = 16
/**
 * Upper bound on the characters kept from an error message or an exception class name before it
 * goes into an analytics map.
 */
private const val ANALYTICS_MAX_ERROR_LENGTH = 20
private const val ANALYTICS_ERROR_MESSAGE = "error_message"

var cachedVector: ImageVector? = null
var keyboardArrowUpCache: ImageVector? = null

/**
 * Column with a separator rule above its content and 4dp between children; the content lambda runs
 * in ColumnScope, so callers can use weight and alignment modifiers.
 */
@Composable
fun DividedSection(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // drawBehind comes before padding in the chain, so size is the full unpadded box
                // and the line spans edge to edge; y = 0 puts it on the top edge, above the 10dp
                // of padding that pushes the content down.
                drawLine(AppColors.Border, Offset.Zero, Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
            }
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        content()
    }
}

/**
 * Rounded surface panel with a one-line secondary title above caller content, 6dp apart. The
 * required modifier is applied first, so the size and outer spacing the caller sets sit outside
 * the rounded clip.
 */
@Composable
fun TitledSection(
    title: String,
    modifier: Modifier,
    extraModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Order matters here. Clip before background gives the fill rounded corners, and extraModifier
    // lands inside the clip but outside the padding. mergeDescendants makes accessibility services
    // read the title and content as one node, and padding comes last, so only the content is inset
    // by 12dp.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(AppColors.Surface)
            .then(extraModifier)
            .semantics(mergeDescendants = true) {}
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A long title is cut to a single line ending in an ellipsis rather than wrapping.
        Text(
            title,
            color = AppColors.TextSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppType.text(11, FontWeight.Bold),
        )
        content()
    }
}

fun requireJsonEncoder(encoder: JsonEncoder) {
    encoder as? JsonEncoder
        ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")
}

/**
 * Appends one element in the manner of joinToString. When a transform is given, it is applied to
 * every value, including null; otherwise text and Char values are appended directly and anything
 * else through toString().
 */
fun appendValue(
    builder: StringBuilder,
    value: Any?,
    transform: ((Any?) -> CharSequence)?,
) {
    when {
        transform != null -> builder.append(transform(value))
        // A null value reaches StringBuilder.append as a null CharSequence, which writes the four
        // characters null.
        value == null || value is CharSequence -> builder.append(value as? CharSequence)
        value is Char -> builder.append(value)
        else -> builder.append(value.toString())
    }
}

/**
 * Narrows a generic Decoder to JsonDecoder; any other format fails with IllegalStateException
 * naming the actual decoder class.
 */
fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
    return decoder as? JsonDecoder
        ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}")
}

/**
 * Decides whether candidate should replace best as the focus target when moving from source in
 * direction, which must be a View.FOCUS_* constant. Example for FOCUS_UP: source top 100;
 * candidate bottom 90 and inside the beam; best top 50, bottom 60 and outside the beam. The
 * candidate gap of 10 is below the best far-edge gap of 50, so the result is true.
 */
fun isBetterFocusCandidate(direction: Int, source: Rect, candidate: Rect, best: Rect): Boolean {
    val candidateInBeam = isInDirectionOverlap(direction, source, candidate)
    val bestInBeam = isInDirectionOverlap(direction, source, best)
    // A best rect already inside the beam is never replaced, and a candidate outside the beam
    // never wins.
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

    // Sideways, a beam candidate beats any out-of-beam best that lies fully past the source, with
    // no distance comparison.
    if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
        return true
    }

    // Vertically, the candidate's near-edge gap is compared with the best rect's far-edge gap. The
    // max(1, …) floor means that a zero-height best touching the source still loses to a candidate
    // with gap 0.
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
    return candidateDistance < max(1, bestFarEdgeDistance)
}

/**
 * Tests whether candidate overlaps source on the axis across the movement, that is, whether it
 * falls inside the beam projected from source. The comparisons are inclusive, so rects that only
 * share an edge count: source top 0, bottom 100 and candidate top 100, bottom 150 overlap for
 * FOCUS_LEFT.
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

/**
 * Hands the main-thread test result and the message to Checks.checkState, which decides what
 * happens off the main thread.
 */
fun checkMainThread() {
    Checks.checkState("Not in application's main thread", isOnMainThread())
}

/**
 * Unit state under neverEqualPolicy: every write, even of the same Unit, counts as a change and
 * invalidates whatever read it. This is what lets resetState act as a trigger.
 */
fun createEmptyState(): MutableState<Unit> {
    return mutableStateOf(Unit, neverEqualPolicy())
}

/**
 * Needs a declared no-argument constructor. A missing constructor, an abstract class or an
 * inaccessible constructor is rethrown as a RuntimeException naming the class. An exception thrown
 * by the constructor itself arrives wrapped in InvocationTargetException, which is not caught here
 * and propagates unchanged.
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
    require(bs.size == BLOCK_SIZE) { "value must be a block." }

    // A fresh output buffer, so the input array is never modified.
    val zero = ByteArray(BLOCK_SIZE)

    for (i in 0 until BLOCK_SIZE) {
        // toInt sign-extends negative bytes; the 0xFE mask keeps only the shifted byte's own bits
        // and clears the lowest one.
        zero[i] = (bs[i].toInt() shl 1 and 0xFE).toByte()
        if (i < BLOCK_SIZE - 1) {
            // Each byte except the last takes the top bit of the following byte as its new lowest
            // bit, so the whole array shifts as one big-endian number.
            zero[i] = (zero[i].toInt() or (bs[i + 1].toInt() shr 7 and 1)).toByte()
        }
    }

    // bs[0] shr 7 is -1 for a negative byte and 0 otherwise, so the constant is xored in only when
    // the top input bit was set. Example: bs[0] = 0x80 with all other bytes 0 gives fifteen zero
    // bytes followed by 0x87.
    zero[BLOCK_SIZE - 1] = (zero[BLOCK_SIZE - 1].toInt() xor (bs[0].toInt() shr 7 and 0x87)).toByte()

    return zero
}

fun intsEqual(a: Int, b: Int): Boolean {
    return a == b
}

/**
 * Builds the error text for a value the registry cannot store; the value is interpolated through
 * toString, so null prints as null.
 */
fun unsavableMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry." +
                " The default implementation only supports types which can be stored inside the Bundle." +
                " Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

/**
 * Resolves <filesDir>/datastore/<name>.preferences_pb by string concatenation with name unchanged;
 * for example, settings gives …/datastore/settings.preferences_pb.
 */
fun dataStoreFile(context: Context, name: String): File {
    return File(context.filesDir.path + "/datastore/" + name + ".preferences_pb")
}

/**
 * Builds a 24dp chevron icon on the first call and returns the cached instance on later calls.
 */
fun keyboardArrowUp(): ImageVector {
    keyboardArrowUpCache?.let { return it }
    val builder = ImageVector.Builder(
        name = "Filled.KeyboardArrowUp",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    )
    // Traced in viewport units: start at (7.41, 15.41), line to (12, 10.83), relative (+4.59,
    // +4.58) to (16.59, 15.41), then to (18, 14). Relative (-6, -6) reaches the apex (12, 8),
    // relative (-6, +6) reaches (6, 14), and the path closes back to the start, filled black.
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
    // also stores the built vector before returning it, so the next call takes the early return.
    return builder.build().also { keyboardArrowUpCache = it }
}

/**
 * Writing Unit into a state made by createEmptyState always notifies readers because of its
 * never-equal policy; under the default structural policy the same write would not count as a
 * change.
 */
fun resetState(state: MutableState<Unit>) {
    state.value = Unit
}

/**
 * Checks that candidate lies in the requested direction from source. For FOCUS_LEFT, its left edge
 * must be strictly left of source's left edge, and its right edge must be left of source's right
 * edge or at or before source's left edge; the other branches mirror this. Example: with source
 * left 100, right 200, candidate 50–150 passes and candidate 50–250 fails.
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

/**
 * Compares the current thread with the main looper's thread by identity.
 */
fun isOnMainThread(): Boolean {
    return Looper.getMainLooper().thread === Thread.currentThread()
}

/**
 * Gap from source's leading edge to candidate's nearest edge along the direction; overlap yields
 * 0, never a negative value. Example for FOCUS_RIGHT: source right 100 and candidate left 130 give
 * 30, while candidate left 90 gives 0.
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
 * Distance between centres on the axis across the movement, always non-negative; integer division
 * rounds half-sizes down. Example: source top 0, height 5 has centre 2; candidate top 10, height 4
 * has centre 12; the distance is 10.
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
 * Multiplies the colour's alpha by alpha, while NaN or any value of 1 or more returns the colour
 * unchanged. Example: alpha 0.5 on a colour with alpha 0.8 gives 0.4.
 */
fun scaleColorAlpha(alpha: Float, color: Color): Color {
    return if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)
}

/**
 * Puts i in the upper 32 bits and leaves the lower 32 bits zero, so 100 becomes
 * 0x00000064_00000000; the sign-extended high bits of a negative i are shifted out.
 */
fun packSize(i: Int): Long {
    return i.toLong() shl 32
}

/**
 * On the main thread, the runnable runs synchronously before this returns. Elsewhere it is queued
 * on the main looper, and Handler.post's Boolean result, false when the looper is quitting, goes
 * to Checks.checkState.
 */
fun runOnMainThread(runnable: Runnable) {
    if (isOnMainThread()) {
        runnable.run()
        return
    }
    Checks.checkState("Unable to post to main thread", Handler(Looper.getMainLooper()).post(runnable))
}

/**
 * Stores the list as one string with the default comma-and-space separator, such as [a, b]; an
 * empty list gives [] and null elements print as null.
 */
fun putList(map: MutableMap<String, Any?>, key: String, value: List<*>) {
    map[key] = value.joinToString(prefix = "[", postfix = "]")
}

/**
 * A null or blank name adds nothing and leaves any existing entry untouched.
 */
fun putClientPackage(packageName: String?, map: MutableMap<String, Any?>) {
    if (!packageName.isNullOrBlank()) {
        map["client_package_name"] = packageName
    }
}

/**
 * Shows PlaceholderLines(lines) inside ShadowCard, with the caller's modifier passed to the card.
 */
@Composable
fun PlaceholderCard(lines: Int, modifier: Modifier = Modifier) {
    ShadowCard(modifier) {
        PlaceholderLines(lines)
    }
}

/**
 * Keeps at most the first 20 characters of the message; an exception without a message writes
 * nothing, so key stays absent or keeps its old value.
 */
fun putErrorMessage(map: MutableMap<String, Any?>, key: String, error: Throwable) {
    error.message?.take(ANALYTICS_MAX_ERROR_LENGTH)?.let { map[key] = it }
}

/**
 * The same blank filter as putClientPackage, under the master_package_name key.
 */
fun putMasterPackage(packageName: String?, map: MutableMap<String, Any?>) {
    if (!packageName.isNullOrBlank()) {
        map["master_package_name"] = packageName
    }
}

/**
 * Unlike the package writers, this always writes the key; a null token becomes an empty string.
 */
fun putPushToken(token: String?, map: MutableMap<String, Any?>) {
    map["push_token"] = token.orEmpty()
}

/**
 * Caller modifiers are applied before fillMaxWidth, clip and background, so any outer padding from
 * the caller stays outside the coloured rounded shape; the content is inset by 14dp with 6dp
 * between children.
 */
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
 * For vertical, the low 32 bits of the packed layoutInfo.viewportSize are read; otherwise the high 32 bits. Example:
 * 0x00000064_000000C8 gives 200 for vertical and 100 for horizontal.
 */
fun orientationSize(layoutInfo: LazyGridLayoutInfo, orientation: Orientation): Int {
    return if (orientation == Orientation.Vertical) layoutInfo.viewportSize.height else layoutInfo.viewportSize.width
}

/**
 * Fixed 28dp-high pill whose colours come from tone: background for the fill, and content for both
 * the icon tint and the text. The icon is decorative, with a null description, and drawn only when
 * given; children sit 5dp apart, centred vertically.
 */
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
        Text(text, color = tone.content, style = AppType.text(12, FontWeight.Bold))
    }
}
