/*
 * Delegates to the view model's availability refresh and returns its result unchanged.
 */
package app.payout

internal suspend fun refreshPayouts(repository: CardViewModel2) = repository.refreshAvailability()
