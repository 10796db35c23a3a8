// Stand-in for the RuStore push SDK (not served by any registry; RuStore is the host platform's
// messaging): push is available and one token is issued per process. Only the members the app calls.
package ru.rustore.sdk.pushclient

import java.util.UUID
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import ru.rustore.sdk.core.tasks.Task

object RuStorePushClient {
    private val token by lazy { UUID.randomUUID().toString() }

    fun checkPushAvailability(): Task<FeatureAvailabilityResult> = Task(Result.success(FeatureAvailabilityResult.Available))

    fun getToken(): Task<String> = Task(Result.success(token))
}
