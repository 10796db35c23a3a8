// Stand-in for the RuStore push SDK (not served by any registry): only the members the app calls.
package ru.rustore.sdk.pushclient.messaging.model

import java.io.Serializable

data class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null,
) : Serializable

data class Notification(val title: String?, val body: String?) : Serializable
