/*
 * Bundles the feed screen's callbacks for back, end reached, sign, retry and reload.
 */
package app.booking

import app.driver.model.DocumentViewMark

data class FeedActions(
    val onBack: () -> Unit,
    val onReachedEnd: (DocumentViewMark) -> Unit,
    val onSign: () -> Unit,
    val onRetry: () -> Unit,
    val onReload: () -> Unit,
)
