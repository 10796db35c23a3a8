package push

import app.driver.model.PushProvider2

/** Канал доставки пушей, выдающий токен. */
interface PushTokenProvider {
    val provider: PushProvider2

    suspend fun isAvailable(): Boolean

    suspend fun loadToken(): String?
}
