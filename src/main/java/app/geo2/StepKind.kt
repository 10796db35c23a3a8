package app.geo2

/** The location permission steps, in the order the plan asks for them. */
enum class StepKind {
    FOREGROUND,
    BACKGROUND,
    PRECISE,
}
