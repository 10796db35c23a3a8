package app.auth

import app.common.ErrorUtils
import app.api.CodedError
import app.driver.model.MobileIdState
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Форматирует ввод: пробел перед 4-м символом, дефисы перед 7-м и 9-м.
 * Здесь же — опрос статуса подтверждения.
 */
class CodeVerifier : VisualTransformation, OffsetMapping {

    companion object {
        /**
         * Опрашивает статус подтверждения, пока не истекут 120 с;
         * после этого — [VerificationResult.TIMED_OUT].
         *
         * Пауза перед попыткой: 3 с плюс 1 с за каждую прошлую попытку, не больше 5 с.
         * При превышении лимита запросов — сообщение через onStatus и пауза
         * по времени из ошибки, не меньше 15 с; опрос продолжается.
         */
        suspend fun runPolling(
            poll: suspend () -> MobileIdState,
            onStatus: (String?) -> Unit,
        ): VerificationResult = CodeVerifier().pollLoop(poll, onStatus, ResendDelayLambda)
    }

    /** Сам опрос; пауза передаётся параметром. */
    suspend fun pollLoop(
        poll: suspend () -> MobileIdState,
        onStatus: (String?) -> Unit,
        delay: suspend (Long) -> Unit,
    ): VerificationResult {
        val totalTimeoutMs = 120_000L
        var elapsed = 0L
        var iteration = 0
        var pendingDelay: Long? = null
        while (elapsed < totalTimeoutMs) {
            // Unless a rate-limit pause is pending, the wait grows with the iteration: 0 gives
            // 3000 ms, 1 gives 4000 ms, and 2 or more gives 5000 ms.
            val wait = pendingDelay ?: (3_000L + (if (iteration < 0) 0 else iteration) * 1_000L).coerceAtMost(5_000L)
            pendingDelay = null
            delay(wait)
            // Only the waits count towards the 120 s limit, not the time spent in poll. A poll
            // still runs after the wait that crosses 120 s.
            elapsed += wait
            // The iteration also increases after a failed poll, so the back-off keeps growing.
            iteration++
            val state = try {
                poll()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                if (with(ErrorUtils) { t.isRateLimited() }) {
                    onStatus("Слишком много запросов подряд. Проверим подтверждение ещё раз через несколько секунд.")
                    // Пауза по времени из ошибки сервера, но не меньше 15 с.
                    val retryAfterSec = ((t as? CodedError)?.code ?: 0).coerceAtLeast(0)
                    // The CodedError code is used as seconds. A code of 30 gives 30000 ms, a code
                    // of 5 gives 15000 ms, and any other error gives 15000 ms.
                    pendingDelay = (retryAfterSec * 1_000L).coerceAtLeast(15_000L)
                } else {
                    // Другая ошибка опроса — пробуем снова в следующей итерации.
                    pendingDelay = null
                }
                // continue skips onStatus(null), so the rate-limit message stays until a poll
                // succeeds.
                continue
            }
            onStatus(null)
            // The checks run in the order passed, failed, needsCode. If none of them is set,
            // polling continues.
            when {
                state.passed -> return VerificationResult.PASSED
                state.failed -> return VerificationResult.FAILED
                // Требуется ввод кода.
                state.needsCode -> return VerificationResult.NEEDS_CODE
            }
        }
        return VerificationResult.TIMED_OUT
    }

    /**
     * A space is added before index 3 and dashes before indexes 6 and 8. For example, "123456789"
     * becomes "123 456-78-9".
     */
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val out = StringBuilder()
        raw.forEachIndexed { i, c ->
            if (i == 3) out.append(' ')
            if (i == 6 || i == 8) out.append('-')
            out.append(c)
        }
        return TransformedText(AnnotatedString(out.toString()), this)
    }

    /**
     * Offsets after 3, 6 and 8 move past the added characters: 4 maps to 5, 7 maps to 9, and 9
     * maps to 12.
     */
    override fun originalToTransformed(offset: Int): Int {
        var add = 0
        if (offset > 3) add++
        if (offset > 6) add++
        if (offset > 8) add++
        return offset + add
    }

    /**
     * This is the inverse with the shifted thresholds 3, 7 and 10. A transformed 12 maps to 9, and
     * a transformed 4, just after the space, maps to 3.
     */
    override fun transformedToOriginal(offset: Int): Int {
        var sub = 0
        if (offset > 3) sub++
        if (offset > 7) sub++
        if (offset > 10) sub++
        return offset - sub
    }
}
