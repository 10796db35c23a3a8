/*
 * Fetches items unless the flag already holds true, then sets the flag true only for a non-empty
 * result. A failed fetch counts as an empty list.
 */
package app.info

import app.driver.DriverRepository

suspend fun loadEmptyState(repository: DriverRepository, loading: U_2) {
    if (loading.value as Boolean) {
        return
    }
    val items: List<*> = runCatching { repository.api.fetchItems() }
        .getOrDefault(emptyList<Any>())
    loading.value = !items.isEmpty()
}
