/*
 * Returns balance info from the data source, and any thrown error reaches the caller.
 */
package app.bank

import app.driver.model.BalanceInfo

internal suspend fun CardViewModel.loadSummary(): BalanceInfo = dataSource.getBalance()
