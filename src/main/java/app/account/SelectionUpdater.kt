/*
 * Stores a newly chosen date in the schedule state and then reselects the default slot; a null or
 * unchanged id leaves everything as it is.
 */
package app.account

import kotlinx.coroutines.CoroutineScope

class SelectionUpdater(
    val viewModel: ScheduleViewModel,
    val selectedId: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val id = selectedId
        if (id != null && vm.state.value.selectedDate != id) {
            while (true) {
                val old = vm.state.value
                val next = old.copy(selectedDate = id)
                if (vm.state.compareAndSet(old, next)) {
                    break
                }
            }
            // Runs only once the new date has been committed by the loop above.
            vm.selectDefaultSlot()
        }
    }
}
