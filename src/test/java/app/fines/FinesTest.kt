package app.fines

import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.annotation.Config
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.driver.MainActivity
import app.driver.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fines route's entry, its view model from the app's factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class FinesTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val backend = TestBackend.use()
    private val state = backend.state

    @Before
    fun signIn() = TestBackend.signIn()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun sendButton() = compose.onNode(hasText("Отправить жалобу") and hasClickAction())

    @Test
    fun aDisputeNeedsTenCharactersAndThenIsPending() {
        compose.activityRule.scenario.onActivity { it.setContent { FinesScreen(onBack = {}) } }
        waitFor(hasText("Оспорить") and hasClickAction())
        compose.onNode(hasText("Оспорить") and hasClickAction()).performClick()
        waitFor(hasText("Оспорить штраф"))
        compose.onNode(hasSetTextAction()).performTextInput("Ошибк")
        sendButton().assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("а камеры, я стоял")
        sendButton().assertIsEnabled().performClick()
        val fine = synchronized(state) { state.fines.first { it.id == "f1" } }
        try {
            waitFor(hasText("Жалоба на рассмотрении"))
            assertEquals("pending", fine.disputeState)
            assertEquals("Ошибка камеры, я стоял", fine.disputeReason)
            assertNull(synchronized(state) { state.fines.first { it.id == "f2" }.disputeState })
        } finally {
            // The stand-in is shared by the test JVM: the fine is open to dispute again.
            synchronized(state) { fine.status = "new"; fine.disputeState = null; fine.disputeReason = null }
        }
    }

    @Test
    fun aDocumentThatFailedToOpenLeavesNoErrorOnceTheRetryReloads() {
        compose.activityRule.scenario.onActivity { it.setContent { FinesScreen(onBack = {}) } }
        waitFor(hasText("Документ") and hasClickAction())
        // The park withdraws the unpaid fine after the list was shown: its document is gone.
        val fine = synchronized(state) { state.fines.first { it.id == "f1" }.also { state.fines.remove(it) } }
        try {
            compose.onAllNodes(hasText("Документ") and hasClickAction())[0].performClick()
            waitFor(hasText("Документ недоступен"))
            compose.onNode(hasText("Повторить")).performClick()
            waitFor(hasText("Остановка в запрещённом месте", substring = true))
            compose.onAllNodes(hasText("Документ недоступен")).assertCountEquals(0)
        } finally {
            synchronized(state) { state.fines.add(0, fine) }
        }
    }
}
