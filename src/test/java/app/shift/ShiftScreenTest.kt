package app.shift

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.AppConfig
import app.api.SessionStore
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The shift tab against the backend stand-in, composed the way its route shows it. */
@RunWith(RobolectricTestRunner::class)
class ShiftScreenTest {
    @get:Rule val compose = createComposeRule()
    private val backend = BackendStub()

    @Before
    fun setUp() {
        AppConfig.baseUrl = backend.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        SessionStore(context).setJwt(backend.state.signIn(backend.state.driver, true).first)
        compose.setContent { ShiftScreen({}, {}, {}, {}, {}) }
    }

    @After
    fun tearDown() = backend.stop()

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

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
        waitForText("Заказы за наличные")
        compose.onNodeWithText("Заказы за наличные").assertIsOff().performClick()
        compose.waitUntil(10_000) { backend.state.cashOrders }
        compose.onNodeWithText("Заказы за наличные").assertIsOn()
    }

    @Test
    fun failedToggleShowsTheErrorAndKeepsTheSwitch() {
        backend.state.balanceLimit = backend.state.balance + 1
        waitForText("Заказы за наличные")
        compose.onNodeWithText("Заказы за наличные").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Не получилось изменить", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Заказы за наличные").assertIsOff()
        assert(!backend.state.cashOrders)
    }
}
