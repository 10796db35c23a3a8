package app.driver.model

/** Канал доставки пушей; [key] уходит на бэк и в prefs. */
enum class PushProvider2(val key: String) {
    RUSTORE("rustore"),
    FCM("fcm"),
}
