/*
 * Returns the operation list from the data source, and any thrown error reaches the caller.
 */
package app.bank

import app.driver.model.MoneyOperation

internal suspend fun CardViewModel.loadPayouts(): List<MoneyOperation> = dataSource.getOperations()
