package app.driver.model

// Текст пуш-уведомления: заголовок, тело и необязательное событие.
data class PushText(val title: String, val body: String, val event: String?)
