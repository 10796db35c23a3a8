package ru.dalbetix.driver.services

import U.f_2
import com.google.firebase.messaging.FirebaseMessagingService
import model.PushProvider
import push.IncomingPush
import push.PushHandler
import q2.a_2
import r5.j
import r5.q_2

/**
 * Relays FCM messages and tokens to PushHandler with isRuStore = false and PushProvider.FCM.
 */
class FcmMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: q_2) {
        var notification = message.c
        val data = message.a

        // A notification is built from the data bundle only when none arrived with the message. It
        // is stored back on the message so later reads get the same object.
        if (notification == null && a_2.y(data)) {
            val extras = a_2(data)
            notification = j(extras)
            message.c = notification
        }

        val hasNotification = notification != null
        val title = notification?.a as String?
        val body = notification?.b as String?

        // Data payload without the reserved transport keys.
        if (message.b == null) {
            val extracted = f_2<String, String>(0)
            for (key in data.keySet()) {
                val value = data[key]
                // Non-String values are dropped along with the reserved keys.
                if (value is String) {
                    if (key.startsWith("google.") || key.startsWith("gcm.") ||
                        key == "from" || key == "message_type" || key == "collapse_key") continue
                    extracted[key] = value
                }
            }
            // Kept on the message so the filtering runs once per message.
            message.b = extracted
        }

        // PushHandler gets its own copy of the map.
        val payload = HashMap<String, String>(message.b)
        val incoming = IncomingPush(
            hasNotification = hasNotification,
            title = title,
            body = body,
            data = payload,
        )
        PushHandler.handleMessage(applicationContext, incoming, isRuStore = false)
    }

    override fun onNewToken(token: String) {
        PushHandler.registerToken(applicationContext, PushProvider.FCM, token)
    }
}
