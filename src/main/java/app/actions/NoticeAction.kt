package app.actions

import app.contracts.ContractViewModel
import app.driver.model.HandoverInspection
import app.driver.model.RentalContract
import kotlinx.coroutines.flow.update

/** Opens from a contract's list: code 1 the photos of [item]'s contract, code 2 the inspection [item]. */
class NoticeAction(private val viewModel: ContractViewModel, private val code: Int, private val item: Any?) : () -> Unit {
    override fun invoke() {
        if (code == 1) {
            viewModel.state.update { it.copy(selected = item as RentalContract, showPhotos = true) }
        } else {
            viewModel.state.update { it.copy(openedInspection = item as HandoverInspection) }
        }
    }
}
