package ru.dalbetix.driver.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.driver.model.PushProvider2
import push.IncomingPush
import push.PushHandler

/**
 * Relays FCM messages and tokens to PushHandler with the app's foreground state and PushProvider2.FCM.
 */
class FcmMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.notification

        val hasNotification = notification != null
        val title = notification?.title
        val body = notification?.body

        // Data payload without the reserved transport keys (google./gcm., from, message_type,
        // collapse_key); PushHandler gets its own copy of the map.
        val payload = HashMap<String, String>(message.data)
        val incoming = IncomingPush(
            hasNotification = hasNotification,
            title = title,
            body = body,
            data = payload,
        )
        PushHandler.handleMessage(applicationContext, incoming, inForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    override fun onNewToken(token: String) {
        PushHandler.registerToken(applicationContext, PushProvider2.FCM, token)
    }
}
