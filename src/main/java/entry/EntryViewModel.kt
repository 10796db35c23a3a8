package entry

import androidx.lifecycle.ViewModel
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow

/** The entry form: a note, the month it is for, and a value picked from one group. */
data class EntryState(
    val note: String = "",
    val month: YearMonth = YearMonth.now(),
    val groupId: String? = null,
    val selectedValue: Int? = null,
    val variant: String? = null,
)

class EntryViewModel : ViewModel() {
    val state = MutableStateFlow(EntryState())
}
