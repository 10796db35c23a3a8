package app.components

import app.helpers.ShiftHelpers
import kotlinx.coroutines.flow.update
import app.payout.ui.NotificationPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.handover.Promotion
import app.payout.ui.NavItems
import app.payout.ui.NavRoutes
import app.payout.ui.loadFines
import app.root.RootState
import app.root.RootViewModel
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography
import app.ui.screens2.ScreenContentRenderer
import app.ui.screens2.unsafeCast

/** The tab navigator of the main scaffold, for the content under it. */
val LocalRootNavigator = staticCompositionLocalOf<NavHostController?> { null }

/** The active-fines count the "more" tab shows; the "more" screen reads and refreshes it. */
val LocalFinesCount = staticCompositionLocalOf<MutableIntState?> { null }

/** Shared composables of the app shell. */
object Components {

    /**
     * The main scaffold: [content] above a bottom bar with the four tabs. The "more" tab carries
     * the count of active fines, fetched again whenever the shown screen changes.
     */
    @Composable
    fun RootContent(viewModel: RootViewModel, state: RootState, content: @Composable () -> Unit) {
        val navigator = rememberNavController()
        val finesCount = remember { mutableIntStateOf(0) }
        val current by navigator.currentBackStackEntryAsState()
        val destination = current?.destination
        LaunchedEffect(destination) { loadFines(destination, viewModel, finesCount) }
        CompositionLocalProvider(LocalRootNavigator provides navigator, LocalFinesCount provides finesCount) {
            Scaffold(
                containerColor = KitColors.background,
                bottomBar = {
                    NavigationBar(containerColor = KitColors.surface) {
                        NavItems.list.forEach { item ->
                            NavigationBarItem(
                                selected = destination?.hierarchy?.any { it.route == item.route } == true,
                                onClick = { navigator.navigate(item.route, NavRoutes(navigator, 0)) },
                                icon = {
                                    BadgedBox(badge = ScreenContentRenderer(item, 1, finesCount).unsafeCast()) {
                                        Icon(item.icon, contentDescription = null)
                                    }
                                },
                                label = { Text(item.title, style = KitText.style(11, FontWeight.Medium)) },
                                // The bar hides its icons (and their badges) from accessibility; the count is read out here.
                                modifier = Modifier.semantics {
                                    if (item.route == "more" && finesCount.intValue > 0) stateDescription = finesCount.intValue.toString()
                                },
                            )
                        }
                    }
                },
            ) { padding ->
                Box(Modifier.fillMaxSize().padding(padding)) { content() }
            }
            NotificationPrompt()
            // The app-version gate: a required update cannot be closed; an offered one until "Позже".
            val app by viewModel.uiState.collectAsState()
            app.availableUpdate?.takeIf { app.updateRequired || !app.updateBannerDismissed }?.let { info ->
                ShiftHelpers.NewVersionDialog(info, if (app.updateRequired) null else ({ viewModel.state.update { it.copy(updateBannerDismissed = true) } }))
            }
        }
    }

    /** The main action button of a screen. */
    @Composable
    fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: ImageVector? = null,
        loading: Boolean = false, enabled: Boolean = true) {
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth().height(52.dp),
            enabled = enabled && !loading,
            colors = ButtonDefaults.buttonColors(containerColor = KitColors.accent, contentColor = KitColors.onAccent),
        ) {
            if (loading) {
                CircularProgressIndicator(Modifier.size(20.dp), color = KitColors.onAccent, strokeWidth = 2.dp)
            } else {
                if (icon != null) Icon(icon, null, Modifier.padding(end = 8.dp).size(18.dp))
                Text(text, style = KitText.style(15, FontWeight.SemiBold))
            }
        }
    }

    /** The outlined button that starts returning the car. */
    @Composable
    fun ReturnButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: ImageVector, enabled: Boolean = true) {
        OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) {
            Icon(icon, null, Modifier.padding(end = 8.dp).size(18.dp), tint = KitColors.negativeText)
            Text(text, color = KitColors.negativeText, style = KitText.style(14, FontWeight.SemiBold))
        }
    }

    /** One step of a numbered list. */
    @Composable
    fun NumberedStep(number: Int, text: String) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Box(Modifier.size(22.dp).clip(CircleShape).background(KitColors.surfaceAlt), contentAlignment = Alignment.Center) {
                Text(number.toString(), color = KitColors.accent, style = KitText.numberStyle(12, FontWeight.SemiBold))
            }
            Text(text, Modifier.weight(1f), color = KitColors.textPrimary, style = KitTypography.body)
        }
    }

    /** A promotion: its title and what it gives. */
    @Composable
    fun PromotionRow(promotion: Promotion) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(promotion.title, color = KitColors.textPrimary, style = KitText.style(14, FontWeight.SemiBold))
            Text(promotion.text, color = KitColors.textSecondary, style = KitTypography.caption)
        }
    }
}
