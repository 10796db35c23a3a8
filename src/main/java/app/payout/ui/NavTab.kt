package app.payout.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** Вкладка приложения: маршрут + заголовок + иконка. */
data class NavTab(
    val route: String,
    val title: String,
    val icon: ImageVector,
)
