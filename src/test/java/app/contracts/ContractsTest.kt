package app.contracts

import app.consent2.LegalTestPark
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val t = LegalTestPark()

    @After
    fun tearDown() = t.stub.stop()

    @Test
    fun contractDocumentOpensAsPdf() = with(t) {
        val vm = viewModel(ContractViewModel::class.java)
        val contract = vm.state.await { it.contracts.isNotEmpty() }.contracts.first()
        vm.select(contract)
        val document = vm.state.await { it.documents.isNotEmpty() }.documents.first()
        vm.openDocument(context.cacheDir, document)
        assertEquals("%PDF", vm.state.await { it.pdf != null }.pdf!!.file.readText().take(4))
    }
}
