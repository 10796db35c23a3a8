package app.consent2

import java.io.File
import java.time.Instant
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.TestBackend
import app.payout.ui.ViewModelFactory
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalConsentsTest {
    val compose = createComposeRule()
    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val t = LegalTestPark()
    private val park get() = t.park

    @After
    fun tearDown() = t.stub.stop()

    /** A PEP agreement the driver still has to accept, loaded and read to the end with the box ticked. */
    private fun readPep(): AgreementViewModel = with(t) {
        park.pep.acceptedVersion = 0
        park.pep.acceptedAt = null
        val vm = pepViewModel()
        vm.reset()
        vm.state.await { it.document != null }
        vm.onReachedEnd()
        // The read reports run on their own: the test goes on once they have all answered.
        until { park.pep.reachedEndAt != null && client.okhttp.dispatcher.runningCallsCount() == 0 }
        vm.stateFlow.update { it.copy(agreed = true) }
        vm
    }

    @Test
    fun legalDocumentsShowAnEditionWithItsHashAndSaveThePdnConsentPdf() = with(t) {
        compose.setContent { app.decoder.ActionScreens.AgreementsScreen(viewModel(factory = ViewModelFactory(context)), {}, {}, {}, {}) }
        val list = compose.onNode(hasScrollToNodeAction())
        until { runCatching { list.performScrollToNode(hasText(park.rules.title)) }.isSuccess }
        list.performScrollToNode(hasText("Читать текст"))
        compose.onAllNodesWithText("Читать текст")[0].performClick()
        until { compose.onAllNodes(hasText("SHA-256", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Закрыть").performClick()
        until { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Скачать PDF")) }.isSuccess }
        compose.onNodeWithText("Скачать PDF").performClick()
        val pdf = File(context.cacheDir, "documents/pdn-consent.pdf")
        until { pdf.isFile && pdf.length() > 0 }
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))

        // The evidence package, on a phone with no app to take a ZIP: the list says so.
        shadowOf(context as android.app.Application).checkActivities(true)
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Пакет доказательств"))
        compose.onNodeWithText("Пакет доказательств").performClick()
        // The notice stands at the top of the list.
        until { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("На телефоне нет приложения, которому можно передать архив")) }.isSuccess }
    }

    @Test
    fun pepAgreementIsSignedOnlyAfterReadingToTheEnd() = with(t) {
        park.pep.acceptedVersion = 0
        val vm = pepViewModel()
        vm.reset()
        vm.state.await { it.document != null }
        vm.stateFlow.update { it.copy(agreed = true) }
        vm.confirm()
        until { !vm.state.value.isBusy }
        assertFalse(park.pep.accepted)

        vm.onReachedEnd()
        until { park.pep.reachedEndAt != null }
        vm.confirm()
        assertEquals(CodeStage.DONE, vm.state.await { it.step == CodeStage.DONE }.step)
        assertTrue(park.pep.accepted)
    }

    @Test
    fun pdnConsentIsSignedAfterTheCodeAndItsPdfOpens() = with(t) {
        park.pdn.acceptedVersion = 0
        val vm = viewModel(AgreementViewModel2::class.java)
        vm.reload()
        val document = vm.uiState.await { it.document != null }.document!!
        vm.onReachedEnd()
        until { park.pdn.reachedEndAt != null }
        vm.stateFlow.update { it.copy(agreed = true) }
        vm.launchIfIdle { LoadCodeJob(vm, document) }
        // A second tap while the code is being asked for is dropped.
        var again = false
        vm.launchIfIdle { again = true }
        assertEquals(StepStage.CODE, vm.uiState.await { it.codeSession != null && !it.isBusy }.step)
        assertFalse(again)
        assertTrue(park.lastSmsCode != null)

        vm.signAgreement()
        vm.uiState.await { it.step == StepStage.DONE }
        assertTrue(park.pdn.accepted)
        vm.launchIfIdle { SaveConsentPdfJob(vm, context.cacheDir) }
        assertEquals("%PDF", vm.uiState.await { it.pdf != null }.pdf!!.readText().take(4))
    }

    @Test
    fun newRulesEditionIsReadAndAccepted() = with(t) {
        val vm = viewModel(DocumentViewModel::class.java)
        vm.reset()
        val rule = vm.uiStateFlow.await { it.rules != null }.pendingRule!!
        vm.launch { LoadPageJob(vm, rule.version) }
        assertEquals(rule.version, vm.uiStateFlow.await { it.current != null }.current!!.version)
        vm.launch { ApplyRuleJob(vm, rule) }
        vm.uiStateFlow.await { it.finished }
        assertTrue(park.rules.accepted)
    }

    @Test
    fun decliningTheRulesEditionShowsTheServerMessage() = with(t) {
        val vm = viewModel(DocumentViewModel::class.java)
        vm.reset()
        val rule = vm.uiStateFlow.await { it.rules != null }.pendingRule!!
        vm.launch { ResolveRuleJob(vm, rule) }
        val declined = vm.uiStateFlow.await { it.rules?.isDeclined() == true }
        assertEquals(declined.rules!!.message, declined.snackbar)
        assertFalse(declined.finished)
    }

    @Test
    fun documentsChangedIsRetriedThreeTimesThenLoadingFails() = with(t) {
        val vm = readPep()
        var edits = 0
        while (vm.state.value.blocker == null) {
            check(++edits <= 6)
            park.pep.text = park.pep.text + "\nПравка $edits."
            val round = vm.state.value.readRound
            vm.confirm()
            val state = vm.state.await { it.readRound > round || it.blocker != null }
            if (state.blocker == null) {
                assertEquals("Текст обновился — прочитайте его ещё раз", state.error)
                vm.onReachedEnd()
                // The read reports run on their own; the next edit waits until they have answered.
                until { park.pep.reachedEndAt != null && client.okhttp.dispatcher.runningCallsCount() == 0 }
                vm.stateFlow.update { it.copy(agreed = true) }
            }
        }
        assertEquals(AccountStatus.LOAD_FAILED, vm.state.value.blocker)
        assertEquals(3, vm.state.value.readRound)
    }

    @Test
    fun signingErrorsBecomeBlockersOrReturnToReading() = with(t) {
        var vm = readPep()
        park.minAppBuild = 100
        vm.confirm()
        assertEquals(AccountStatus.UPDATE_REQUIRED, vm.state.await { it.storeUrl != null }.blocker)
        park.minAppBuild = 1

        vm = readPep()
        park.signingSuspended = true
        vm.confirm()
        assertEquals(AccountStatus.SUSPENDED, vm.state.await { it.blocker != null }.blocker)
        park.signingSuspended = false

        signIn(viaPhone = false)
        vm = readPep()
        vm.confirm()
        assertEquals(AccountStatus.RELOGIN_REQUIRED, vm.state.await { it.blocker != null }.blocker)
        signIn(viaPhone = true)

        vm = readPep()
        val settled = System.currentTimeMillis() + 500
        until { System.currentTimeMillis() > settled }
        park.pep.reachedEndAt = null
        vm.confirm()
        val unread = vm.state.await { it.readRound == 1 }
        assertFalse(unread.reachedEnd)
        assertNull(unread.blocker)
    }

    @Test
    fun wrongStatusReloadsTheAgreement() = with(t) {
        val vm = readPep()
        park.pep.acceptedVersion = park.pep.version
        park.pep.acceptedAt = Instant.now()
        vm.confirm()
        assertEquals(CodeStage.DONE, vm.state.await { it.step == CodeStage.DONE }.step)
    }

    @Test
    fun pdnBackClosesThePdfThenTheCodeStepThenLeaves() = with(t) {
        val vm = viewModel(AgreementViewModel2::class.java)
        vm.stateFlow.value = PdnConsentUiState(step = StepStage.CODE, pdf = File("pdn-consent.pdf"))
        var left = false
        val back = StateResetAction(vm, true, { left = true }, { })
        back.invoke()
        assertEquals(StepStage.CODE to null, vm.uiState.value.let { it.step to it.pdf })
        back.invoke()
        assertEquals(StepStage.READ, vm.uiState.value.step)
        assertFalse(left)
        back.invoke()
        assertTrue(left)
    }
}
