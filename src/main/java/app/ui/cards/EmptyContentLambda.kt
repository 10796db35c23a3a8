/*
 * A shared no-op composable for optional row content.
 */
package app.ui.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val EmptyContentLambda: @Composable RowScope.() -> Unit = {}
