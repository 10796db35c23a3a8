package app.booking

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.driver.TestBackend
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Onboarding

/** The booking screen of a driver whose car is booked, opened from MainActivity's car tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val state = TestBackend.use().state
    private val active = state.contracts.filter { it.active }
    private val car = state.cars.first { it.modelKey == "kia-rio" && it.available }

    init {
        // The driver has handed the rented car back and booked a Kia Rio for two hours.
        active.forEach { it.active = false }
        TestBackend.signIn()
        car.available = false
        state.onboarding = Onboarding("o" + state.newId(), car, state.contractDocs(car), Instant.now().plus(Duration.ofHours(2)), state.driver.id)
    }

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        active.forEach { it.active = true }
        car.available = true
        state.onboarding = null
        state.lastEnded = null
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    /** The car tab shows the booking in progress; a tap on it opens the route "onboarding", which shows the booking. */
    private fun openTheBooking() {
        TestBackend.launchMain()
        waitForText("Машина")
        compose.onNode(hasText("Машина") and hasClickAction()).performClick()
        waitForText("Оформление аренды")
        compose.onNodeWithText("Оформление аренды").performClick()
        waitForText("Машина забронирована")
    }

    @Test
    fun theBookingShowsItsDeadlineAndBlockersAndCancellingReturnsTheCarToTheCatalog() {
        openTheBooking()
        // The header names the booked car, and the car card shows its model once the booking's car has loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Kia Rio", substring = true).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("ХАРАКТЕРИСТИКИ").assertExists()
        compose.onNodeWithText("Бронь действует до", substring = true).assertExists()
        compose.onNodeWithText("Осталось 1 ч 59 мин").assertExists()
        compose.onNodeWithText("Прочитайте документы до конца").assertExists()

        compose.onNodeWithText("Отменить бронь").performScrollTo().performClick()
        waitForText("Отменить бронь?")
        compose.onNode(hasText("Отменить бронь") and hasAnyAncestor(isDialog())).performClick()
        waitForText("Выбор машины")
        assertNull(state.onboarding)
        assertTrue(car.available)
    }

    @Test
    fun keepingTheBookingClosesTheDialogOnly() {
        openTheBooking()
        val booking = state.onboarding!!
        compose.onNodeWithText("Отменить бронь").performScrollTo().performClick()
        waitForText("Оставить")
        compose.onNodeWithText("Оставить").performClick()
        compose.onNodeWithText("Отменить бронь?").assertDoesNotExist()
        compose.onNodeWithText("Машина забронирована").assertExists()
        assertEquals(booking, state.onboarding)
        assertFalse(car.available)
    }
}
