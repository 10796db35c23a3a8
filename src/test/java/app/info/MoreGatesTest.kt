package app.info

import android.Manifest
import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.driver.MainActivity
import app.driver.TestBackend
import app.payout.ui.OnboardingViewModel
import app.payout.ui.ViewModelFactory
import app.root.AppPhase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in app's prompts and gates, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MoreGatesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    private val prompts = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("ui_prompts", Context.MODE_PRIVATE)

    @After
    fun restore() {
        TestBackend.closeActivities()
        backend.state.minAppBuild = 1
        prompts.edit().clear().apply()
    }

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    private fun start(notificationsAllowed: Boolean = true): ActivityScenario<MainActivity> {
        TestBackend.signIn()
        return TestBackend.launchMain(notificationsAllowed)
    }

    @Test
    fun theNotificationPromptAsksUntilEnabledThenAsksTheSystemOnce() {
        start(notificationsAllowed = false)
        waitFor(hasText("Включить уведомления?"))
        // "Позже" closes it for this start only.
        tap("Позже")
        TestBackend.waitFor(compose, hasText("Включить уведомления?"), shown = false)
        TestBackend.closeActivities()

        val activity = start(notificationsAllowed = false)
        waitFor(hasText("Включить уведомления?"))
        tap("Включить")
        TestBackend.waitFor(compose, hasText("Включить уведомления?"), shown = false)
        activity.onActivity { assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(it).lastRequestedPermission.requestedPermissions.single()) }
        TestBackend.closeActivities()

        // Offered once: a later start with the permission still missing does not ask again.
        start(notificationsAllowed = false)
        waitFor(hasText("На линии"))
        assertFalse(shows("Включить уведомления?"))
    }

    @Test
    fun aRequiredUpdateShowsTheGateWithoutLater() {
        backend.state.minAppBuild = 11
        start()
        waitFor(hasText("Нужно обновить приложение"))
        assertTrue(shows("Обновить") && !shows("Позже"))
    }

    @Test
    fun signOutAsksFirstThenReturnsToSignIn() {
        val activity = start()
        waitFor(hasText("На линии"))
        tap("Ещё")
        waitFor(hasText("Разделы"))
        tap("Профиль")
        waitFor(hasText("Цена заказа в уведомлении"))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Выйти"))
        tap("Выйти")
        waitFor(hasText("Выйти из аккаунта?"))
        tap("Остаться")
        TestBackend.waitFor(compose, hasText("Выйти из аккаунта?"), shown = false)
        tap("Выйти")
        waitFor(hasText("Чтобы войти снова, понадобится код из SMS."))
        compose.onAllNodes(hasText("Выйти") and hasClickAction())[1].performClick()
        waitFor(hasText("912 345-67-89"))
        activity.onActivity { assertEquals(AppPhase.AUTH, ViewModelProvider(it, ViewModelFactory(it))[OnboardingViewModel::class.java].uiState.value.phase) }
    }
}
