package app.consent2

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Doc

/** The PEP agreement and PDN consent screens, opened from MainActivity where the app links them. */
@RunWith(RobolectricTestRunner::class)
class ConsentScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()
    private val park = backend.state
    private val saved = listOf(park.pep, park.pdn).map { it to listOf(it.text, it.version, it.acceptedVersion, it.acceptedAt, it.openedAt, it.reachedEndAt) }
    private val subject = park.pdnSubject

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        park.pdnSubject = subject
        saved.forEach { (doc, v) ->
            doc.text = v[0] as String
            doc.version = v[1] as Int
            doc.acceptedVersion = v[2] as Int
            doc.acceptedAt = v[3] as java.time.Instant?
            doc.openedAt = v[4] as java.time.Instant?
            doc.reachedEndAt = v[5] as java.time.Instant?
        }
    }

    private fun waitFor(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    /** Lets the stand-in's replies arrive (they resume on the main looper) until [done]. */
    private fun until(done: () -> Boolean) {
        repeat(100) { compose.waitForIdle(); if (done()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /** A text longer than the screen, so its end shows only after scrolling. */
    private fun Doc.makeLong() {
        text += (1..30).joinToString("") { "\n\nПункт $it. Водитель ознакомлен с условиями." }
    }

    private fun openFromMenu(row: String) {
        TestBackend.signIn()
        TestBackend.launchMain()
        waitFor("На линии")
        tap("Ещё")
        waitFor("Разделы")
        tapInList(row)
    }

    /** Scrolls the document to its consent box (its end) and ticks it. */
    private fun readToTheEndAndAgree(box: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(box))
        TestBackend.waitFor(compose, hasText(box) and isEnabled())
        compose.onNode(hasText(box)).performClick()
    }

    /**
     * Opens the PDN consent from the legal documents (first giving the driver's full name where the park
     * asks for it), reads it to the end, agrees and asks for the code.
     */
    private fun requestThePdnCode() {
        openFromMenu("Правовые документы")
        TestBackend.waitFor(compose, hasScrollToNodeAction())
        until { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Открыть согласие")) }.isSuccess }
        tap("Открыть согласие")
        if (park.pdnSubject == null) {
            waitFor("Фамилия")
            compose.onNode(hasSetTextAction() and hasText("Фамилия")).performTextInput("Петров")
            compose.onNode(hasSetTextAction() and hasText("Имя")).performTextInput("Иван")
            compose.onNode(hasSetTextAction() and hasText("Отчество")).performTextInput("Сергеевич")
            tap("Продолжить")
        }
        waitFor("Водитель даёт согласие парку")
        // The park's documents check approved: the text carries the passport data, and the note says so.
        waitFor("После проверки документов в текст добавлены ваши паспортные данные")
        readToTheEndAndAgree("Я даю согласие на обработку персональных данных")
        tapInList("Получить код")
    }

    private fun tapInList(text: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        tap(text)
    }

    @Test
    fun thePepAgreementIsSignedFromTheProfileAfterReadingToTheEnd() {
        park.pep.acceptedVersion = 0
        park.pep.acceptedAt = null
        park.pep.makeLong()
        openFromMenu("Профиль")
        waitFor("Соглашение об ЭДО и ПЭП")
        tap("Соглашение об ЭДО и ПЭП")
        waitFor("Стороны признают SMS-код")
        // The consent box and the sign button follow the text: nothing to sign before its end.
        assertTrue(compose.onAllNodes(hasText("Подписать")).fetchSemanticsNodes().isEmpty())
        readToTheEndAndAgree("Я прочитал(а) Соглашение и принимаю его условия")
        tapInList("Подписать")
        waitFor("Соглашение подписано")
        assertTrue(park.pep.accepted)
        tap("Готово")
        waitFor("Цена заказа в уведомлении")
    }

    @Test
    fun thePdnConsentIsSignedThroughTheNameStepAndTheSmsCodeAndItsPdfOpens() {
        park.pdn.acceptedVersion = 0
        park.pdnSubject = null
        park.pdn.makeLong()
        requestThePdnCode()
        assertEquals(listOf("Петров", "Иван", "Сергеевич"), park.pdnSubject)
        waitFor("Код отправлен на")
        val code = park.lastSmsCode!!
        compose.onNode(hasSetTextAction()).performTextInput(code)
        tap("Подписать")
        waitFor("Согласие подписано")
        assertTrue(park.pdn.accepted)
        tap("Скачать PDF")
        val pdf = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "documents/pdn-consent.pdf")
        until { pdf.isFile && pdf.length() > 0 }
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
        val viewer = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", viewer?.type)
    }

    @Test
    fun theSignedPepAgreementsPdfAndArchiveOpenFromTheLegalDocuments() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        openFromMenu("Правовые документы")
        TestBackend.waitFor(compose, hasScrollToNodeAction())
        until { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Архив для проверки подписи")) }.isSuccess }
        tap("Открыть PDF")
        val pdf = File(app.cacheDir, "documents/pep-agreement.pdf")
        until { pdf.isFile && pdf.length() > 0 }
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
        val started = { generateSequence { shadowOf(app).nextStartedActivity }.toList() }
        until { started().any { it.action == Intent.ACTION_VIEW && it.type == "application/pdf" } }

        tap("Архив для проверки подписи")
        until { started().any { it.action == Intent.ACTION_SEND && it.type == "application/zip" } }
        assertTrue(File(app.cacheDir, "documents/evidence-pep-agreement.zip").length() > 0)

        // A phone with no app to take the ZIP: the card says so.
        shadowOf(app).checkActivities(true)
        tap("Архив для проверки подписи")
        waitFor("На телефоне нет приложения, которому можно передать архив")
    }

    @Test
    fun aWrongPdnCodeLeavesTheConsentUnsignedWithTheParksMessage() {
        park.pdn.acceptedVersion = 0
        requestThePdnCode()
        waitFor("Код отправлен на")
        val wrong = park.lastSmsCode!!.map { if (it == '0') '1' else '0' }.joinToString("")
        compose.onNode(hasSetTextAction()).performTextInput(wrong)
        tap("Подписать")
        waitFor("Неверный код")
        assertFalse(park.pdn.accepted)
    }

    @Test
    fun aPdnCodeRequestRefusedForAnUnsignedPepAgreementOpensThePepAgreement() {
        park.pdn.acceptedVersion = 0
        park.pep.acceptedVersion = 0
        park.pep.acceptedAt = null
        requestThePdnCode()
        // pep_agreement_required: the PEP agreement opens in its place.
        waitFor("Стороны признают SMS-код")
        assertFalse(park.pdn.accepted)
    }
}
