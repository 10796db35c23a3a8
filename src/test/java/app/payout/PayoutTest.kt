package app.payout

import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.consent2.LegalTestPark
import app.driver.MainActivity
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import editor.EditorScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route payout?id= as the app shows it, its view models from the app's factory, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PayoutTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val t = LegalTestPark()
    private val park get() = t.park

    @Before
    fun signIn() {
        ServiceLocator.getPreferences(t.context).setJwt(park.signIn(park.driver, true).first)
        park.pep.acceptedVersion = park.pep.version
    }

    @After
    fun tearDown() {
        ServiceLocator.getPreferences(t.context).setJwt(null)
        t.stub.stop()
    }

    private fun show(id: Long? = null) = compose.runOnUiThread { compose.activity.setContent { EditorScreen(id, null, {}, {}) } }

    private fun waitText(text: String, substring: Boolean = false) = TestBackend.waitFor(compose, hasText(text, substring), backend = t.stub)

    private fun click(text: String, substring: Boolean = false) {
        // A button the stand-in's reply has not enabled yet takes no press.
        TestBackend.waitFor(compose, hasText(text, substring) and isEnabled(), backend = t.stub)
        compose.onNodeWithText(text, substring).performScrollTo().performClick()
    }

    private fun acceptAgency() {
        park.agency.acceptedVersion = park.agency.version
    }

    @Test
    fun payoutToAnSbpRequisiteWithTheIssuedCodeLowersTheBalance() {
        acceptAgency()
        val before = park.balance
        show()
        click("Выбрать банк СБП")
        // The SBP notice: the money comes to the driver's number in the chosen bank.
        waitText("Деньги придут на ваш номер в выбранном банке", substring = true)
        click("Сбербанк")
        // The requisite the stand-in made, chosen (the picker's line names the bank too).
        TestBackend.waitFor(compose, hasText("Сбербанк", substring = true) and hasText(" ✓", substring = true), backend = t.stub)
        compose.onNodeWithText("Сумма").performTextInput("1000")
        // The SBP quote takes no commission, unlike the tariff's estimate (shown once the tariff is in): the form asks to press again.
        waitText("Комиссия")
        click("Вывести")
        waitText("Комиссия уточнена", substring = true)
        click("Вывести")
        waitText("Код")
        compose.onNodeWithText("Код").performTextInput(park.lastSmsCode!!)
        click("Подтвердить")
        waitText("В пути")
        assertEquals(before - 1000, park.balance, 0.001)
        assertEquals("pending", park.payouts.single().status)
        assertEquals("sbp", park.payouts.single().requisite.kind)
        click("Готово")
        waitText("История выводов")
        compose.onNodeWithText("В пути").assertExists()
    }

    @Test
    fun anAmountOverTheLimitIsRefusedByTheForm() {
        acceptAgency()
        show()
        waitText("Доступно к выводу")
        compose.onNodeWithText("Сумма").performTextInput("60000")
        waitText("За один раз можно вывести не больше", substring = true)
        compose.onNodeWithText("Вывести").assertIsNotEnabled()
    }

    @Test
    fun aPendingPayoutIsCancelled() {
        acceptAgency()
        val before = park.balance
        val payout = runBlocking {
            val quote = t.api.getPayoutQuote(500.0, 11)
            t.api.requestPayoutCode(quote.quoteId)
            t.api.createPayout("key-1", quote.quoteId, park.lastSmsCode)
        }
        show(payout.id)
        // The status card: the status as its title, the stand-in's status text under it.
        waitText("В пути")
        waitText("Деньги в пути")
        click("Отменить вывод")
        waitText("Отменён")
        waitText("Выплата отменена")
        assertEquals("canceled", park.payouts.single().status)
        assertEquals(before, park.balance, 0.001)
    }

    @Test
    fun theAgencyEditionIsAcceptedWithTheIssuedCode() {
        show()
        click("Открыть договор")
        click("Я дочитал до конца")
        // Before the code step the edition says how it is accepted: with the code from an SMS.
        waitText("Чтобы принять редакцию, получите код из SMS", substring = true)
        click("Получить код")
        waitText("Код из SMS")
        compose.onNodeWithText("Код из SMS").performTextInput(park.lastSmsCode!!)
        click("Принять договор")
        waitText("Доступно к выводу")
        assertTrue(park.agency.accepted)
        assertTrue(park.agency.reachedEndAt != null)
    }

    @Test
    fun aRequisiteIsDeleted() {
        acceptAgency()
        show()
        click("Вывод на карту", substring = true)
        click("Удалить")
        click("Удалить реквизиты")
        TestBackend.waitFor(compose, hasText("•• 4242", substring = true), shown = false)
        assertTrue(park.requisites.none { it.kind == "card" })
    }

    @Test
    fun aCardIsAddedThroughTheBankPage() {
        acceptAgency()
        park.bankBindsCards = true
        show()
        click("Вывод на карту", substring = true)
        click("Добавить карту")
        waitText("привязана", substring = true)
        val page = shadowOf(t.context as Application).nextStartedActivity
        assertTrue(page.dataString!!.startsWith(t.stub.baseUrl + "bank/bind/"))
        assertEquals(2, park.requisites.count { it.kind == "card" })
    }
}
