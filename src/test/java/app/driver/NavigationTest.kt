package app.driver

import android.os.Bundle
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.ViewModelProvider
import app.payout.ui.OnboardingViewModel
import app.payout.ui.ViewModelFactory
import kotlinx.coroutines.flow.update
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dalbetix.driver.services.FcmMessagingService

/** The main scaffold's tabs and routes: from MainActivity signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @After
    fun closeActivity() = TestBackend.closeActivities()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun tab(title: String) = compose.onNode(hasText(title) and hasClickAction()).performClick()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun start(): ActivityScenario<MainActivity> {
        TestBackend.signIn()
        return TestBackend.launchMain()
    }

    private fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun eachTabShowsItsScreen() {
        start()
        // The shift tab is the start destination; its status comes from the stand-in.
        waitFor(hasText("На линии"))
        val plate = backend.state.rental!!.car.plate
        tab("Машина")
        waitFor(hasText(plate, substring = true))
        tab("Деньги")
        waitFor(hasText("Пополнить") and hasClickAction())
        assertTrue(!shows("На линии") && !shows(plate))
        tab("Ещё")
        waitFor(hasText("Разделы"))
        assertTrue(!shows("На линии") && !shows(plate))
        // At the list's end: the card of what to ask the park, then the legal line and the version.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Вопросы по аренде, деньгам, документам и возврату машины"))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Версия", substring = true))
        tab("Смена")
        waitFor(hasText("На линии"))
    }

    @Test
    fun backFromATabReturnsToTheShift() {
        val activity = start()
        waitFor(hasText("На линии"))
        tab("Машина")
        waitFor(hasText(backend.state.rental!!.car.plate, substring = true))
        activity.back()
        waitFor(hasText("На линии"))
        waitFor(hasText("Смена") and hasClickAction() and isSelected())
    }

    @Test
    fun anAmendmentOpensFromTheCarTabAndBackReturns() {
        val activity = start()
        waitFor(hasText("На линии"))
        tab("Машина")
        waitFor(hasText("Дополнительное соглашение", substring = true))
        compose.onAllNodes(hasText("Дополнительное соглашение", substring = true))[0].performClick()
        // The stand-in's amendment waiting for signature: its text and the code button.
        waitFor(hasText(backend.state.amendments[0].doc.text.lines().last(), substring = true))
        waitFor(hasText("Получить код"))
        activity.back()
        waitFor(hasText(backend.state.rental!!.car.plate, substring = true))
        assertTrue(!shows("Получить код"))
    }

    private fun openRow(title: String, shows: SemanticsMatcher) {
        compose.onNode(hasText(title) and hasClickAction(), useUnmergedTree = false).performClick()
        waitFor(shows)
        TestBackend.waitFor(compose, hasText("Разделы"), shown = false)
    }

    @Test
    fun theMoreMenuOpensItsRoutesAndBackReturnsToIt() {
        val activity = start()
        waitFor(hasText("На линии"))
        tab("Ещё")
        waitFor(hasText("Разделы"))
        openRow("Штрафы", hasText("Штрафы") and !hasClickAction())
        activity.back()
        waitFor(hasText("Разделы"))
        openRow("Аналитика", hasText("Аналитика") and !hasClickAction())
        activity.back()
        waitFor(hasText("Разделы"))
        // The profile links the geolocation screen; back walks the stack: geo, profile, the menu.
        openRow("Профиль", hasText("Цена заказа в уведомлении"))
        compose.onNode(hasText("Геопозиция") and hasClickAction()).performClick()
        waitFor(hasText("Текст согласия", substring = true))
        activity.back()
        waitFor(hasText("Цена заказа в уведомлении"))
        activity.back()
        waitFor(hasText("Разделы"))
    }

    @Test
    fun topUpOpensFromTheMoneyTabAndBackReturns() {
        val activity = start()
        waitFor(hasText("На линии"))
        tab("Деньги")
        waitFor(hasText("Пополнить") and hasClickAction())
        compose.onNode(hasText("Пополнить") and hasClickAction()).performClick()
        waitFor(hasText("Пополнение баланса"))
        activity.back()
        waitFor(hasText("Пополнить") and hasClickAction())
        assertTrue(!shows("Пополнение баланса"))
    }

    @Test
    fun topUpWithAnAmountOpensWithTheAmountFilledIn() {
        val activity = start()
        waitFor(hasText("На линии"))
        // The link the shift's shortfall row builds (NavRoutes kind 1), handed to the main screen as a pending tab.
        activity.onActivity {
            ViewModelProvider(it, ViewModelFactory(it))[OnboardingViewModel::class.java].state.update { s -> s.copy(pushTab = "top-up?amount=1500") }
        }
        waitFor(hasText("Пополнение баланса"))
        waitFor(hasText("1500"))
        activity.back()
        waitFor(hasText("На линии"))
    }

    @Test
    fun aPushForTheMoneyTabOpensIt() {
        start()
        waitFor(hasText("На линии"))
        // The push's event type reaches the app state, whose pending tab the main screen opens once.
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("event", "return_fee_settled") }))
        waitFor(hasText("Деньги") and hasClickAction() and isSelected())
        waitFor(hasText("Пополнить") and hasClickAction())
        assertTrue(!shows("На линии"))
    }
}
