package app.info

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** The "more" list's fixed card bodies, made once. */
object Singletons {
    /** The "Связь с парком" card: what to ask the park, and the link. */
    val cardContent: ComposableLambda = composableLambdaInstance(-1041311434, true, ScreenItemContent.contentFour)

    /** The footer card: the legal line and the version. */
    val legalContent: ComposableLambda = composableLambdaInstance(-1041311435, true, ScreenItemContent.contentSeven)

    /** The first commit's "more" list (LazyColumnContent) rows: the title, the sections' title, the gap before the checks. */
    val headerItem: ComposableLambda = composableLambdaInstance(-1041311436, true, ScreenItemContent.contentZero)
    val dividerItem: ComposableLambda = composableLambdaInstance(-1041311437, true, ScreenItemContent.contentOne)
    val spacerItem: ComposableLambda = composableLambdaInstance(-1041311438, true, ScreenItemContent.contentTwo)

    /** Its closing rows: the park's title, its card, the legal footer card. */
    val footerItem: ComposableLambda = composableLambdaInstance(-1041311439, true, ScreenItemContent.contentThree)
    val sectionItem: ComposableLambda = composableLambdaInstance(-1041311440, true, ScreenItemContent.contentFive)
    val lastItem: ComposableLambda = composableLambdaInstance(-1041311441, true, ScreenItemContent.contentSix)
}
