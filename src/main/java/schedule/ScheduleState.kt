package schedule

import app.driver.model.CarReturn

/** The schedule list: its rows, each over one booked return. */
data class ScheduleState(val items: List<ScheduleItem>)

data class ScheduleItem(val entry: CarReturn)

/** What the schedule list hands on: the chosen return's id. */
class ScheduleCallbacks(val onSelect: (Int) -> Unit)
