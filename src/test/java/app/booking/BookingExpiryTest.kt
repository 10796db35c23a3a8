package app.booking

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.payout.ui.ViewModelFactory
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The booking screen's clock reaching the deadline, composed with the app factory's view model on the
 * compose test's clock (launched from MainActivity, the screen's one-second clock did not advance under
 * this Robolectric host; BookingScreenTest opens the same screen from there).
 */
@RunWith(RobolectricTestRunner::class)
class BookingExpiryTest {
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
