package app.ui.screens

import app.driver.model.NextChargeInfo

object UiHelpers {
    /** What the balance lacks for the next charge; zero or less when it covers it. */
    fun amountDue(next: NextChargeInfo, balance: Double): Double = next.amount - balance
}
