package app.driver

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.payout.ui.OnboardingViewModel
import app.payout.ui.ViewModelFactory
import app.support.AppTheme
import app.ui.screens2.ScreenContentRenderer
import app.ui.screens2.unsafeCast

/** The launcher activity: the app theme around the root phase switch. */
class MainActivity : ComponentActivity() {

    private val viewModel: OnboardingViewModel by viewModels { ViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val state = viewModel.uiState.collectAsState()
                val root = remember(viewModel) { ScreenContentRenderer(viewModel, 0, state) }
                Crossfade(targetState = state.value.phase, label = "phase", content = root.unsafeCast())
            }
        }
    }
}
