/*
 * Builds a rounded list of tappable promo rows for a driver screen with Jetpack Compose.
 * `actionList` reads a `PromoState` and decides which rows appear and in what order. Each row
 * function wraps `PromoCard`, which draws a tinted icon square followed by a content slot in the
 * same `Row`. The Material-style icons are built from path data on first use and stored in private
 * singleton caches, so later compositions reuse the stored `ImageVector` instead of rebuilding it.
 * Dividers between rows are inset by `dividerStart` so that they start where the row text starts.
 */
@file:JvmName("PromoComposablesKt")

package app.shift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.AnalyticsSummary
import app.driver.model.CashOrdersState
import app.driver.model.TimeWindow
import app.icons.AppIcons
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.icons.SecondaryIcons

/**
 * Holds the built sun vector. It stays null until `AnalyticsCard` first takes the daytime branch,
 * then that instance is reused.
 */
private object SunIconCache { var icon: ImageVector? = null }

/**
 * Holds the night-branch vector for `AnalyticsCard`. It stays null until the first composition
 * where `fromHour` falls outside 6..17.
 */
private object BedtimeIconCache { var icon: ImageVector? = null }

/**
 * Holds the payments vector used by `CashbackToggle`. It is filled the first time the card is
 * composed.
 */
private object OutlinedIconCache { var payments: ImageVector? = null }

/**
 * Holds the trophy-style vector used by `RewardsButton`, filled on that button's first
 * composition.
 */
private object EmojiEventsIconCache { var icon: ImageVector? = null }

/**
 * Holds the ticket-style vector used by `PromoCodeButton`, filled on that button's first
 * composition.
 */
private object ConfirmationNumberIconCache { var icon: ImageVector? = null }

/**
 * Shows the analytics row for the current time window. It picks an icon by the window's start hour
 * and passes the window and `analyticsTemp` unchanged to `DetailsComposables` inside the card.
 */
@Composable
fun AnalyticsCard(window: TimeWindow, analyticsTemp: Int, onAnalytics: () -> Unit) {
    // Daytime windows get a sun icon, the rest a moon icon
    val icon = when {
        // The range is inclusive and only `fromHour` is checked, never the end of the window. For
        // example, 6 and 17 take the sun branch, while 5 and 18 fall to the `else` branch.
        window.fromHour in 6..17 -> {
            // The Elvis operator runs the builder only when the cache is null. The `also` call
            // then stores the result, so later recompositions skip rebuilding the path. The
            // builder uses a 24 by 24 viewport drawn at 24 dp.
            SunIconCache.icon ?: ImageVector.Builder("Filled.WbSunny", 24.dp, 24.dp, 24.0f, 24.0f).let { builder ->
                val path1 = PathBuilder()
                path1.moveTo(6.76f, 4.84f)
                path1.lineToRelative(-1.8f, -1.79f)
                path1.lineToRelative(-1.41f, 1.41f)
                path1.lineToRelative(1.79f, 1.79f)
                path1.lineToRelative(1.42f, -1.41f)
                path1.close()
                path1.moveTo(4.0f, 10.5f)
                path1.lineTo(1.0f, 10.5f)
                path1.verticalLineToRelative(2.0f)
                path1.horizontalLineToRelative(3.0f)
                path1.verticalLineToRelative(-2.0f)
                path1.close()
                path1.moveTo(13.0f, 0.55f)
                path1.horizontalLineToRelative(-2.0f)
                path1.lineTo(11.0f, 3.5f)
                path1.horizontalLineToRelative(2.0f)
                path1.lineTo(13.0f, 0.55f)
                path1.close()
                path1.moveTo(20.45f, 4.46f)
                path1.lineToRelative(-1.41f, -1.41f)
                path1.lineToRelative(-1.79f, 1.79f)
                path1.lineToRelative(1.41f, 1.41f)
                path1.lineToRelative(1.79f, -1.79f)
                path1.close()
                path1.moveTo(17.24f, 18.16f)
                path1.lineToRelative(1.79f, 1.8f)
                path1.lineToRelative(1.41f, -1.41f)
                path1.lineToRelative(-1.8f, -1.79f)
                path1.lineToRelative(-1.4f, 1.4f)
                path1.close()
                path1.moveTo(20.0f, 10.5f)
                path1.verticalLineToRelative(2.0f)
                path1.horizontalLineToRelative(3.0f)
                path1.verticalLineToRelative(-2.0f)
                path1.horizontalLineToRelative(-3.0f)
                path1.close()
                path1.moveTo(12.0f, 5.5f)
                path1.curveToRelative(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
                path1.reflectiveCurveToRelative(2.69f, 6.0f, 6.0f, 6.0f)
                path1.reflectiveCurveToRelative(6.0f, -2.69f, 6.0f, -6.0f)
                path1.reflectiveCurveToRelative(-2.69f, -6.0f, -6.0f, -6.0f)
                path1.close()
                path1.moveTo(11.0f, 22.45f)
                path1.horizontalLineToRelative(2.0f)
                path1.lineTo(13.0f, 19.5f)
                path1.horizontalLineToRelative(-2.0f)
                path1.verticalLineToRelative(2.95f)
                path1.close()
                path1.moveTo(3.55f, 18.54f)
                path1.lineToRelative(1.41f, 1.41f)
                path1.lineToRelative(1.79f, -1.8f)
                path1.lineToRelative(-1.41f, -1.41f)
                path1.lineToRelative(-1.79f, 1.8f)
                path1.close()
                // The black fill does not decide the on-screen colour, because the `Icon` in
                // `PromoCard` applies `iconTint` over the vector.
                builder.addPath(path1.nodes, fill = SolidColor(Color.Black))
                builder.build()
            }.also {
                SunIconCache.icon = it
            }
        }
        else -> {
            // This branch fills a `PathNode` list by hand instead of using `PathBuilder`. It
            // yields the same kind of node list that `addPath` takes, and 32 is only the initial
            // list capacity.
            BedtimeIconCache.icon ?: ImageVector.Builder("Filled.Bedtime", 24.dp, 24.dp, 24.0f, 24.0f).let { builder ->
                val path1 = ArrayList<PathNode>(32)
                path1.add(PathNode.MoveTo(12.34f, 2.02f))
                path1.add(PathNode.CurveTo(6.59f, 1.82f, 2.0f, 6.42f, 2.0f, 12.0f))
                path1.add(PathNode.RelativeCurveTo(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f))
                path1.add(PathNode.RelativeCurveTo(3.71f, 0.0f, 6.93f, -2.02f, 8.66f, -5.02f))
                path1.add(PathNode.CurveTo(13.15f, 16.73f, 8.57f, 8.55f, 12.34f, 2.02f))
                path1.add(PathNode.Close)
                builder.addPath(path1, fill = SolidColor(Color.Black))
                builder.build()
            }.also {
                BedtimeIconCache.icon = it
            }
        }
    }

    // The whole card is clickable through `semanticClickable`, with a spoken label, and a tap
    // invokes `onAnalytics`.
    PromoCard(
        icon = icon,
        iconTint = CardColors.analyticsIcon,
        accent = CardColors.analyticsBackground,
        modifier = Modifier.semanticClickable("Открыть аналитику", onAnalytics)
    ) {
        // Runs inside the card's `RowScope`, so the details appear to the right of the icon
        // square.
        DetailsComposables(window = window, analyticsTemp = analyticsTemp)
    }
}

/**
 * Shows the cash-orders switch row. Tapping it asks the caller to flip `state.enabled` through
 * `onToggle`, and the card is locked while a change is in flight.
 */
@Composable
fun CashbackToggle(state: CashOrdersState, switching: Boolean, subtitle: String?, onToggle: (Boolean) -> Unit) {
    // The status line is chosen by priority: `switching` wins over `subtitle`. For example,
    // `switching=true` with subtitle "x" shows the in-progress text. `switching=false` with
    // subtitle "x" shows "x", and `switching=false` with a null subtitle gives no status at all.
    val status = if (switching) {
        TextPart("Меняем в Яндекс Про…", false)
    } else if (subtitle != null) {
        TextPart(subtitle, false)
    } else {
        null
    }

    PromoCard(
        icon = OutlinedIconCache.payments ?: ImageVector.Builder("Outlined.Payments", 24.dp, 24.dp, 24.0f, 24.0f).let { builder ->
            val path1 = PathBuilder()
            path1.moveTo(19.0f, 14.0f)
            path1.verticalLineTo(6.0f)
            path1.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path1.horizontalLineTo(3.0f)
            path1.curveTo(1.9f, 4.0f, 1.0f, 4.9f, 1.0f, 6.0f)
            path1.verticalLineToRelative(8.0f)
            path1.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path1.horizontalLineToRelative(14.0f)
            path1.curveTo(18.1f, 16.0f, 19.0f, 15.1f, 19.0f, 14.0f)
            path1.close()
            path1.moveTo(17.0f, 14.0f)
            path1.horizontalLineTo(3.0f)
            path1.verticalLineTo(6.0f)
            path1.horizontalLineToRelative(14.0f)
            path1.verticalLineTo(14.0f)
            path1.close()
            path1.moveTo(10.0f, 7.0f)
            path1.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
            path1.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
            path1.reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f)
            path1.reflectiveCurveTo(11.66f, 7.0f, 10.0f, 7.0f)
            path1.close()
            path1.moveTo(23.0f, 7.0f)
            path1.verticalLineToRelative(11.0f)
            path1.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
            path1.horizontalLineTo(4.0f)
            path1.curveToRelative(0.0f, -1.0f, 0.0f, -0.9f, 0.0f, -2.0f)
            path1.horizontalLineToRelative(17.0f)
            path1.verticalLineTo(7.0f)
            path1.curveTo(22.1f, 7.0f, 22.0f, 7.0f, 23.0f, 7.0f)
            path1.close()
            builder.addPath(path1.nodes, fill = SolidColor(Color.Black))
            builder.build()
        }.also {
            OutlinedIconCache.payments = it
        },
        iconTint = CardColors.cashIcon,
        accent = CardColors.cashBackground,
        modifier = Modifier.toggleable(
            value = state.enabled,
            enabled = !switching,
            role = Role.Switch,
            onValueChange = onToggle
        )
    ) {
        // `ToggleLambda` receives both the chosen status and the raw subtitle, so it can tell the
        // in-progress case apart from a plain subtitle.
        ToggleLambda(status = status, subtitle = subtitle, switching = switching, state = state)
    }
}

/**
 * Draws `AppIcons.get()` at 20 dp in the muted colour. It has no content description, so
 * accessibility services skip it.
 */
@Composable
fun IconBox() {
    Icon(
        imageVector = AppIcons.get(),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = CardColors.iconMuted
    )
}

/**
 * Provides the shared row layout for every card in `actionList`. Callers supply the icon, its tint
 * and background, the interaction modifier and the trailing content.
 */
@Composable
fun PromoCard(
    icon: ImageVector,
    iconTint: Color,
    accent: Color,
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier comes before `fillMaxWidth` and the padding. Because of that order,
    // the clickable or toggleable area covers the whole padded row, not just its inner content.
    // Rows are at least 56 dp tall and grow when the content needs more space.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon square is 34 dp with 11 dp rounded corners. The clip comes before `background`
        // so that the rectangular background is cut to the rounded shape; reversing the order
        // would paint square corners.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(accent, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description because the row's modifier supplies the
            // accessible label or role.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(19.dp),
                tint = iconTint
            )
        }

        // The content runs in the same `RowScope`, after the 12 dp spacing. This lets children
        // such as `labelledList` use `weight` to fill the remaining width.
        content()
    }
}

/**
 * Shows the always-present promo-code row. A tap calls `onInputPromo`, and its trailing content is
 * the fixed `ContentLambda.LinkRowAction` slot.
 */
@Composable
fun PromoCodeButton(onInputPromo: () -> Unit) {
    PromoCard(
        icon = ConfirmationNumberIconCache.icon ?: ImageVector.Builder("Outlined.ConfirmationNumber", 24.dp, 24.dp, 24.0f, 24.0f).let { builder ->
            val path1 = PathBuilder()
            path1.moveTo(22.0f, 10.0f)
            path1.lineTo(22.0f, 6.0f)
            path1.curveToRelative(0.0f, -1.11f, -0.9f, -2.0f, -2.0f, -2.0f)
            path1.lineTo(4.0f, 4.0f)
            path1.curveToRelative(-1.1f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
            path1.verticalLineToRelative(4.0f)
            path1.curveToRelative(1.1f, 0.0f, 1.99f, 0.9f, 1.99f, 2.0f)
            path1.reflectiveCurveToRelative(-0.89f, 2.0f, -2.0f, 2.0f)
            path1.verticalLineToRelative(4.0f)
            path1.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path1.horizontalLineToRelative(16.0f)
            path1.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path1.verticalLineToRelative(-4.0f)
            path1.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path1.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
            path1.close()
            path1.moveTo(20.0f, 8.54f)
            path1.curveToRelative(-1.19f, 0.69f, -2.0f, 1.99f, -2.0f, 3.46f)
            path1.reflectiveCurveToRelative(0.81f, 2.77f, 2.0f, 3.46f)
            path1.lineTo(20.0f, 18.0f)
            path1.lineTo(4.0f, 18.0f)
            path1.verticalLineToRelative(-2.54f)
            path1.curveToRelative(1.19f, -0.69f, 2.0f, -1.99f, 2.0f, -3.46f)
            path1.curveToRelative(0.0f, -1.48f, -0.8f, -2.77f, -1.99f, -3.46f)
            path1.lineTo(4.0f, 6.0f)
            path1.horizontalLineToRelative(16.0f)
            path1.verticalLineToRelative(2.54f)
            path1.close()
            path1.moveTo(11.0f, 15.0f)
            path1.horizontalLineToRelative(2.0f)
            path1.verticalLineToRelative(2.0f)
            path1.horizontalLineToRelative(-2.0f)
            path1.close()
            path1.moveTo(11.0f, 11.0f)
            path1.horizontalLineToRelative(2.0f)
            path1.verticalLineToRelative(2.0f)
            path1.horizontalLineToRelative(-2.0f)
            path1.close()
            path1.moveTo(11.0f, 7.0f)
            path1.horizontalLineToRelative(2.0f)
            path1.verticalLineToRelative(2.0f)
            path1.horizontalLineToRelative(-2.0f)
            path1.close()
            builder.addPath(path1.nodes, fill = SolidColor(Color.Black))
            builder.build()
        }.also {
            ConfirmationNumberIconCache.icon = it
        },
        iconTint = CardColors.textSecondary,
        accent = CardColors.surfaceMuted,
        modifier = Modifier.semanticClickable("Ввести промокод", onInputPromo),
        content = ContentLambda.LinkRowAction
    )
}

/**
 * Shows the driver's ranking row. `rank` and `total` go unchanged to `RewardsContent`, and a tap
 * opens analytics through the same callback as `AnalyticsCard`.
 */
@Composable
fun RewardsButton(rank: Int, total: Int, onAnalytics: () -> Unit) {
    PromoCard(
        icon = EmojiEventsIconCache.icon ?: ImageVector.Builder("Outlined.EmojiEvents", 24.dp, 24.dp, 24.0f, 24.0f).let { builder ->
            val path1 = PathBuilder()
            path1.moveTo(19.0f, 5.0f)
            path1.horizontalLineToRelative(-2.0f)
            path1.verticalLineTo(3.0f)
            path1.horizontalLineTo(7.0f)
            path1.verticalLineToRelative(2.0f)
            path1.horizontalLineTo(5.0f)
            path1.curveTo(3.9f, 5.0f, 3.0f, 5.9f, 3.0f, 7.0f)
            path1.verticalLineToRelative(1.0f)
            path1.curveToRelative(0.0f, 2.55f, 1.92f, 4.63f, 4.39f, 4.94f)
            path1.curveToRelative(0.63f, 1.5f, 1.98f, 2.63f, 3.61f, 2.96f)
            path1.verticalLineTo(19.0f)
            path1.horizontalLineTo(7.0f)
            path1.verticalLineToRelative(2.0f)
            path1.horizontalLineToRelative(10.0f)
            path1.verticalLineToRelative(-2.0f)
            path1.horizontalLineToRelative(-4.0f)
            path1.verticalLineToRelative(-3.1f)
            path1.curveToRelative(1.63f, -0.33f, 2.98f, -1.46f, 3.61f, -2.96f)
            path1.curveTo(19.08f, 12.63f, 21.0f, 10.55f, 21.0f, 8.0f)
            path1.verticalLineTo(7.0f)
            path1.curveTo(21.0f, 5.9f, 20.1f, 5.0f, 19.0f, 5.0f)
            path1.close()
            path1.moveTo(5.0f, 8.0f)
            path1.verticalLineTo(7.0f)
            path1.horizontalLineToRelative(2.0f)
            path1.verticalLineToRelative(3.82f)
            path1.curveTo(5.84f, 10.4f, 5.0f, 9.3f, 5.0f, 8.0f)
            path1.close()
            path1.moveTo(12.0f, 14.0f)
            path1.curveToRelative(-1.65f, 0.0f, -3.0f, -1.35f, -3.0f, -3.0f)
            path1.verticalLineTo(5.0f)
            path1.horizontalLineToRelative(6.0f)
            path1.verticalLineToRelative(6.0f)
            path1.curveTo(15.0f, 12.65f, 13.65f, 14.0f, 12.0f, 14.0f)
            path1.close()
            path1.moveTo(19.0f, 8.0f)
            path1.curveToRelative(0.0f, 1.3f, -0.84f, 2.4f, -2.0f, 2.82f)
            path1.verticalLineTo(7.0f)
            path1.horizontalLineToRelative(2.0f)
            path1.verticalLineTo(8.0f)
            path1.close()
            builder.addPath(path1.nodes, fill = SolidColor(Color.Black))
            builder.build()
        }.also {
            EmojiEventsIconCache.icon = it
        },
        iconTint = CardColors.rewardIcon,
        accent = CardColors.rewardBackground,
        modifier = Modifier.semanticClickable("Открыть аналитику", onAnalytics),
        content = { RewardsContent(rank, total) }
    )
}

/**
 * Assembles the visible rows in a fixed order and stacks them in one rounded card, with inset
 * dividers between them. Only the promo-code row is unconditional. Every other row depends on
 * optional parts of `PromoState`.
 */
@Composable
fun actionList(state: PromoState, onAnalytics: () -> Unit, onPromo: () -> Unit, onToggleCash: (Boolean) -> Unit) {
    // The rows are collected as lambdas before anything is drawn, so the loop below knows each
    // row's index and can put dividers only between rows.
    val rows = buildList<@Composable () -> Unit> {
        // The analytics row appears only when `state.window` is non-null.
        state.window?.let { window -> add { AnalyticsCard(window, state.analyticsTemp, onAnalytics) } }
        // The cash row needs a non-null `state.cash`. The switching flag and the subtitle come
        // from separate fields of the same state.
        state.cash?.let { cash -> add { CashbackToggle(cash, state.cashSwitching, state.cashSubtitle, onToggleCash) } }
        add { PromoCodeButton(onPromo) }
        // The rewards row needs both a benchmark and a non-null rank. A benchmark without a rank
        // adds nothing, and `benchmark.drivers` becomes the `total` argument.
        state.benchmark?.let { benchmark ->
            benchmark.rank?.let { rank -> add { RewardsButton(rank, benchmark.drivers, onAnalytics) } }
        }
        // A summary with zero orders is dropped entirely. Any other value, including a negative
        // one, shows the link row. For example, if only a summary with `orders = 0` is present,
        // the list holds just the promo-code row.
        state.summary?.takeIf { it.orders != 0 }?.let { summary -> add { LinkCard(summary, state.leaderboardId, onAnalytics) } }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(CardColors.cardBackground, RectangleShape)
    ) {
        // For n rows there are n - 1 dividers, since index 0 gets none. For example, three rows
        // give a divider before the second and before the third.
        rows.forEachIndexed { index, composable ->
            if (index > 0) {
                // The divider is a 1 dp strip in `surfaceMuted`. Its 62 dp start inset equals 16
                // dp of row padding plus the 34 dp icon square plus 12 dp of spacing, so each line
                // begins under the row text.
                Box(
                    modifier = Modifier
                        .padding(start = dividerStart)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(color = CardColors.surfaceMuted, shape = RectangleShape)
                )
            }
            composable()
        }
    }
}

/**
 * Provides the title-and-details column that row content can use. `weight(1f, fill = true)` makes
 * it take all of the width left after the icon square.
 */
@Composable
fun RowScope.labelledList(
    title: String,
    items: List<TextPart> = emptyList(),
    color: Color = CardColors.textSecondary
) {
    Column(
        modifier = Modifier.weight(1f, fill = true),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The title always renders in 15-point bold primary text, even when `items` is empty.
        Text(
            text = title,
            color = CardColors.textPrimary,
            style = AppFonts.createSecondaryTextStyle(15, FontWeight.Bold)
        )

        // `renderParts` runs only for a non-empty list. With the default empty list, the column
        // holds just the title and no 2 dp gap appears below it.
        if (items.isNotEmpty()) {
            renderParts(
                parts = items,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
                color = color
            )
        }
    }
}

/**
 * Shows the summary link row with `SecondaryIcons.get()` as its icon. It hands `summary` and the
 * nullable `leaderboardId` to `LinkContent`, and a tap calls `onAnalyticsClick`.
 */
@Composable
fun LinkCard(summary: AnalyticsSummary, leaderboardId: Int?, onAnalyticsClick: () -> Unit) {
    PromoCard(
        icon = SecondaryIcons.get(),
        iconTint = CardColors.textSecondary,
        accent = CardColors.surfaceMuted,
        modifier = Modifier.semanticClickable("Открыть аналитику", onAnalyticsClick)
    ) {
        // `leaderboardId` is passed through as is. What a null value means is left to
        // `LinkContent`.
        LinkContent(summary, leaderboardId)
    }
}

// Start inset of the dividers between rows, so they line up after the icon box
val dividerStart = 62.dp
