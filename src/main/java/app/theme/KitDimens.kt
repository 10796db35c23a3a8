package app.theme

/** The kit's sizes, in dp: the screen's side padding and the gap between list items. */
object KitDimens {
    val screenPadding: Float = 16f
    val itemSpacing: Float = 10f
}
