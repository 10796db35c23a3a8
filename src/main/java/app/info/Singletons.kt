package app.info

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** The "more" list's fixed card bodies, made once. */
object Singletons {
    /** The "Связь с парком" card: what to ask the park, and the link. */
    val cardContent: ComposableLambda = composableLambdaInstance(-1041311434, true, ScreenItemContent.contentFour)

    /** The footer card: the legal line and the version. */
    val legalContent: ComposableLambda = composableLambdaInstance(-1041311435, true, ScreenItemContent.contentSeven)
}
