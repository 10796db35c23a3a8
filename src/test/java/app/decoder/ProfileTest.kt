package app.decoder

import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.driver.MainActivity
import app.driver.TestBackend
import app.payout.ui.OnboardingViewModel
import app.payout.ui.ViewModelFactory
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile route's entry on the app-state view model from the app's factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ProfileTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val backend = TestBackend.use()
    private val state = backend.state

    @Before
    fun signIn() = TestBackend.signIn()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun showProfile() = compose.activityRule.scenario.onActivity {
        val viewModel = ViewModelProvider(it, ViewModelFactory(it))[OnboardingViewModel::class.java]
        it.setContent { PrimitiveDecoder.MainScreen(viewModel, {}, {}, {}) }
    }

    @Test
    fun thePushToggleChangesTheParkSetting() {
        synchronized(state) { state.orderPricePush = true }
        showProfile()
        val toggle = hasContentDescription("Цена заказа в уведомлении")
        waitFor(toggle and isOn())
        compose.onNode(toggle).performClick()
        waitFor(toggle and isOff())
        compose.waitUntil(5_000) { !synchronized(state) { state.orderPricePush } }
        assertFalse(synchronized(state) { state.orderPricePush })
    }

    @Test
    fun closingTheAccountWaitsForTheRentalThenDeletesIt() {
        showProfile()
        // The push toggle comes in with its setting and moves the rows below it; the list has settled once it shows.
        waitFor(hasContentDescription("Цена заказа в уведомлении"))
        compose.onNode(hasText("Закрыть аккаунт") and hasClickAction()).performClick()
        waitFor(hasText("Пока закрыть нельзя"))
        assertFalse(synchronized(state) { state.driver.deleted })
        compose.onNode(hasText("Закрыть") and hasClickAction()).performClick()
        // The stand-in is shared by the test JVM: the rental and the account come back afterwards.
        val active = synchronized(state) { state.contracts.filter { it.active } }
        try {
            synchronized(state) { active.forEach { it.active = false } }
            compose.onNode(hasText("Закрыть аккаунт") and hasClickAction()).performClick()
            waitFor(hasText("Отмена"))
            compose.onAllNodes(hasText("Закрыть аккаунт") and hasClickAction())[1].performClick()
            compose.waitUntil(10_000) { synchronized(state) { state.driver.deleted } }
        } finally {
            synchronized(state) { active.forEach { it.active = true }; state.driver.deleted = false }
        }
    }
}
