package app.booking

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.payout.ui.ViewModelFactory
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The booking screen of a driver who has just booked a car, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingScreenTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val state = TestBackend.use().state
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val active = state.contracts.filter { it.active }

    init {
        active.forEach { it.active = false }
        TestBackend.signIn()
    }

    @After
    fun tearDown() {
        active.forEach { it.active = true }
        state.onboarding?.let { it.car.available = true }
        state.onboarding = null
        state.lastEnded = null
    }

    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** The app's booking view model with the Kia Rio booked, its booking screen shown. */
    private fun booked(): OnboardingViewModel {
        val vm = ViewModelFactory(context).create(OnboardingViewModel::class.java)
        until { vm.state.value.models.isNotEmpty() }
        vm.selectModel(vm.state.value.models.first { it.key == "kia-rio" })
        until { vm.state.value.card != null && !vm.state.value.isBusy }
        vm.book()
        until { vm.state.value.step == BookingStep.BOOKING && vm.state.value.onboarding != null && !vm.state.value.isBusy }
        compose.setContent {
            val ui by vm.state.collectAsState()
            PersonalInfoScreen(ui, vm) {}
        }
        return vm
    }

    @Test
    fun theBookingShowsItsDeadlineAndBlockersAndCancellingReturnsTheCarToTheCatalog() {
        val vm = booked()
        TestBackend.waitFor(compose, hasText("Машина забронирована"))
        // The header names the booked car, and the car card shows its model.
        compose.onAllNodesWithText("Kia Rio", substring = true).assertCountEquals(2)
        compose.onNodeWithText("ХАРАКТЕРИСТИКИ").assertExists()
        compose.onNodeWithText("Бронь действует до", substring = true).assertExists()
        compose.onNodeWithText("Осталось 1 ч 59 мин").assertExists()
        compose.onNodeWithText("Прочитайте документы до конца").assertExists()

        val car = state.onboarding!!.car
        compose.onNodeWithText("Отменить бронь").performScrollTo().performClick()
        TestBackend.waitFor(compose, hasText("Отменить бронь?"))
        compose.onNode(hasText("Отменить бронь") and hasAnyAncestor(isDialog())).performClick()
        until { vm.state.value.step == BookingStep.CATALOG && !vm.state.value.isBusy }
        assertNull(state.onboarding)
        assertTrue(car.available)
        assertNull(vm.state.value.onboarding)
    }

    @Test
    fun keepingTheBookingClosesTheDialogOnly() {
        val vm = booked()
        TestBackend.waitFor(compose, hasText("Отменить бронь"))
        compose.onNodeWithText("Отменить бронь").performScrollTo().performClick()
        TestBackend.waitFor(compose, hasText("Оставить"))
        compose.onNodeWithText("Оставить").performClick()
        compose.onNodeWithText("Отменить бронь?").assertDoesNotExist()
        assertEquals(BookingStep.BOOKING, vm.state.value.step)
        assertEquals(vm.state.value.onboarding!!.id, state.onboarding!!.id)
    }

    @Test
    fun aBookingWhoseDeadlinePassesOnTheScreenReloadsAndLandsInTheCatalog() {
        val vm = ViewModelFactory(context).create(OnboardingViewModel::class.java)
        until { vm.state.value.models.isNotEmpty() }
        vm.selectModel(vm.state.value.models.first { it.key == "kia-rio" })
        until { vm.state.value.card != null && !vm.state.value.isBusy }
        vm.book()
        until { vm.state.value.onboarding != null && !vm.state.value.isBusy }
        // The park shortened the hold to two seconds; the screen's clock reaches it.
        state.onboarding!!.expiresAt = Instant.now().plusSeconds(2)
        vm.refresh()
        until { vm.state.value.onboarding?.bookingExpiresAt?.isBefore(Instant.now().plusSeconds(3)) == true }
        compose.setContent {
            val ui by vm.state.collectAsState()
            PersonalInfoScreen(ui, vm) {}
        }
        until { vm.state.value.step == BookingStep.CATALOG }
        assertEquals("Бронь истекла. Выберите автомобиль снова.", vm.state.value.catalogNotice)
        assertNull(state.onboarding)
    }
}
