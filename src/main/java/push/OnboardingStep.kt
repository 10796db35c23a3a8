package push

import app.driver.model.PushProvider2
import app.geo2.ContinuationResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.pushclient.RuStorePushClient

/** Канал RuStore: доступен, если RuStore разрешает пуши; токен — от клиента RuStore. */
@Suppress("UNCHECKED_CAST")
internal class OnboardingStep : PushTokenProvider {
    override val provider = PushProvider2.RUSTORE

    override suspend fun isAvailable(): Boolean = suspendCancellableCoroutine<Any?> { continuation ->
        RuStorePushClient.checkPushAvailability()
            .addOnSuccessListener(ContinuationResultCallback(continuation as CancellableContinuation<Any?>, kind = 4))
            .addOnFailureListener(ContinuationResultCallback(continuation, kind = 5))
    } as Boolean

    override suspend fun loadToken(): String? = suspendCancellableCoroutine<Any?> { continuation ->
        RuStorePushClient.getToken()
            .addOnSuccessListener(ContinuationResultCallback(continuation as CancellableContinuation<Any?>, kind = 2))
            .addOnFailureListener(ContinuationResultCallback(continuation, kind = 2))
    } as String?
}
