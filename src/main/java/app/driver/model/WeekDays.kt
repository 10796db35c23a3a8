package app.driver.model

/** Short weekday names, indexed by the ISO weekday 1 (Monday) .. 7 (Sunday); index 0 is empty. */
object WeekDays {
    val shortNames = listOf("", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс")
}
