package app.screens2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.ui.screens2.compose
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.geo2.GeoPermissions
import app.ui.cards.AlertType
import app.ui.cards.CardColors
import app.ui.cards.KitColors
import app.ui.cards.TextStyles
import app.ui.cards.isReducedMotion
import app.ui.components.StatusLabelContent
import app.ui.kit.KitParts
import app.ui.theme.AppColors
import app.ui.theme.AppType
import app.ui.theme.Radius
import app.ui.theme.Spacing
import java.util.Locale

/** The design kit the screens call as `OnboardingScreens.X`: blocks shared by the first-load screens. */
object OnboardingScreens {
    /** A failed first load: what failed, why, and a retry button. */
    @Composable
    fun errorBlock(title: String, error: String?, onRetry: () -> Unit) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(title, color = CardColors.textPrimary)
            if (error != null) Text(error, color = CardColors.textSecondary)
            Button(onClick = onRetry) { Text("Повторить") }
        }
    }

    /**
     * Returns false when no LocationManager is available.
     */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // Before API 28 there is no single location switch, so either the network or the GPS provider
        // being on counts as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.isLocationEnabled
        } else {
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    @JvmStatic
    @Composable
    fun DismissNotice(text: String, onDismiss: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Radius.Banner))
                .background(AppColors.AccentContainer)
                .clickable(
                    onClickLabel = "\u0421\u043a\u0440\u044b\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
                    onClick = onDismiss,
                )
                .padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val contentColor = AppColors.OnAccentContainer
            Text(text, Modifier.weight(1f), color = contentColor, style = AppType.text(13, FontWeight.SemiBold))
            Icon(Icons.Filled.Close, "\u0421\u043a\u0440\u044b\u0442\u044c", Modifier.size(18.dp), tint = contentColor)
        }
    }

    @JvmStatic
    fun locationPermissionState(context: Context): GeoPermissions {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Foreground access counts as granted with either the fine or the coarse permission.
        val foregroundGranted = fine == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Background is never reported without foreground. Before API 29 there is no separate
        // background permission, so foreground implies it.
        val backgroundGranted = foregroundGranted && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED)
        // Precise depends on the fine permission alone, so a coarse-only grant gives foreground true
        // and precise false.
        return GeoPermissions(
            foregroundGranted,
            backgroundGranted,
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }

    @JvmStatic
    @JvmName("ShadowCard")
    @Composable
    fun ShadowCard(
        modifier: Modifier = Modifier,
        cornerRadius: Dp = Radius.Card,
        contentPadding: Dp = Spacing.CardPadding,
        spacing: Dp = 12.dp,
        dimmed: Boolean = false,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .shadow(8.dp, RoundedCornerShape(cornerRadius))
                .clip(RoundedCornerShape(cornerRadius))
                .background(if (dimmed) AppColors.Surface.copy(alpha = 0.78f) else AppColors.Surface)
                .padding(contentPadding),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }

    /** The header with a mark after the title (the insights' "what if" block). */
    @Composable
    fun SectionHeader(title: String, accent: @Composable RowScope.() -> Unit) = SectionHeader(title, trailing = accent)

    @Composable
    fun SectionHeader(
        title: String,
        modifier: Modifier = Modifier,
        icon: ImageVector? = null,
        trailing: @Composable RowScope.() -> Unit = {},
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                Icon(icon, null, Modifier.size(18.dp), tint = AppColors.TextTertiary)
            }
            // The title takes the room left of trailing (pushing it to the far end); a long one ellipsizes
            // on one line.
            Text(
                title,
                Modifier.weight(1f),
                color = AppColors.TextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.LabelStyle,
            )
            trailing()
        }
    }

    @Composable
    fun StatusLabel(
        text: String,
        modifier: Modifier = Modifier,
        caption: String? = null,
        details: String? = null,
    ) {
        ShadowCard(modifier) {
            StatusLabelContent(caption, text, details)
        }
    }

    @Composable
    fun UppercaseLabel(text: String, modifier: Modifier = Modifier) {
        // Locale.ROOT avoids language-specific case rules, such as the Turkish dotted i.
        Text(
            text.uppercase(Locale.ROOT),
            modifier.fillMaxWidth().padding(horizontal = 4.dp),
            style = TextStyles.OverlineStyle,
        )
    }

    @Composable
    fun ShimmerPlaceholder(
        modifier: Modifier = Modifier,
        width: Dp? = null,
        height: Dp = 14.dp,
    ) {
        // With reduced motion the shift is fixed at 0, giving a still highlight at the left edge.
        val shift = if (isReducedMotion()) {
            0f
        } else {
            // Running from -1 to 2 lets the band start and finish outside the 0..1 gradient range
            // within each 1400 ms cycle.
            rememberInfiniteTransition("shimmer").animateFloat(
                initialValue = -1f,
                targetValue = 2f,
                animationSpec = infiniteRepeatable(tween(1400, easing = FastOutLinearInEasing), RepeatMode.Restart),
                label = "shimmerShift",
            ).value
        }
        val base = (if (width != null) modifier.width(width) else modifier.fillMaxWidth())
            .height(height)
            .clip(RoundedCornerShape(6.dp))
            .background(AppColors.SurfaceVariant)
        // Clamping keeps the stops inside 0..1 and in ascending order. Shift 0.5 gives stops 0.2, 0.5
        // and 0.8; at shift -0.5 all three clamp to 0.
        Box(
            base.background(
                Brush.horizontalGradient(
                    (shift - 0.3f).coerceIn(0f, 1f) to Color.Transparent,
                    shift.coerceIn(0f, 1f) to AppColors.Muted.copy(alpha = 0.9f),
                    (shift + 0.3f).coerceIn(0f, 1f) to Color.Transparent,
                ),
            ),
        )
    }
    @Composable
    fun KitCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = app.screens2.KitCard(modifier, content)

    @Composable
    fun InfoCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = app.screens2.InfoCard(modifier, content)

    /** A tile inside a card, on the muted surface. */
    @Composable
    fun KitInset(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = app.screens2.InfoCard(modifier, content)

    @Composable
    fun ActionRow(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) = app.screens2.ActionRow(modifier, content)

    /** An empty space of [size] steps of 4 dp. */
    @JvmStatic
    @Composable
    fun Gap(size: Int, modifier: Modifier = Modifier) = Spacer(modifier.size((size * 4).dp))

    /** [Gap] in the compiled form the decompiled cards call; R8 moved [modifier] behind the flags. */
    @JvmStatic
    fun Gap(size: Int, changed: Int, defaults: Int, modifier: Modifier?, composer: Composer) =
        composer.compose { Gap(size, modifier ?: Modifier) }

    /** A trailing inset section of a card. */
    @JvmStatic
    @Composable
    fun Section(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = app.screens2.InfoCard(modifier, content)

    /** A title in the colours of its tone: the kit's status label. */
    @Composable
    fun SectionTitle(text: String, modifier: Modifier? = null, color: AlertType = AlertType.NEUTRAL, icon: ImageVector? = null) =
        KitParts.ScreenFrame(text, modifier ?: Modifier, color, icon)

    @Composable
    fun alertTitle(title: String, modifier: Modifier?, type: AlertType, icon: ImageVector?) = SectionTitle(title, modifier, type, icon)

    /** A failed load with its message and a retry. */
    @Composable
    fun SecondaryButton(text: String, message: String?, onRetry: () -> Unit) = KitParts.ErrorBlock(text, error = message, onRetry = onRetry)

    /** Nothing to show: the message, with a title above it. */
    @Composable
    fun EmptyMessage(text: String, modifier: Modifier = Modifier, title: String? = null) = StatusLabel(text, modifier, caption = title)

    @Composable
    fun EmptyState(title: String, message: String?) = StatusLabel(title, details = message)

    /** A screen's frame: its content on the app background. */
    @JvmStatic
    @Composable
    fun ContentFrame(content: @Composable () -> Unit) = Box(Modifier.fillMaxSize().background(KitColors.background)) { content() }
}
