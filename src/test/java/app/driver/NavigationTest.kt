package app.driver

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.payout.ui.ServiceLocator
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main scaffold's tabs: from MainActivity signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun tab(title: String) = compose.onNode(hasText(title) and hasClickAction()).performClick()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun eachTabShowsItsScreen() {
        val (token, _) = backend.state.signIn(backend.state.driver, viaPhone = true)
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext<Context>()).setJwt(token)
        ActivityScenario.launch(MainActivity::class.java)
        // The shift tab is the start destination; its status comes from the stand-in.
        waitFor(hasText("На линии"))
        val plate = backend.state.rental!!.car.plate
        tab("Машина")
        waitFor(hasText(plate, substring = true))
        tab("Деньги")
        compose.waitForIdle()
        assertTrue(!shows("На линии") && !shows(plate))
        tab("Ещё")
        compose.waitForIdle()
        assertTrue(!shows("На линии") && !shows(plate))
        tab("Смена")
        waitFor(hasText("На линии"))
    }
}
