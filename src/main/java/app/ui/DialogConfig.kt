package app.ui

/** What a feed row hands on to; the feed calls none of its members. */
class DialogConfig
