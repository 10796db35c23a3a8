package ru.dalbetix.driver.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.driver.model.PushProvider2
import push.IncomingPush
import push.PushHandler
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

class DalbeTixMessagingService : RuStoreMessagingService() {

    /**
     * Unlike the FCM path, message.data is passed on without removing any keys.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val incoming = IncomingPush(
            hasNotification = message.notification != null,
            title = message.notification?.title,
            body = message.notification?.body,
            data = message.data,
        )
        PushHandler.handleMessage(applicationContext, incoming, inForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    override fun onNewToken(token: String) {
        // The token is tagged RUSTORE; the FCM service tags its tokens FCM.
        PushHandler.registerToken(applicationContext, PushProvider2.RUSTORE, token)
    }
}
