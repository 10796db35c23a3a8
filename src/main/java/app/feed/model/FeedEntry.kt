package app.feed.model

/** One item of the driver's feed: a toned title, its text, an optional note and action. */
data class FeedEntry(
    val title: String,
    val tone: FeedTone,
    val text: String,
    val note: String? = null,
    val action: FeedAction? = null,
)

/** The feed item's tone, in the order the feed card maps to alert types. */
enum class FeedTone { POSITIVE, WARNING, NEUTRAL }

/** A button on a feed item. */
data class FeedAction(val label: String)
