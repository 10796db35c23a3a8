package app.booking

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import app.payout.ui.ViewModelFactory
import steps.customerAddress
import org.junit.After
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The catalog, car-detail and booking steps of a signed-in driver without a rental, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogScreenTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val state = TestBackend.use().state
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val active = state.contracts.filter { it.active }

    init {
        active.forEach { it.active = false }
        ServiceLocator.getPreferences(context).setJwt(state.signIn(state.driver, true).first)
    }

    @After
    fun tearDown() {
        active.forEach { it.active = true }
        state.onboarding?.let { it.car.available = true }
        state.onboarding = null
        state.lastEnded = null
    }

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun driverFiltersTheCatalogByClassAndOpensAModel() {
        val vm = ViewModelFactory(context).create(OnboardingViewModel::class.java)
        compose.setContent {
            val ui by vm.state.collectAsState()
            AuthDetailsScreen(ui, vm) {}
        }
        TestBackend.waitFor(compose, hasText("Kia Rio"))
        compose.onNodeWithText("Эконом").performClick()
        TestBackend.waitFor(compose, hasText("Hyundai Solaris"))
        compose.onNodeWithText("Kia Rio").assertDoesNotExist()
        compose.onNodeWithText("Hyundai Solaris").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.state.value.step == BookingStep.CAR_DETAIL }
        assertEquals("Hyundai Solaris", vm.state.value.selectedModel?.let { "${it.brand} ${it.model}" })
    }

    @Test
    fun driverBooksTheChosenModelFromItsCard() {
        val vm = ViewModelFactory(context).create(OnboardingViewModel::class.java)
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.state.value.models.isNotEmpty() }
        vm.selectModel(vm.state.value.models.first { it.model == "Solaris" })
        compose.setContent {
            val ui by vm.state.collectAsState()
            customerAddress(ui, vm, {}, {})
        }
        TestBackend.waitFor(compose, hasText("Забронировать"))
        compose.onNodeWithText("Забронировать").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.state.value.step == BookingStep.BOOKING }
        assertEquals("Solaris", state.onboarding?.car?.model)
    }

    /** The booking screen's clock reaching the deadline (on the compose test's clock: launched from MainActivity, its one-second clock did not advance under this Robolectric host). */
    @Test
    fun aBookingWhoseDeadlinePassesOnTheScreenReloadsAndLandsInTheCatalog() {
        val vm = ViewModelFactory(context).create(OnboardingViewModel::class.java)
        waitUntil { vm.state.value.models.isNotEmpty() }
        vm.selectModel(vm.state.value.models.first { it.key == "kia-rio" })
        waitUntil { vm.state.value.card != null && !vm.state.value.isBusy }
        vm.book()
        waitUntil { vm.state.value.onboarding != null && !vm.state.value.isBusy }
        // The park shortened the hold to two seconds; the screen's clock reaches it.
        state.onboarding!!.expiresAt = Instant.now().plusSeconds(2)
        vm.refresh()
        waitUntil { vm.state.value.onboarding?.bookingExpiresAt?.isBefore(Instant.now().plusSeconds(3)) == true }
        compose.setContent {
            val ui by vm.state.collectAsState()
            PersonalInfoScreen(ui, vm) {}
        }
        waitUntil { vm.state.value.step == BookingStep.CATALOG }
        assertEquals("Бронь истекла. Выберите автомобиль снова.", vm.state.value.catalogNotice)
        assertNull(state.onboarding)
    }
}
