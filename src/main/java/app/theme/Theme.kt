package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.luminance
import app.ui.cards.KitColors

/** The app's colours: the UI kit's palette. */
typealias AppColors = KitColors

/** True when the theme in use draws on a dark background. */
@Composable
fun isDarkTheme(): Boolean = MaterialTheme.colorScheme.background.luminance() < 0.5f
