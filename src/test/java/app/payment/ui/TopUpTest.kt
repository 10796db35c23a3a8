package app.payment.ui

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.consent2.LegalTestPark
import app.driver.MainActivity
import app.payout.ui.ServiceLocator
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The top-up route's screen with its view model from the app's factory, against the stand-in bank. */
@RunWith(RobolectricTestRunner::class)
class TopUpTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val t = LegalTestPark()

    @Before
    fun signIn() = ServiceLocator.getPreferences(t.context).setJwt(t.park.signIn(t.park.driver, true).first)

    @After
    fun tearDown() {
        ServiceLocator.getPreferences(t.context).setJwt(null)
        t.stub.stop()
    }

    /** Tops up 1500 ₽, runs the main clock (2 s between asks) until [endText] shows, and checks the bank page opened. */
    private fun topUp(endText: String) {
        compose.runOnUiThread { compose.activity.setContent { TopUpScreen(onClose = {}, initialAmount = 1500) } }
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Пополнить").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Пополнить").performScrollTo().performClick()
        compose.waitUntil(10_000) { t.park.transactions.size > 1 }
        val end = System.currentTimeMillis() + 20_000
        while (runCatching { compose.onNodeWithText(endText).assertExists() }.isFailure) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(5)
        }
        // The bank page was opened before the status polling that ended the flow.
        val page = shadowOf(t.context as Application).nextStartedActivity
        assertEquals(t.stub.baseUrl + "bank/pay/" + t.park.transactions.last().orderId, page.dataString)
    }

    @Test
    fun unpaidTopUpEndsPending() {
        val before = t.park.balance
        topUp("Платёж обрабатывается")
        assertEquals("pending", t.park.transactions.last().status)
        assertEquals(before, t.park.balance, 0.001)
    }

    @Test
    fun paidTopUpEndsWithTheNewBalance() {
        t.park.bankPays = true
        topUp("Баланс пополнен")
        assertTrue(t.park.transactions.last().status == "success")
        compose.onNodeWithText("Теперь на балансе", substring = true).assertExists()
    }
}
