package app.consent2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** The first of the two pages [ConsentScreenContent] scrolls; the first commit holds no text for it. */
object FirstPageContent {
    val content: @Composable ColumnScope.() -> Unit = {}
}

/** The second page [ConsentScreenContent] scrolls; the first commit holds no text for it. */
object SecondPageContent {
    val content: @Composable ColumnScope.() -> Unit = {}
}
