package services

/** What a double tap is reported to; R.DoubleTapListener holds it as its owner. */
interface DoubleTapTarget
