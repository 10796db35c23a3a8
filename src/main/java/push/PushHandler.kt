package push

import android.content.Context
import android.util.Log
import app.common.CommonHelpers
import app.driver.model.EventTypeExtractor
import app.driver.model.PushMessage
import app.driver.model.PushProvider2
import app.driver.model.PushText
import app.geo2.GeoTracker
import app.notifications.PushNotifier
import app.payout.ui.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Точка приёма пушей.
 *
 * Классифицирует поля payload в [PushPayload] и применяет эффект:
 *  - [FromData] — пуш без notification: докачиваем текст и показываем;
 *  - [NotificationPayload] — прямое уведомление: показываем;
 *  - [PushPayload.Suppressed] — есть notification и приложение на переднем
 *    плане → уведомление не показываем;
 *  - [PushPayload.Empty] — ничего показывать не нужно.
 */
object PushHandler {

    private const val TAG = "DalbeTixPush"

    /**
     * SupervisorJob keeps one failed push job from cancelling the scope for later pushes.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Докачивает полный текст пуша по `msg_id` (если он есть) и показывает
     * уведомление. Если ни полного, ни открытого текста нет — только пишет в лог.
     */
    suspend fun displayMessage(
        appContext: Context,
        data: Map<String, String>,
        msgId: String?,
    ) {
        val full = msgId?.let { fetchFullText(appContext, it) }
        val info = CommonHelpers.buildNotificationInfo(data, full)
        if (info == null) {
            Log.d(TAG, "Полный текст не получен, открытого текста нет — уведомление не показано")
        } else {
            // The fallback key has the same form as in handleMessage, so both paths key equal text
            // alike.
            PushNotifier.show(appContext, info, msgId ?: "${info.title}\n${info.body}")
        }
    }

    /**
     * Тихо запрашивает полный текст push-сообщения.
     * Возвращает сообщение или `null`, если не вышло (нет сессии / таймаут /
     * ошибка запроса).
     */
    private suspend fun fetchFullText(appContext: Context, key: String): PushMessage? {
        // Without a session, no request is made.
        if (ServiceLocator.getPreferences(appContext).getSession() == null) return null
        val deferred = scope.async {
            runCatching { ServiceLocator.getApiService(appContext).getPushMessages(key) }.getOrNull()
        }
        // The request runs in scope, not as a child of the caller, so the timeout alone does not
        // stop it. Null here means timeout, request failure or an empty reply.
        val result = withTimeoutOrNull(8_000L) { deferred.await() }
        // Stops a request still running after the eight-second timeout.
        deferred.cancel()
        if (result == null) Log.d(TAG, "Полный текст не получен — показан открытый")
        return result
    }

    /**
     * Обрабатывает один входящий пуш: классифицирует и применяет эффект.
     */
    fun handleMessage(appContext: Context, push: IncomingPush, inForeground: Boolean) {
        val appCtx = appContext.applicationContext
        val data = push.data
        val isLocationMode = EventTypeExtractor.extractEventType(data) == "location_mode"
        // msg_id берём, только если он проходит проверку формата.
        val rawMsgId = data["msg_id"]
        // A malformed msg_id counts as absent, so no full-text request is made with it.
        val msgId = if (rawMsgId != null && EventTypeExtractor.hexIdRegex.matches(rawMsgId)) rawMsgId else null
        val hasNotification = push.hasNotification
        // Foreground is checked first, so a notification push never shows in the foreground, even
        // in location mode.
        val payload: PushPayload = if (hasNotification && inForeground) {
            PushPayload.Suppressed
        } else if (hasNotification) {
            val title = push.title ?: ""
            val body = push.body ?: ""
            if (!title.isBlank() || !body.isBlank()) {
                NotificationPayload(
                    PushText(title, body, EventTypeExtractor.extractEventType(data)),
                    msgId ?: "$title\n$body",
                )
            } else {
                PushPayload.Empty
            }
        } else if (msgId != null || CommonHelpers.buildNotificationInfo(data, null) != null) {
            FromData(msgId)
        } else {
            PushPayload.Empty
        }
        // The event type reaches the app state (EventListenerCoroutine) whatever the payload.
        EventTypeExtractor.extractEventType(data)?.let { PushRegistry.events.tryEmit(it) }
        // Пуш режима локации: запускаем трекер до ветвления, в любой ветке payload.
        if (isLocationMode) {
            GeoTracker.launchUpdate(appCtx)
        }
        when (payload) {
            PushPayload.Suppressed -> Unit
            PushPayload.Empty -> {
                // Location-mode pushes often carry no text, so they are not logged.
                if (!isLocationMode) Log.d(TAG, "Пуш без текста, ключи: ${data.keys}")
            }
            is NotificationPayload -> {
                // Текст и ключ уже извлечены выше — повторно не парсим payload.
                PushNotifier.show(appCtx, payload.text, payload.key)
            }
            is FromData -> {
                // Докачка текста идёт в фоне, в [scope].
                scope.launch { displayMessage(appCtx, data, payload.msgId) }
            }
        }
    }

    /**
     * Регистрирует выданный провайдером токен. Выполняется в [scope].
     */
    fun registerToken(appContext: Context, provider: PushProvider2, token: String) {
        val appCtx = appContext.applicationContext
        scope.launch {
            PushRegistrarProvider.getRegistrar(appCtx).registerWithProvider(token, provider)
        }
    }
}
