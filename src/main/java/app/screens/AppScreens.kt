package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Buttons shared by the screens. */
object AppScreens {
    /** The full-width button that leads to the car catalogue. */
    @Composable
    fun ChooseMachineButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), content = content)
    }
}
