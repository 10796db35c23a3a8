/*
 * Adds the feed to a lazy list. Each feed entry becomes one item drawn by LazyItemContent with the
 * shared document state, and a single sign section comes last.
 */
package app.booking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.account.RequestSections
import app.ui.DialogConfig
import app.ui.compose.LazyItemContent

internal fun LazyListScope.FeedListContent(
    feed: FeedPage,
    docState: PackageFeedState,
    router: DialogConfig,
    signTitle: String,
    isSigned: Boolean,
    actions: FeedActions,
) {
    items(feed.items) { item ->
        LazyItemContent(
            model = item,
            docState = docState,
            router = router,
        )
    }
    // The fixed key keeps the sign section's identity stable while the feed items above it change.
    item(key = "sign") {
        RequestSections(
            docState = docState,
            signTitle = signTitle,
            isSigned = isSigned,
            actions = actions,
        )
    }
}
