package app.shift

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.driver.TestBackend
import app.driver.model.DisplayFormats
import java.time.Instant
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shift tab from MainActivity: the driver on an order, the promo-code sheet. */
@RunWith(RobolectricTestRunner::class)
class ShiftOrderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        backend.state.currentOrder = null
        backend.state.activePromo = null
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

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

    @Test
    fun thePromoRowOpensTheSheetWhereTheParkRefusesAnUnknownCodeAndAppliesAKnownOne() {
        TestBackend.signIn()
        TestBackend.launchMain()
        val row = hasText("Промокод") and hasClickAction()
        TestBackend.waitFor(compose, hasScrollToNodeAction())
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(row)
        compose.onNode(row).performClick()
        TestBackend.waitFor(compose, hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput("nope")
        compose.onNode(hasText("Применить") and hasClickAction()).performClick()
        TestBackend.waitFor(compose, hasText("Такого промокода нет", substring = true))
        assertNull(backend.state.activePromo)
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("park10")
        compose.onNode(hasText("Применить") and hasClickAction()).performClick()
        TestBackend.waitFor(compose, hasText("Промокод применён", substring = true))
        assertEquals("PARK10", backend.state.activePromo?.first?.code)
        // Opened again, the sheet reads the code the park holds as active.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).performSemanticsAction(SemanticsActions.Dismiss)
        TestBackend.waitFor(compose, hasSetTextAction(), shown = false)
        compose.onNode(row).performClick()
        TestBackend.waitFor(compose, hasText("Активен «PARK10»", substring = true))
    }
}
