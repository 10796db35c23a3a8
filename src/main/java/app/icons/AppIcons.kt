package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

/** App icons. */
object AppIcons {
    fun returnIcon(): ImageVector = Icons.AutoMirrored.Filled.Undo

    /** The row chevron. */
    fun get(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

    /** The mark of the "Аккаунт создан" screen. */
    val AccountCreated: ImageVector get() = Icons.Filled.AccountCircle

    /** A clock (the rental's time row). */
    fun getTime(): ImageVector = Icons.Outlined.Schedule
}
