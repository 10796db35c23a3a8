package app.driver.model

/** The analytics period the driver picked. */
data class PeriodSelection(val period: Period)
