package push

import android.content.Context
import app.driver.model.PushProvider2
import app.geo2.ContinuationResultCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** Канал FCM: доступен, если Firebase настроен; без Google-сервисов токен не придёт (null). */
@Suppress("UNCHECKED_CAST")
internal class Tone(private val context: Context) : PushTokenProvider {
    override val provider = PushProvider2.FCM

    override suspend fun isAvailable(): Boolean = FirebaseApp.getApps(context).isNotEmpty()

    override suspend fun loadToken(): String? = suspendCancellableCoroutine<Any?> { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(ContinuationResultCallback(continuation as CancellableContinuation<Any?>, kind = 3))
    } as String?
}
