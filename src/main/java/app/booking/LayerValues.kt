package app.booking

/** Animated values of a layer: a slide by a fraction of the width, a scale with alpha, a scaled slide, a faded slide. */
class LayerValues(
    val offsetFraction: Float,
    val scale: Float,
    val alpha: Float,
    val slideScale: Float,
    val slideOffset: Float,
    val fadeOffset: Float,
    val fadeAlpha: Float,
)
