/*
 * Fetches next-charge info and returns any thrown error as a failed Result instead of throwing it.
 */
package app.bank

import app.driver.model.NextChargeInfo

internal suspend fun CardViewModel.loadNextCharge(): Result<NextChargeInfo?> =
    runCatching { dataSource.getNextCharge() }
