package app.shift

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.driver.TestBackend
import app.driver.model.DisplayFormats
import java.time.Instant
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shift tab from MainActivity while the stand-in's driver is on an order. */
@RunWith(RobolectricTestRunner::class)
class ShiftOrderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        backend.state.currentOrder = null
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theOrderOnItsWayShowsItsPriceAndTheEstimateFromSimilarTrips() {
        backend.state.currentOrder = stubs.backend.Order(Instant.now().minusSeconds(300), 640.0, 12.0, 30, 5)
        // The estimate is the mean price of the stand-in's finished orders of a similar length, shown in whole roubles.
        val similar = synchronized(backend.state) { backend.state.orders.filter { kotlin.math.abs(it.km - 12.0) <= 3.6 }.map { it.price } }
        val estimate = DisplayFormats.formatRubles((Math.round(similar.average() * 100) / 100.0).roundToInt().toDouble(), false)
        TestBackend.signIn()
        TestBackend.launchMain()
        waitForText("В заказе")
        waitForText("640 ₽")
        waitForText(estimate)
    }
}
