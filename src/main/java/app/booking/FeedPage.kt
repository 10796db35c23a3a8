package app.booking

/** One page of the document feed: its texts in order. */
class FeedPage(val items: List<FeedDoc>)
