package app.booking

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.driver.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route "onboarding" (the signing router) from MainActivity, signed in without a rental, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SigningRouteTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val state = TestBackend.use().state
    private val contracts = state.contracts.toList()
    private val active = contracts.filter { it.active }
    private val available = state.cars.associateWith { it.available }
    private val balance = state.balance
    private val operations = state.operations.toList()
    private val phone = state.driver.phone

    init {
        // The driver has handed the car back: no rental, so the car tab offers the catalog.
        active.forEach { it.active = false }
        TestBackend.signIn()
    }

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        state.contracts.retainAll(contracts)
        active.forEach { it.active = true }
        available.forEach { (car, free) -> car.available = free }
        state.onboarding = null
        state.balance = balance
        state.operations.retainAll(operations)
        state.driver.phone = phone
        state.phoneVerified = true
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /** Opens the catalog from the car tab and a model's card. */
    private fun openKiaRio() {
        TestBackend.launchMain()
        waitForText("Машина")
        compose.onNode(hasText("Машина") and hasClickAction()).performClick()
        waitForText("Выбрать машину")
        compose.onNodeWithText("Выбрать машину").performClick()
        waitForText("Kia Rio")
        compose.onNodeWithText("Kia Rio").performClick()
    }

    @Test
    fun aDriverBooksReadsThePackageToItsEndAndSignsWithTheCode() {
        openKiaRio()
        waitForText("Забронировать")
        compose.onNodeWithText("Забронировать").performClick()
        until { state.onboarding != null }
        val booked = state.onboarding!!

        // The booking screen opens the package's feed; every text read to its end counts, then it is signed.
        waitForText("Дочитать документы")
        compose.onNodeWithText("Дочитать документы").performScrollTo().performClick()
        waitForText(booked.docs.first().title)
        until { booked.docs.all { it.reachedEndAt != null } }
        // The button turns on once the app has the park's answer to every view mark.
        TestBackend.waitFor(compose, hasText("Подписать") and hasClickAction() and isEnabled())
        compose.onNode(hasText("Подписать") and hasClickAction()).performClick()
        waitForText("Код из SMS")
        compose.onNode(hasSetTextAction()).performTextInput(state.lastSmsCode!!)
        compose.onNode(hasText("Подписать") and hasClickAction()).performClick()
        waitForText("Документы подписаны")
        assertEquals(booked.car, state.rental!!.car)
        compose.onNodeWithText("Готово").performClick()
        // Back on the car tab, a pull to refresh shows the rented car.
        waitForText("Выбрать машину")
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText(booked.car.plate)
    }

    /** Books the model, then opens the package's first document from its row on the booking screen ([signed]: the park counts the package signed). */
    private fun openFirstDocument(signed: Boolean = false): stubs.backend.Doc {
        openKiaRio()
        waitForText("Забронировать")
        compose.onNodeWithText("Забронировать").performClick()
        until { state.onboarding != null }
        if (signed) state.onboarding!!.status = "done"
        val document = state.onboarding!!.docs.first()
        waitForText(document.title)
        compose.onNode(hasText(document.title) and hasClickAction()).performScrollTo().performClick()
        return document
    }

    @Test
    fun aDocumentOfTheBookingOpensToReadAndItsSignedPdfGoesToAViewer() {
        // A signed document's PDF is the park's (a text's own PDF is drawn by the platform's PdfDocument, which has
        // no native part under Robolectric).
        val document = openFirstDocument(signed = true)
        waitForText("Дочитать до конца")
        compose.onNode(hasText("PDF") and hasClickAction()).performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        var viewer: Intent? = null
        until { viewer = viewer ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; viewer != null }
        assertEquals("application/pdf", viewer!!.type)
        assertEquals("/documents/${document.docType}.pdf", viewer!!.data?.path)
        val pdf = File(app.cacheDir, "documents/${document.docType}.pdf")
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    @Test
    fun aDocumentOpenedFromItsRowIsReadToItsEndAndCountsAsRead() {
        val document = openFirstDocument()
        // «Документ прочитан» waits for the text's end, which the park counts; then the booking shows the document read.
        TestBackend.waitFor(compose, hasText("Документ прочитан") and hasClickAction() and isEnabled())
        compose.onNode(hasText("Документ прочитан") and hasClickAction()).performClick()
        waitForText("Дочитать документы")
        assertTrue(document.reachedEndAt != null)
        compose.onNode(hasText(document.title) and hasText("прочитан") and hasClickAction()).assertExists()
    }

    @Test
    fun anUnconfirmedPhoneIsConfirmedOnItsStepWithTheSmsCodeTheOperatorFellBackTo() {
        state.phoneVerified = false
        openKiaRio()
        waitForText("Подтвердить телефон")
        compose.onNodeWithText("Подтвердить телефон").performClick()
        waitForText("одтвердить номер")
        compose.onNode(hasSetTextAction()).performTextInput("9005550101")
        compose.onNode(hasText("одтвердить номер", substring = true) and hasClickAction()).performClick()
        // The operator does not confirm: after its poll the code goes by SMS.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            compose.onAllNodes(hasText("Код из SMS")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(hasSetTextAction()).performTextInput(state.lastSmsCode!!)
        waitForText("Забронировать")
        assertEquals("+79005550101", state.driver.phone)
        assertTrue(state.phoneVerified)
    }
}
