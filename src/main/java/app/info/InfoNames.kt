package app.info

import androidx.compose.runtime.MutableState
import app.api.ApiService

/** The state holders of the first commit's "more" list. */
internal typealias U_2 = MutableState<Any?>

/** The repository's API: the repository is the [ApiService] itself. */
internal val ApiService.api: ApiService get() = this

/** The items whose presence [loadEmptyState] keeps: the driver's fines (a guess: the code names no list). */
internal suspend fun ApiService.fetchItems(): List<*> = getFines()
