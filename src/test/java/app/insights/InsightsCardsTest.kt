package app.insights

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.driver.TestBackend
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Order
import java.time.Instant

/** The first commit's analytics cards, opened from the "more" menu of MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class InsightsCardsTest {

    @After
    fun closeActivity() = TestBackend.closeActivities()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    @Test
    fun analyticsShowsTheInsightWithItsGainTheHourMapAndTheDashboard() {
        // The seeded week's orders change with the hour the test runs; a well-paid short pickup today gives the
        // short-pickup insight a gain at any hour.
        synchronized(backend.state) { backend.state.orders += Order(Instant.now().minusSeconds(600), 5000.0, 10.0, 20, 2) }
        TestBackend.signIn()
        TestBackend.launchMain()
        waitFor(hasText("На линии"))
        compose.onNode(hasText("Ещё") and hasClickAction()).performClick()
        waitFor(hasText("Разделы"))
        compose.onNode(hasText("Аналитика") and hasClickAction()).performClick()
        // The stand-in's short-pickup insight is offered with its gain; its row opens the detail.
        waitFor(hasText("Короткая подача"))
        waitFor(hasText("₽/мес · подробнее", substring = true))
        waitFor(hasText("Когда выезжать"))
        waitFor(hasText("Приборная панель"))
        compose.onNode(hasText("Короткая подача")).performClick()
        waitFor(hasText("Заказы с подачей до 5 минут выгоднее"))
    }
}
