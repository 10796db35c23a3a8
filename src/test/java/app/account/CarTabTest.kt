package app.account

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.driver.MainActivity
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The car tab against the backend stand-in, with its view models from the app's factory. */
@RunWith(RobolectricTestRunner::class)
class CarTabTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val backend = TestBackend.use()

    @Before
    fun signIn() {
        val (token, _) = backend.state.signIn(backend.state.driver, viaPhone = true)
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext<Context>()).setJwt(token)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The route's entry in place of the activity's content, until the navigation issue joins the route. */
    private fun showCarTab() = compose.activityRule.scenario.onActivity { it.setContent { CarTab() } }

    private fun scrollTo(text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
    }

    @Test
    fun showsTheRentedCarAndItsDocuments() {
        showCarTab()
        val car = backend.state.rental!!.car
        waitForText(car.plate)
        compose.onNodeWithText("${car.brand} ${car.model}").assertExists()
        listOf("СТС", "Полис ОСАГО", "Разрешение на такси").forEach { scrollTo(it); compose.onNodeWithText(it).assertExists() }
        // A document opens once downloaded from the stand-in.
        compose.onNodeWithText("СТС").performClick()
        waitForText("Открыть")
    }

    @Test
    fun bookingAnOfferedReturnSlotShowsTheRequest() {
        showCarTab()
        waitForText(backend.state.rental!!.car.plate)
        scrollTo("Сдать автомобиль")
        compose.onNodeWithText("Сдать автомобиль").performClick()
        val day = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Moscow")).plusDays(3).toString()
        scrollTo(day)
        compose.onNodeWithText(day).performClick()
        scrollTo("12:00")
        compose.onNodeWithText("12:00").performClick()
        scrollTo("Ремонт")
        compose.onNodeWithText("Ремонт").performClick()
        scrollTo("Записаться")
        compose.onNodeWithText("Записаться", substring = true).performClick()
        waitForText("Заявка на")
        val booked = synchronized(backend.state) { backend.state.returns.last() }
        assertEquals("repair", booked.reason)
        assertEquals(12, booked.time.atZone(java.time.ZoneId.of("Europe/Moscow")).hour)
    }

    @Test
    fun aLoadErrorShowsTheNoticeAndATapOnItLoadsTheCar() {
        val port = java.net.URI(backend.baseUrl).port
        backend.stop()
        try {
            showCarTab()
            waitForText("Обновить не удалось")
        } finally {
            backend.start(port)
        }
        compose.onNodeWithText("Обновить не удалось", substring = true).performClick()
        waitForText(backend.state.rental!!.car.plate)
    }
}
