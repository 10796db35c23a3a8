package app.verification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.screens2.OnboardingScreens

/** Локальные утилиты/композиты для сборки UI верификации. */

@Composable
fun LazyItemScope.PlaceholderItem() {
    // Fills one lazy-list item slot with spacing only, no content.
    OnboardingScreens.Gap(5)
}
