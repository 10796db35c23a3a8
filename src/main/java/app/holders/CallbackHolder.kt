package app.holders

/** Carries a callback into list item content. */
class CallbackHolder(val callback: Any?)
