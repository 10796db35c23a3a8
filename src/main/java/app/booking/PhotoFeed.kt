package app.booking

import app.intervals.CardMetrics

/**
 * The catalog feed's layout ([ConstraintsContent]): the card's [metrics], the photo width
 * ([reservedHeight], a size breakpoint) that pages and neighbours are fetched at, whether the screen
 * is short ([isTablet]: under 720 dp) and the header's height above the cards.
 */
data class AppSettings(
    val metrics: CardMetrics,
    val reservedHeight: Int,
    val isTablet: Boolean,
    val topContentPadding: Float,
)

/** One image to fetch ahead: its [path] at [width] px. */
data class FeedImageItem(val path: String, val width: Int)
