package app.insurance

import app.model.InsuranceProduct

/** What the screen offers without a catalog. */
object InsuranceDefaults {
    val products = listOf(InsuranceProduct("osago", "ОСАГО"), InsuranceProduct("kasko", "КАСКО"))
}
