package app.model

/** What a photo strip hands on to its viewer; the strip calls none of its members. */
class PhotoViewerConfig
