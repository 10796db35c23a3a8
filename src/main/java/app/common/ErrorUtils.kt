/*
 * Helpers that classify and describe API errors, wait for a lifecycle to start, format Russian
 * phone numbers and adjust typefaces for weight and italic. parseErrorResponse reads the "error",
 * "code" and "unread" fields of an error body through getJsonString. It builds either a CodedError
 * for a cooldown or a ServerNotice carrying the HTTP status. isRetryable, isRateLimited,
 * isNotFound and getErrorCode then branch on those types and their code and detail fields. When no
 * change is needed, applyFontWeightAdjustment returns null and applyTypefaceStyle returns its
 * input unchanged.
 */
package app.common

import androidx.compose.ui.graphics.vector.ImageVector
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.api.ApiError
import app.api.CodedError
import app.api.NetworkError
import app.api.ServerNotice
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

abstract class ErrorUtils {
    companion object {
        @JvmField
        var firstCachedIcon: ImageVector? = null
        @JvmField
        var secondCachedIcon: ImageVector? = null
        @JvmField
        var thirdCachedIcon: ImageVector? = null
        @JvmField
        var fourthCachedIcon: ImageVector? = null

        /**
         * Suspends until the lifecycle is at least STARTED and returns at once if it already is.
         * The observer is held in a variable outside the suspension, so the finally block removes
         * it both after a normal resume and when the waiting coroutine is cancelled.
         */
        @JvmStatic
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            if (lifecycle.currentState >= Lifecycle.State.STARTED) return
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    // Resumes the caller once the lifecycle reaches STARTED.
                    val startObserver = object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            cont.resume(Unit)
                        }
                    }
                    observer = startObserver
                    lifecycle.addObserver(startObserver)
                }
            } finally {
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        /**
         * Network failures, and server notices with status 500 or above or with detail
         * "bad_response", count as retryable; 429 and other 4xx statuses do not.
         */
        @JvmStatic
        fun Throwable.isRetryable(): Boolean = when (this) {
            is NetworkError -> true
            is ServerNotice -> code >= 500 || detail == "bad_response"
            else -> false
        }

        /**
         * CodedError is what parseErrorResponse builds for a "cooldown" code, so any cooldown
         * counts as rate limited, as does a ServerNotice with status 429.
         */
        @JvmStatic
        fun Throwable.isRateLimited(): Boolean =
            this is CodedError || (this is ServerNotice && code == 429)

        @JvmStatic
        fun ApiError.isNotFound(): Boolean =
            this is ServerNotice && code == 404

        /** [getErrorCode] called with the error as its argument (booking's LoadPageContinuation). */
        @JvmStatic
        @JvmName("errorCodeOf")
        fun getErrorCode(error: Throwable): String? = error.getErrorCode()

        /**
         * Returns the server's "code" field, which parseErrorResponse stores as detail. It is null
         * for other error types or when the body had no string code.
         */
        @JvmStatic
        fun Throwable.getErrorCode(): String? =
            (this as? ServerNotice)?.detail

        /**
         * Prefixes "+7 " and inserts a space before index 3 and dashes before indexes 6 and 8, so
         * "9161234567" becomes "+7 916 123-45-67"; an empty input stays empty.
         */
        @JvmStatic
        fun formatPhoneNumber(local: String): String =
            if (local.isEmpty()) "" else "+7 " + buildString {
                local.forEachIndexed { idx, ch ->
                    if (idx == 3) append(' ')
                    if (idx == 6 || idx == 8) append('-')
                    append(ch)
                }
            }

        @JvmStatic
        fun parseErrorResponse(body: String, status: Int, retryAfter: String?): ApiError {
            val message = getJsonString(body, "error")
            val code = getJsonString(body, "code")

            if (code == "cooldown") {
                // Retry-After is trimmed and read as whole seconds, and a missing, non-numeric or
                // negative value becomes 0: " 30 " gives 30 and "-5" gives 0.
                val seconds = retryAfter?.trim()?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
                val resolvedMessage = message ?: "Новый код можно запросить чуть позже"
                return CodedError(resolvedMessage, seconds)
            }

            // Server text is kept only if it has a Cyrillic letter (а–я, А–Я, ё, Ё). Otherwise a
            // message is chosen by status, with 429 checked before the 500-and-above case.
            val hasCyrillic =
                message != null && message.any { it.code in 0x0430..0x044F || it.code in 0x0410..0x042F || it == 'ё' || it == 'Ё' }
            val resolvedMessage =
                if (hasCyrillic) message else when {
                    status == 429 -> "Слишком много попыток подряд. Подождите минуту и повторите."
                    status >= 500 -> "Сервер сейчас не отвечает. Повторите через минуту. Если не проходит — позвоните в парк."
                    else -> "Не получилось выполнить запрос. Повторите через минуту. Если не проходит — позвоните в парк."
                }
            // The "unread" field is a comma-separated list with blank items dropped, so "a, b,,c"
            // becomes [a, b, c] and a missing field gives an empty list.
            val unread = getJsonString(body, "unread")
            return ServerNotice(
                code = status,
                serverMessage = resolvedMessage,
                detail = code,
                unread = (unread ?: "")
                    .split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
            )
        }

        // Reads a string field of a JSON object; any parse failure yields null.
        @JvmStatic
        fun getJsonString(json: String, key: String): String? =
            runCatching {
                val element = Json.parseToJsonElement(json)
                // A root that is not an object makes jsonObject throw, and runCatching turns that
                // into null; a nested object or array value also throws, while a number or boolean
                // is filtered out by isString.
                val jsonObject = element as? JsonObject ?: element.jsonObject
                jsonObject[key]?.jsonPrimitive?.takeIf { it.isString }?.content
            }.getOrNull()

        /**
         * On API 31 and later, shifts the weight by the user's font weight adjustment and clamps
         * it to 1..1000: weight 400 with adjustment 300 gives 700. Int.MAX_VALUE (undefined), 0,
         * or an older API yields null.
         */
        @JvmStatic
        fun Configuration.applyFontWeightAdjustment(typeface: Typeface): Typeface? {
            if (Build.VERSION.SDK_INT < 31) return null
            val adjustment = fontWeightAdjustment
            if (adjustment == Int.MAX_VALUE || adjustment == 0) return null
            return Typeface.create(
                typeface,
                (typeface.weight + adjustment).coerceIn(1, 1000),
                typeface.isItalic
            )
        }

        /**
         * Synthesis 1 allows both weight and italic, 2 only weight and 3 only italic, and a
         * non-Typeface reference is returned untouched.
         */
        @JvmStatic
        fun applyTypefaceStyle(synthesis: Int, typefaceRef: Any, fontParams: Font, weight: FontWeight, style: Int): Any {
            val typeface = typefaceRef as? Typeface ?: return typefaceRef
            val wantsWeight = synthesis == 1 || synthesis == 2
            val hasWeight = fontParams.weight != weight
            // Weight is synthesized only when the requested weight is at least W600 and the
            // font's own weight is below W600.
            val synthesizeWeight = wantsWeight && hasWeight &&
                    weight >= FontWeight.W600 &&
                    fontParams.weight.weight < FontWeight.W600.weight
            val wantsItalic = synthesis == 1 || synthesis == 3
            val hasItalic = style == fontParams.style.value
            val synthesizeItalic = wantsItalic && !hasItalic

            if (!synthesizeItalic && !synthesizeWeight) return typefaceRef

            // Below API 28 only the four legacy styles exist, so a W700 request on an upright W400
            // font becomes Typeface.BOLD. An italic change toward style 0 without bold gives
            // NORMAL. From API 28 the exact weight, here 700, is passed, and italic follows the
            // request only when it is synthesized.
            return if (Build.VERSION.SDK_INT < 28) {
                val desired = when {
                    synthesizeItalic && style == 1 ->
                        if (synthesizeWeight) Typeface.BOLD_ITALIC else Typeface.ITALIC
                    synthesizeWeight -> Typeface.BOLD
                    else -> Typeface.NORMAL
                }
                Typeface.create(typeface, desired)
            } else {
                Typeface.create(
                    typeface,
                    if (synthesizeWeight) weight.weight else fontParams.weight.weight,
                    if (synthesizeItalic) style == 1 else fontParams.style.value == 1
                )
            }
        }
    }
}
