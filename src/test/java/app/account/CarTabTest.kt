package app.account

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.driver.MainActivity
import app.driver.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/** The car tab from MainActivity signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarTabTest {

    @After
    fun closeActivity() = TestBackend.closeActivities()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    private val returnsBefore = synchronized(backend.state) { backend.state.returns.toList() }

    /** The return requests a test books or adds go from the shared stand-in. */
    @After
    fun dropReturns() {
        synchronized(backend.state) { backend.state.returns.retainAll(returnsBefore) }
    }


    private fun waitForText(text: String, shown: Boolean = true) = TestBackend.waitFor(compose, hasText(text, substring = true), shown)

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Starts the app signed in, then [beforeTab] runs and the car tab opens from the bottom bar. */
    private fun showCarTab(beforeTab: () -> Unit = {}) {
        TestBackend.signIn()
        scenario = TestBackend.launchMain()
        TestBackend.waitFor(compose, hasText("Машина") and hasClickAction())
        beforeTab()
        compose.onNode(hasText("Машина") and hasClickAction()).performClick()
    }

    /** Scrolls the tab's list to [text] once the stand-in's reply has brought it. */
    private fun scrollTo(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true), scroll = true)

    @Test
    fun showsTheRentedCarAndItsDocuments() {
        showCarTab()
        val car = backend.state.rental!!.car
        waitForText(car.plate)
        compose.onNodeWithText("${car.brand} ${car.model}").assertExists()
        // Telemetry: the tracker's status (the stand-in's car is on the line) and the odometer.
        scrollTo("Где машина")
        compose.onNodeWithText("Едет").assertExists()
        compose.onNodeWithText("Пробег").assertExists()
        listOf("СТС", "Полис ОСАГО", "Разрешение на такси").forEach { scrollTo(it); compose.onNodeWithText(it).assertExists() }
        // A document opens once downloaded from the stand-in.
        compose.onNodeWithText("СТС").performClick()
        waitForText("Открыть")
    }

    @Test
    fun bookingAnOfferedReturnSlotShowsTheRequest() {
        showCarTab()
        waitForText(backend.state.rental!!.car.plate)
        scrollTo("Сдать автомобиль")
        compose.onNodeWithText("Сдать автомобиль").performClick()
        // The return date is picked on the month calendar; a day of the next month is one "›" away.
        val day = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Moscow")).plusDays(3)
        waitForText("Когда удобно вернуть машину?")
        scrollTo("Когда удобно вернуть машину?")
        val cell = hasText(day.dayOfMonth.toString()) and hasClickAction() and isEnabled()
        if (compose.onAllNodes(cell).fetchSemanticsNodes().isEmpty()) compose.onNodeWithText("›").performClick()
        // The day's week may lie below the list's visible part, under the bottom bar.
        TestBackend.waitFor(compose, cell, scroll = true)
        compose.onNode(cell).performClick()
        scrollTo("12:00")
        compose.onNodeWithText("12:00").performClick()
        scrollTo("Ремонт")
        compose.onNodeWithText("Ремонт").performClick()
        // A reason the park reviews holds the fee until its decision.
        waitForText("До решения сотрудника плата не удерживается. Ремонт")
        scrollTo("Записаться")
        compose.onNodeWithText("Записаться", substring = true).performClick()
        waitForText("Заявка отправлена")
        val booked = synchronized(backend.state) { backend.state.returns.last() }
        assertEquals("repair", booked.reason)
        assertEquals(12, booked.time.atZone(java.time.ZoneId.of("Europe/Moscow")).hour)
        assertEquals(day, booked.time.atZone(java.time.ZoneId.of("Europe/Moscow")).toLocalDate())
        // A PDF the driver picks goes up to the request.
        val uri = android.net.Uri.parse("content://files/receipt.pdf")
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.contentResolver).registerInputStream(uri, "%PDF-1.4 receipt".byteInputStream())
        // The request's documents section (the first commit's RequestDocuments) offers the upload.
        scrollTo("Документы к причине")
        scrollTo("Приложить документ")
        compose.onNodeWithText("Приложить документ").performClick()
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        }
        // The uploaded file's line may stand below the list's visible part.
        scrollTo("• document")
        assertTrue(synchronized(backend.state) { booked.documents.isNotEmpty() })
    }

    /** A request booked on the stand-in, shown by the return booking that "Сдать автомобиль" opens. */
    private fun openBookedRequest(): stubs.backend.CarReturn {
        val zone = java.time.ZoneId.of("Europe/Moscow")
        val time = java.time.LocalDate.now(zone).plusDays(5).atTime(11, 0).atZone(zone).toInstant()
        val booked = synchronized(backend.state) { stubs.backend.CarReturn(backend.state.newId().toInt(), time, "repair", null).also { backend.state.returns += it } }
        showCarTab()
        waitForText(backend.state.rental!!.car.plate)
        scrollTo("Сдать автомобиль")
        compose.onNodeWithText("Сдать автомобиль").performClick()
        waitForText("Заявка отправлена")
        compose.onNodeWithText("Возврат ${app.driver.model.DisplayFormats.formatDayMonth(time)}", substring = true).assertExists()
        return booked
    }

    private fun confirmCancel() {
        scrollTo("Отменить заявку")
        compose.onNodeWithText("Отменить заявку").performClick()
        // The dialog says what the cancel frees: the inspection slot of the return's day.
        waitForText("освободится")
        compose.onNodeWithText("Да, отменить").performClick()
    }

    @Test
    fun aBookedRequestShowsItsCardAndCancelsOnTheStandIn() {
        val booked = openBookedRequest()
        confirmCancel()
        waitForText("Заявка отправлена", shown = false)
        assertEquals("cancelled", synchronized(backend.state) { booked.status })
    }

    @Test
    fun aCancelTheParkRefusesShowsWhyAndKeepsTheRequestUntilTheDialogCloses() {
        val booked = openBookedRequest()
        // The park has moved the request on meanwhile: it can no longer be cancelled.
        synchronized(backend.state) { booked.status = "rescheduled" }
        confirmCancel()
        waitForText("Заявку уже нельзя отменить")
        compose.onNodeWithText("Заявка отправлена").assertExists()
        compose.onNodeWithText("Не отменять").performClick()
        waitForText("Заявку уже нельзя отменить", shown = false)
        compose.onNodeWithText("Заявка отправлена").assertExists()
    }

    @Test
    fun aLoadErrorShowsTheNoticeAndATapOnItLoadsTheCar() {
        val port = java.net.URI(backend.baseUrl).port
        try {
            // The car's first load fails: the stand-in stops once the app is in.
            showCarTab { backend.stop() }
            waitForText("Обновить не удалось")
        } finally {
            backend.start(port)
        }
        compose.onNodeWithText("Обновить не удалось", substring = true).performClick()
        waitForText(backend.state.rental!!.car.plate)
    }
}
