package app.consent

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.api.AppConfig
import app.driver.TestBackend
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Route geo-help from MainActivity signed in: the geo screen's "Помощь" opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GeoHelpTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        backend.state.helpRequests.clear()
        backend.state.geoFrequentUntil = null
        TestBackend.use()
    }

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    @Test
    fun theHelpScreenSendsTheRequestOpensSettingsAndBackReturnsToGeo() {
        TestBackend.signIn()
        val activity = TestBackend.launchMain()
        waitFor(hasText("На линии"))
        tap("Ещё")
        waitFor(hasText("Профиль") and hasClickAction())
        tap("Профиль")
        waitFor(hasText("Геопозиция") and hasClickAction())
        tap("Геопозиция")
        waitFor(hasText("Помощь") and hasClickAction())
        tap("Помощь")
        waitFor(hasText("Доступ в телефоне"))

        // Request: asked first, sent on "Запросить", then the park's sheet.
        tap("Нужна помощь")
        waitFor(hasText("Запросить помощь парка?"))
        assertEquals(0, backend.state.helpRequests.size)
        tap("Запросить")
        waitFor(hasText("Парк получил запрос"))
        waitFor(hasText("свяжется с вами", substring = true))
        assertEquals(1, backend.state.helpRequests.size)
        tap("Понятно")

        // Settings: the missing access opens the app's settings page, the battery row the battery-optimisation one.
        val app = ApplicationProvider.getApplicationContext<Application>()
        tap("Настроить доступ")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Экономия батареи"))
        tap("Экономия батареи")
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)

        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("Текст согласия"))
        waitFor(hasText("Помощь") and hasClickAction())
    }

    @Test
    fun aRequestThatCannotReachTheParkSaysWhyAndFreesTheButton() {
        TestBackend.signIn()
        // Nothing listens on this port: the request fails to connect.
        AppConfig.baseUrl = "http://127.0.0.1:1/"
        TestBackend.resetSingletons()
        val ui = mutableStateOf(GeoHelpUi(busy = true))
        var finished = false
        runBlocking { GeoHelpLoadAction(ApplicationProvider.getApplicationContext(), ui, mutableStateOf({ finished = true }))(this) }
        assertFalse(ui.value.busy)
        assertNotNull(ui.value.error)
        assertFalse(finished)
        assertEquals(0, backend.state.helpRequests.size)
    }
}
