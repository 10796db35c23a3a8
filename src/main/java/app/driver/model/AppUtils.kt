/*
 * Helpers for the driver model: fine status resolution, themed resource lookup, a cached info
 * icon, read-only collection copies, a Compose font resolver and request headers. isActive builds
 * on resolveStatus, and buildHeaders passes the variable values through sanitizeHeaderValue before
 * adding them. The only mutable state is the cached icon, which the first infoIcon call fills. The
 * file-level Suppress silences visibility errors so that createProvider can construct the font
 * resolver types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.AndroidFontLoader
import androidx.compose.ui.text.font.AndroidFontResolveInterceptor
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import app.api.DeviceInfo
import app.ui.support.TypedAttributes
import java.time.Instant
import java.util.Collections
import java.util.LinkedHashMap

internal object AppUtils {

    /**
     * True for a fine whose objection window is still open, or for a fine with no objection step
     * whose status is NEW or CONFIRMED. For example, disputeState null, status OBJECTION and
     * objectionUntil tomorrow give ObjectionOpen, so the result is true; objectionUntil yesterday
     * gives ObjectionExpired, so it is false.
     */
    fun isActive(fine: Fine): Boolean {
        val now = Instant.now()
        val resolved = resolveStatus(fine, now)

        return when {
            resolved is ObjectionOpen -> true
            resolved == NoObjection && (fine.status == FineStatus.NEW || fine.status == FineStatus.CONFIRMED) -> true
            else -> false
        }
    }

    /**
     * Resolves effective admission status.
     * Priority: DisputeState overrides FineStatus.
     */
    fun resolveStatus(fine: Fine, now: Instant = Instant.now()): AdmissionResult = when (fine.disputeState) {
        // A blank or whitespace-only answer becomes null after trim, so Rejected carries either
        // real text or nothing.
        DisputeState.REJECTED -> Rejected(fine.disputeAnswer?.trim()?.takeIf { it.isNotEmpty() })
        DisputeState.ACCEPTED -> Accepted
        DisputeState.CLOSED -> Closed
        // FineStatus decides only when there is no decisive dispute state; any status other than
        // OBJECTION yields NoObjection.
        DisputeState.PENDING, DisputeState.UNKNOWN, null -> when {
            fine.status != FineStatus.OBJECTION -> NoObjection
            // Because of !isBefore, the deadline instant itself already counts as expired. A null
            // objectionUntil never expires and falls through to ObjectionOpen(null).
            fine.objectionUntil != null && !now.isBefore(fine.objectionUntil) -> ObjectionExpired
            else -> ObjectionOpen(fine.objectionUntil)
        }
    }

    /** Resolves the resource referenced at [resId]; falls back to the array's own value. */
    fun TypedAttributes.colorStateListResOrAttr(context: Context, resId: Int): ColorStateList? =
        (if (array.hasValue(resId)) {
            // getResourceId returns 0 for an inline value, which skips AppCompatResources; that
            // case and a null load both fall back to colorStateList.
            array.getResourceId(resId, 0).takeIf { it != 0 }
                ?.let { AppCompatResources.getColorStateList(context, it) }
        } else {
            null
        }) ?: colorStateList(resId)

    /**
     * Same lookup on a bare TypedArray, with resId used as the attribute index: an inline color
     * skips the reference path, and getColorStateList turns it into a one-color list.
     */
    fun TypedArray.colorStateListRes(context: Context, resId: Int): ColorStateList? =
        (if (hasValue(resId)) {
            getResourceId(resId, 0).takeIf { it != 0 }
                ?.let { AppCompatResources.getColorStateList(context, it) }
        } else {
            null
        }) ?: getColorStateList(resId)

    /**
     * Drawable variant: references load through AppCompatResources, and an index with no usable
     * reference falls back to getDrawable.
     */
    fun TypedArray.drawableRes(context: Context, resId: Int): Drawable? =
        (if (hasValue(resId)) {
            getResourceId(resId, 0).takeIf { it != 0 }
                ?.let { AppCompatResources.getDrawable(context, it) }
        } else {
            null
        }) ?: getDrawable(resId)

    /**
     * Holds the icon once the first infoIcon call builds it; nothing clears it, so every later
     * call returns that same instance.
     */
    private var infoIcon: ImageVector? = null

    /**
     * A font scale of 1.3 or more counts as scaled up; 1.15 does not.
     */
    fun isSystemFontScaledUp(context: Context): Boolean =
        context.resources.configuration.fontScale >= FONT_SCALE_WRAP_THRESHOLD

    fun infoIcon(): ImageVector {
        infoIcon?.let { return it }

        val icon = materialIcon(name = "Outlined.Info") {
            materialPath {
                moveTo(x = 11.0f, y = 7.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(-2.0f)
                close()
                moveTo(x = 11.0f, y = 11.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(-2.0f)
                close()
                moveTo(x = 12.0f, y = 2.0f)
                curveTo(x1 = 6.48f, y1 = 2.0f, x2 = 2.0f, y2 = 6.48f, x3 = 2.0f, y3 = 12.0f)
                reflectiveCurveToRelative(dx1 = 4.48f, dy1 = 10.0f, dx2 = 10.0f, dy2 = 10.0f)
                reflectiveCurveToRelative(dx1 = 10.0f, dy1 = -4.48f, dx2 = 10.0f, dy2 = -10.0f)
                reflectiveCurveTo(x1 = 17.52f, y1 = 2.0f, x2 = 12.0f, y2 = 2.0f)
                close()
                moveTo(x = 12.0f, y = 20.0f)
                curveToRelative(dx1 = -4.41f, dy1 = 0.0f, dx2 = -8.0f, dy2 = -3.59f, dx3 = -8.0f, dy3 = -8.0f)
                reflectiveCurveToRelative(dx1 = 3.59f, dy1 = -8.0f, dx2 = 8.0f, dy2 = -8.0f)
                reflectiveCurveToRelative(dx1 = 8.0f, dy1 = 3.59f, dx2 = 8.0f, dy2 = 8.0f)
                reflectiveCurveToRelative(dx1 = -3.59f, dy1 = 8.0f, dx2 = -8.0f, dy2 = 8.0f)
                close()
            }
        }

        infoIcon = icon
        return icon
    }

    /** Keeps only printable ASCII other than space; null when nothing is left. */
    fun sanitizeHeaderValue(value: String): String? {
        // Example: "ab c\n" keeps a, b and c and returns "abc"; a value made only of spaces
        // returns null.
        val clean = value.filter { it.code in 0x21..0x7E }
        return clean.takeIf { it.isNotEmpty() }
    }

    /**
     * Sizes 0 and 1 use the library's compact lists. Larger lists are copied before wrapping, so
     * later changes to the source list do not show through.
     */
    fun <T> ArrayList<T>.toUnmodifiableList(): List<T> = when (size) {
        0 -> emptyList()
        1 -> listOf(first())
        else -> Collections.unmodifiableList(ArrayList(this))
    }

    /**
     * Maps follow the same scheme; the LinkedHashMap copy keeps the source's iteration order.
     */
    fun <K, V> Map<K, V>.toUnmodifiableMap(): Map<K, V> = when (size) {
        0 -> emptyMap()
        1 -> {
            val entry = entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }

        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }

    private val FONT_SCALE_WRAP_THRESHOLD = 1.3f

    /**
     * Pairs an AndroidFontLoader for context with an interceptor built from the configuration's
     * font weight adjustment, giving a resolver that Compose text can use.
     */
    fun createProvider(context: Context): FontFamily.Resolver {
        val networkMonitor = AndroidFontLoader(context)
        // The adjustment is only read on API 31+; older versions use 0.
        val tlsClientProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.resources.configuration.fontWeightAdjustment
        } else {
            0
        }
        val restClient = AndroidFontResolveInterceptor(tlsClientProvider)

        return FontFamilyResolverImpl(networkMonitor, restClient)
    }

    /**
     * buildMap keeps insertion order. Platform and build are fixed values. The device id is
     * sanitized, cut to 128 characters, and left out entirely when sanitizing leaves it empty.
     */
    fun buildHeaders(info: DeviceInfo): Map<String, String> = buildMap {
        put("X-App-Platform", "android")
        sanitizeHeaderValue("1.7.0")?.let { put("X-App-Version", it) }
        put("X-App-Build", 10.toString())
        sanitizeHeaderValue(info.deviceId)?.let { put("X-Device-Id", it.take(128)) }
    }
}
