package app.booking

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.activity.ComponentActivity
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The catalog step ("Выбор машины") of a signed-in driver without a rental, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogScreenTest {
    val compose = createComposeRule()

    // The rule's host activity is a library's, absent from the app manifest: register it first.
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                val host = ComponentName(context, ComponentActivity::class.java)
                shadowOf(context.packageManager).addActivityIfNotPresent(host)
                shadowOf(context.packageManager).addIntentFilterForActivity(
                    host, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
                )
                base.evaluate()
            }
        }
    }.around(compose)
    private val state = TestBackend.use().state
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val active = state.contracts.filter { it.active }

    init {
        active.forEach { it.active = false }
        ServiceLocator.getPreferences(context).setJwt(state.signIn(state.driver, true).first)
    }

    @After
    fun tearDown() = active.forEach { it.active = true }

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
}
