package app.shift

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.driver.TestBackend
import java.time.Instant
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
        TestBackend.signIn()
        TestBackend.launchMain()
        waitForText("В заказе")
        waitForText("640 ₽")
        // The stand-in's finished orders of a similar length give the estimate and its basis.
        waitForText("≈ ")
        waitForText("оценка по ")
    }
}
