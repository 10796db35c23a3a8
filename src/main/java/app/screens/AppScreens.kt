package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check

/** Buttons shared by the screens. */
object AppScreens {
    /** The full-width button that leads to the car catalogue. */
    @Composable
    fun ChooseMachineButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), content = content)
    }

    /** A list row that tries a failed load again. */
    @Composable
    fun ActionItem(onClick: () -> Unit) = app.ui.buttons.SecondaryButton("Повторить", onClick)

    /** The mark of a done step. */
    fun getCheckIcon(): ImageVector = Icons.Filled.Check
}
