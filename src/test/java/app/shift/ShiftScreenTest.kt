package app.shift

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import app.payout.ui.ViewModelFactory
import androidx.lifecycle.viewmodel.compose.viewModel
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shift tab against the backend stand-in, composed the way its route shows it. */
@RunWith(RobolectricTestRunner::class)
class ShiftScreenTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val backend = TestBackend.use()

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ServiceLocator.getPreferences(context).setJwt(backend.state.signIn(backend.state.driver, true).first)
        compose.setContent {
            ShiftScreen(viewModel(factory = ViewModelFactory(context)), {}, {}, {}, {}, {})
        }
    }

    @After
    fun tearDown() {
        backend.state.online = true
        backend.state.cashOrders = false
        backend.state.balanceLimit = 1000.0
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text))

    /** Waits until the list holds [text] and scrolls to it (the bonus card stands above the action rows). */
    private fun scrollTo(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true), scroll = true)

    @Test
    fun showsTheStatusTheBackendHoldsAndFollowsItsChange() {
        waitForText("На линии")
        backend.state.online = false
        // The status poll runs every 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitForText("Не на линии")
    }

    @Test
    fun cashToggleSwitchesCashOrdersOnTheBackend() {
        scrollTo("Заказы за наличные")
        compose.onNodeWithText("Заказы за наличные").assertIsOff().performClick()
        TestBackend.waitFor(compose, hasText("Заказы за наличные") and isOn())
        assert(backend.state.cashOrders)
    }

    @Test
    fun failedToggleShowsTheErrorAndKeepsTheSwitch() {
        backend.state.balanceLimit = backend.state.balance + 1
        scrollTo("Заказы за наличные")
        compose.onNodeWithText("Заказы за наличные").performClick()
        TestBackend.waitFor(compose, hasText("Не получилось изменить", substring = true))
        compose.onNodeWithText("Заказы за наличные").assertIsOff()
        assert(!backend.state.cashOrders)
    }

    @Test
    fun bonusCardShowsTheStreakOfPaidDaysAndOpensItsRules() {
        val streak = synchronized(backend.state) { backend.state.operations.count { it.kind == "rent_charge" } }
        // The card shows before the stand-in's operations come in: wait for the streak they give.
        scrollTo("Стрик $streak")
        compose.onNodeWithText("Скидка", substring = true).assertExists()
        compose.onNodeWithText("Стрик $streak", substring = true).performClick()
        scrollTo("Сгорает, если")
        compose.onNodeWithText("Сгорает, если").assertExists()
    }
}
