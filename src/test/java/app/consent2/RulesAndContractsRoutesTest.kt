package app.consent2

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import app.driver.MainActivity
import app.driver.TestBackend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rental-rules edition (route rules-update) and the contracts (route contracts), opened where the app links them. */
@RunWith(RobolectricTestRunner::class)
class RulesAndContractsRoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()
    private val park = backend.state
    private val rulesText = park.rules.text

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        park.rules.text = rulesText
        park.rules.version = 2
        park.rules.acceptedVersion = 1
        park.rulesDeclined = false
    }

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).run { runCatching { performScrollTo() }; performClick() }

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Scrolls the list to [text] once it has loaded. */
    private fun scrollTo(text: String) = TestBackend.waitFor(compose, hasText(text), scroll = true)

    /** The "more" tab's menu row [row], tapped. */
    private fun openMore(row: String): ActivityScenario<MainActivity> {
        TestBackend.signIn()
        val activity = TestBackend.launchMain()
        waitFor(hasText("На линии"))
        tap("Ещё")
        waitFor(hasText("Разделы"))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(row))
        tap(row)
        return activity
    }

    /** The legal documents' rental-rules row opens the new edition's card. */
    private fun openRules(): ActivityScenario<MainActivity> {
        val activity = openMore("Правовые документы")
        scrollTo("Ознакомиться")
        tap("Ознакомиться")
        waitFor(hasText("ЧТО ИЗМЕНИЛОСЬ"))
        return activity
    }

    @Test
    fun aNewRulesEditionIsReadThenAcceptedAndTheScreenCloses() {
        val activity = openRules()
        tap("Читать полный текст")
        waitFor(hasText("Аренда списывается ежедневно", substring = true))
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("Принять редакцию"))
        tap("Принять редакцию")
        // Accepted, the edition leaves nothing to decide: the screen returns to the legal documents.
        waitFor(hasText("Есть новая редакция", substring = true) or hasText("принята", substring = true))
        assertFalse(shows("Принять редакцию"))
        assertTrue(park.rules.accepted)
    }

    @Test
    fun decliningTheEditionShowsTheParksMessageAndKeepsAccepting() {
        openRules()
        tap("Отказаться")
        waitFor(hasText("Вы отказались от новой редакции правил аренды"))
        waitFor(hasText("Принять редакцию можно до", substring = true))
        assertTrue(park.rulesDeclined)
        assertFalse(shows("Отказаться"))
        waitFor(hasText("Принять редакцию"))
    }

    @Test
    fun anEditionReplacedWhileOpenIsNotAccepted() {
        openRules()
        park.rules.text = rulesText + "\n- Новый пункт."
        tap("Принять редакцию")
        waitFor(hasText("Вышла новая редакция правил"))
        assertFalse(park.rules.accepted)
    }

    @Test
    fun aContractsDocumentOpensAsPdfAndItsInspectionShowsPhotos() {
        val activity = openMore("Договоры и акты")
        val contract = park.contracts.first()
        waitFor(hasText("Договор № ${contract.number}"))
        tap("Договор № ${contract.number}")
        waitFor(hasText("Договор аренды"))
        tap("Договор аренды")
        val pdf = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "documents/contract-${contract.id}-rental_contract.pdf")
        compose.waitUntil(10_000) { compose.waitForIdle(); pdf.isFile && pdf.length() > 0 }
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
        // No amendment of this contract is signed yet: the amendments' section says so.
        scrollTo("Подписанные допсоглашения к договору появятся здесь.")
        waitFor(hasText("Подписанные допсоглашения к договору появятся здесь."))
        scrollTo("Передача автомобиля")
        tap("Передача автомобиля")
        TestBackend.waitFor(compose, hasText("Договор аренды", substring = true), shown = false)
        // Back leaves the inspection, then the contract, then the screen.
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scrollTo("Договор аренды")
        waitFor(hasText("Договор аренды"))
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("Договор № ${contract.number}"))
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("Договоры и акты") and hasClickAction())
    }
}
