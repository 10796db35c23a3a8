/*
 * On first composition, checks whether any location permission is granted. If one is, it starts
 * the view model's one-time offline speed request. Otherwise it raises the askLocation flag,
 * unless a stored preference records that the user was already asked.
 */
package app.shift

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.location.LocationSettings

@Composable
internal fun LocationPromptEffect(viewModel: ShortageViewModel, context: Context, askLocation: MutableState<Boolean>) {
    // The Unit key runs this block once each time the effect enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val checker = viewModel.settings
        val hasLocation = LocationSettings.locationPermissions.any {
            ContextCompat.checkSelfPermission(checker.context, it) ==
                PackageManager.PERMISSION_GRANTED
        }
        if (hasLocation) {
            viewModel.viewModelScope.launch { viewModel.requestOfflineSpeedOnce() }
        } else {
            val asked = context.getSharedPreferences("geo_device", Context.MODE_PRIVATE)
                .getBoolean("location_asked", false)
            if (!asked) askLocation.value = true
        }
    }
}
