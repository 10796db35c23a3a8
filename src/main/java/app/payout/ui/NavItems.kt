package app.payout.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PlayCircle

/** The four tabs of the main scaffold's bottom bar, in order. */
object NavItems {
    val list = listOf(
        NavTab("shift", "Смена", Icons.Filled.PlayCircle),
        NavTab("money", "Деньги", Icons.Filled.Payments),
        NavTab("car", "Машина", Icons.Filled.DirectionsCar),
        NavTab("more", "Ещё", Icons.Filled.Menu),
    )
}
