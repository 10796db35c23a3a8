package app.ui.tokens

/** The signing report's text weights, on [app.ui.support.ColorTokens]. */
object ColorTokens {
    val body = app.ui.support.ColorTokens.Body
    val heading = app.ui.support.ColorTokens.Heading
    val accent = app.ui.support.ColorTokens.Medium
}
