package app.verification

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.driver.model.DocumentType
import app.payout.ui.ServiceLocator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The identity check («Проверка», route "verification") against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerificationTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val backend = TestBackend.use()
    private var pdnAsked = 0

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        ServiceLocator.getPreferences(context).setJwt(backend.state.signIn(backend.state.driver, true).first)
        backend.state.verification = "not_started"
        backend.state.verificationSteps.clear()
    }

    @After
    fun tearDown() {
        backend.state.verification = "approved"
        backend.state.verificationSteps += backend.state.requiredSteps
        backend.state.pdn.acceptedVersion = backend.state.pdn.version
    }

    private fun open() = compose.setContent { VerificationScreen({}, { pdnAsked++ }) }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    @Test
    fun driverShootsEveryDocumentSubmitsAndIsApprovedAfterModeration() {
        open()
        for (step in DocumentType.entries) {
            waitForText(step.title)
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(step.title))
            compose.onNodeWithText(step.title).performClick()
            TestBackend.waitFor(compose, hasContentDescription("Снимок"))
            compose.onNodeWithContentDescription("Снимок").performClick()
            waitForText("Отправить")
            compose.onNodeWithText("Отправить").performClick()
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); step.key in backend.state.verificationSteps }
        }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Отправить на проверку"))
        compose.onNodeWithText("Отправить на проверку").performClick()
        waitForText("На проверке")
        assertEquals("moderation", backend.state.verification)

        // The park approves; the screen learns it from its 25 s status poll.
        backend.state.verification = "approved"
        compose.mainClock.advanceTimeBy(25_000)
        waitForText("Документы проверены")
    }

    @Test
    fun withoutPdnConsentTheStepAsksForItInsteadOfOpeningTheCamera() {
        backend.state.pdn.acceptedVersion = 0
        open()
        waitForText(DocumentType.PASSPORT.title)
        compose.onNodeWithText(DocumentType.PASSPORT.title).performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); pdnAsked == 1 }
        assertTrue(compose.onAllNodes(hasContentDescription("Снимок")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anUploadTheParkRefusesForWantOfPdnConsentRaisesThePrompt() {
        open()
        waitForText(DocumentType.SELFIE.title)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(DocumentType.SELFIE.title))
        compose.onNodeWithText(DocumentType.SELFIE.title).performClick()
        TestBackend.waitFor(compose, hasContentDescription("Снимок"))
        compose.onNodeWithContentDescription("Снимок").performClick()
        waitForText("Отправить")
        // The consent is withdrawn after the screen found it given.
        backend.state.pdn.acceptedVersion = 0
        compose.onNodeWithText("Отправить").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); pdnAsked == 1 }
        assertFalse("selfie" in backend.state.verificationSteps)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun captureWatchdogGivesUpAfterTenSecondsUnlessTheShotCame() = runTest {
        val pending = mutableStateOf(true)
        val message = mutableStateOf<String?>(null)
        launch { SnapshotTimeoutJob(pending, message) }
        advanceTimeBy(9_999)
        runCurrent()
        assertTrue(pending.value)
        assertNull(message.value)
        advanceTimeBy(2)
        runCurrent()
        assertFalse(pending.value)
        assertTrue(message.value!!.contains("Отмена"))

        // A shot that came in time leaves no message.
        val came = mutableStateOf(true)
        val none = mutableStateOf<String?>(null)
        launch { SnapshotTimeoutJob(came, none) }
        came.value = false
        advanceTimeBy(10_001)
        runCurrent()
        assertNull(none.value)
    }
}
