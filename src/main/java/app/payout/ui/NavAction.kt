/*
 * Maps an integer kind to one navigation step, so a single class can serve as many no-argument
 * click handlers. Most kinds push a fixed route or go back, and any unlisted kind falls back to
 * navigateUp. Several kinds share the same action, so changing one route means checking every kind
 * that uses it.
 */
package app.payout.ui

import androidx.navigation.NavController

class NavAction(
    val navController: NavController,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> navController.navigate("card-consent")
            // Only this geo-consent entry sets launchSingleTop, so repeated taps reuse the top
            // copy; kinds 4, 11 and 14 push a new copy each time.
            1 -> navController.navigate("geo-consent") { launchSingleTop = true }
            2 -> navController.navigate("analytics")
            3 -> navController.navigate("onboarding")
            4 -> navController.navigate("geo-consent")
            5 -> navController.navigate("geo-help")
            6 -> navController.navigateUp()
            7 -> navController.navigateUp()
            8 -> navController.navigate("pep-agreement")
            9 -> navController.navigate("geo")
            10 -> navController.navigateUp()
            11 -> navController.navigate("geo-consent")
            12 -> navController.navigateUp()
            13 -> navController.navigateUp()
            14 -> navController.navigate("geo-consent")
            15 -> navController.navigateUp()
            16 -> navController.navigate("verification")
            17 -> navController.navigate("pep-agreement")
            18 -> navController.navigate("pdn-consent")
            19 -> navController.navigateUp()
            20 -> {
                // Report the signed consent to the previous screen before leaving.
                navController.previousBackStackEntry?.savedStateHandle?.set("card_consent_signed", true)
                // The flag must be written before popping, because after navigateUp
                // previousBackStackEntry would point at a different entry and the flag would land
                // in the wrong handle.
                navController.navigateUp()
            }
            21 -> navController.navigate("pep-agreement")
            22 -> navController.navigateUp()
            23 -> navController.navigateUp()
            24 -> navController.navigateUp()
            25 -> navController.navigateUp()
            26 -> navController.navigate("pep-agreement")
            27 -> navController.navigateUp()
            // Opens top-up with no amount, unlike NavRoutes kind 1, which can add one.
            28 -> navController.navigate("top-up")
            else -> navController.navigateUp()
        }
    }
}
