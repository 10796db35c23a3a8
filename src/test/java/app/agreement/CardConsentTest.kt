package app.agreement

import app.consent2.LegalTestPark
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing the card consent with the SMS code through the app's AgreementViewModel, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardConsentTest {
    private val t = LegalTestPark()
    private lateinit var viewModel: AgreementViewModel

    @Before
    fun unsignedConsent() {
        t.park.cardConsent.acceptedVersion = 0
        viewModel = t.viewModel(AgreementViewModel::class.java)
        viewModel.restart()
        with(t) { viewModel.uiState.await { it.document != null } }
        viewModel.onReachedEnd()
        viewModel.setAgreed(true)
        viewModel.setHolder(true)
        viewModel.startSigning()
        with(t) { viewModel.uiState.await { it.codeSession != null && !it.isBusy } }
    }

    @After
    fun tearDown() = t.stub.stop()

    @Test
    fun signedWithTheIssuedCode() = with(t) {
        viewModel.submitCode(park.lastSmsCode!!)
        val state = viewModel.uiState.await { it.step == SyncPhase.DONE }
        assertTrue(state.pdfReady)
        assertTrue(park.cardConsent.accepted)
    }

    @Test
    fun aWrongCodeLeavesItUnsignedWithTheServerMessage() = with(t) {
        viewModel.submitCode("000000".takeIf { it != park.lastSmsCode } ?: "111111")
        val state = viewModel.uiState.await { it.errorMessage != null && !it.isBusy }
        assertEquals(SyncPhase.CODE, state.step)
        assertFalse(park.cardConsent.accepted)
    }
}
