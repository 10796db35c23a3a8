/*
 * Fetches fines and stores how many are active in the given Compose int state.
 */
package app.payout.ui

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavDestination
import app.driver.model.AppUtils

suspend fun loadFines(current: NavDestination?, vm: OnboardingViewModel, setFinesCount: MutableIntState) {
    if (current?.route == "fines") return
    // If the request throws or returns null, the previous count is left unchanged.
    val fines = runCatching { vm.api.getFines() }.getOrNull() ?: return
    setFinesCount.intValue = fines.count { AppUtils.isActive(it) }
}
