package app.insights

import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.driver.MainActivity
import app.driver.TestBackend
import app.driver.model.DisplayFormats
import org.junit.Assert.assertNotEquals
import stubs.backend.roundTo
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId

/** The analytics route's entry, its view model from the app's factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class InsightsTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val backend = TestBackend.use()
    private val state = backend.state

    @Before
    fun signIn() = TestBackend.signIn()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    /** The stand-in's revenue over the last [days] days, as the screen writes it. */
    private fun revenue(days: Long): String {
        val zone = ZoneId.of("Europe/Moscow")
        val from = LocalDate.now(zone).minusDays(days)
        val sum = synchronized(state) { state.orders.filter { !it.at.atZone(zone).toLocalDate().isBefore(from) }.sumOf { it.price } }
        // The stand-in sends the sum in kopecks (roundTo) and the screen rounds that to roubles.
        return DisplayFormats.formatAmount(sum.roundTo(), 0) + " ₽"
    }

    @Test
    fun showsTheFiguresOfTheChosenPeriod() {
        val week = revenue(6)
        val month = revenue(29)
        assertNotEquals(week, month)
        compose.activityRule.scenario.onActivity { it.setContent { InsightsScreen(onBack = {}) } }
        waitFor(hasText(week))
        compose.onNode(hasText("Месяц") and hasClickAction()).performClick()
        waitFor(hasText(month))
    }

    @Test
    fun aPeriodWithTooFewOrdersShowsThatTheInsightsAreNotReady() {
        compose.activityRule.scenario.onActivity { it.setContent { InsightsScreen(onBack = {}) } }
        // Today's orders on the stand-in are fewer than it needs for insights.
        compose.onNode(hasText("Смена") and hasClickAction()).performClick()
        waitFor(hasText("Разбор пока не готов"))
        waitFor(hasText("Мало заказов для выводов"))
    }
}
