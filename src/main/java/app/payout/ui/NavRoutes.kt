/*
 * Dispatches on kind either to configure a NavOptionsBuilder or to navigate to a route built from
 * the argument. The caller must pass the matching type: a NavOptionsBuilder for kind 0 and
 * unlisted kinds, a Long? for 1 and 3, and a string for 2 and 4.
 */
package app.payout.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class NavRoutes(val navController: NavController, val kind: Int) : (Any?) -> Unit {
    override fun invoke(T: Any?) {
        when (kind) {
            0 -> with(T as NavOptionsBuilder) {
                // Saves the popped screens' state so restoreState can bring them back when this
                // destination is reselected.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            1 -> {
                val amount = T as Long?
                val target = when {
                    amount == null -> "top-up"
                    // For example, 500 gives top-up?amount=500, while 0 or a negative amount gives
                    // plain top-up.
                    amount > 0L -> "top-up?amount=$amount"
                    else -> "top-up"
                }
                navController.navigate(target)
            }
            2 -> navController.navigate("transaction/${T as String?}")
            3 -> {
                val txId = T as Long?
                val target = if (txId == null) "payout" else "payout?id=$txId"
                navController.navigate(target)
            }
            4 -> navController.navigate("amendment/${T as String}")
            else -> with(T as NavOptionsBuilder) {
                // Unlike kind 0, nothing is saved here, so the popped screens are not restored
                // later.
                popUpTo(navController.graph.findStartDestination().id)
                launchSingleTop = true
            }
        }
    }
}
