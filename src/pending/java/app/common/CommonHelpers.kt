package app.common

import C.q0
import S0.X_2
import S0.u_2
import Y0.f_2
import android.graphics.Typeface
import app.api.ApiError
import app.driver.model.EventTypeExtractor
import app.driver.model.PushMessage
import app.driver.model.PushText
import java.io.FileNotFoundException
import java.io.IOException
import y7.l_2
import y7.w_2

abstract class CommonHelpers {
    companion object {
        @JvmField
        var cachedIconSlotA: f_2? = null
        @JvmField
        var creditCardIcon: f_2? = null
        @JvmField
        var cachedIconSlotC: f_2? = null
        @JvmField
        var scheduleIcon: f_2? = null

        @JvmStatic
        fun buildNotificationInfo(data: Map<String, String>, pushMessage: PushMessage?): PushText? {
            val eventType = EventTypeExtractor.extractEventType(data)
                ?: pushMessage?.event?.takeIf { it.isNotBlank() }
            // pushMessage text wins if either its title or body is non-blank. Otherwise data
            // "title"/"body" are used. Example: blank pushMessage text and data title "A" give
            // PushText("A", "", eventType).
            if (pushMessage != null && (pushMessage.title.isNotBlank() || pushMessage.body.isNotBlank())) {
                return PushText(pushMessage.title, pushMessage.body, eventType)
            }
            val title = data["title"].orEmpty()
            val body = data["body"].orEmpty()
            // Returns null when no source has any text.
            return if (title.isBlank() && body.isBlank()) null else PushText(title, body, eventType)
        }

        // Deletes the children of a directory; the first I/O error is rethrown after the loop.
        @JvmStatic
        fun deleteRecursively(fileSource: l_2, fileEntry: w_2) {
            val children = try {
                fileSource.d(fileEntry)
            } catch (e: FileNotFoundException) {
                // A missing directory counts as nothing to delete.
                return
            }
            var err: IOException? = null
            children.forEach { child ->
                try {
                    // A child passing the e(child) check has its own children removed before the
                    // child itself.
                    if (fileSource.e(child).c) {
                        deleteRecursively(fileSource, child)
                    }
                    fileSource.a(child)
                } catch (ex: IOException) {
                    // Later errors are dropped, and the loop still tries the remaining children.
                    if (err == null) err = ex
                }
            }
            err?.let { throw it }
        }

        @JvmStatic
        fun getCreditCardIcon(): f_2 {
            // Built on the first call only, then served from creditCardIcon.
            creditCardIcon?.let { return it }

            val builder = Y0.e("Outlined.CreditCard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = X_2(u_2.b)
            val path = q0(4)
            path.o(20.0f, 4.0f)
            path.m(4.0f, 4.0f)
            path.i(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
            path.m(2.0f, 18.0f)
            path.i(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
            path.l(16.0f)
            path.i(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
            path.m(22.0f, 6.0f)
            path.i(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
            path.f()
            path.o(20.0f, 18.0f)
            path.m(4.0f, 18.0f)
            path.w(-6.0f)
            path.l(16.0f)
            path.w(6.0f)
            path.f()
            path.o(20.0f, 8.0f)
            path.m(4.0f, 8.0f)
            path.m(4.0f, 6.0f)
            path.l(16.0f)
            path.w(2.0f)
            path.f()
            Y0.e.a(builder, path.a, fill)

            val icon = builder.b()
            creditCardIcon = icon
            return icon
        }

        @JvmStatic
        fun getScheduleIcon(): f_2 {
            // Built on the first call only, then served from scheduleIcon.
            scheduleIcon?.let { return it }

            val builder = Y0.e("Outlined.Schedule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = X_2(u_2.b)
            val path = o5.d_2.a(11.99f, 2.0f)
            path.h(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.r(4.47f, 10.0f, 9.99f, 10.0f)
            path.h(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
            path.q(17.52f, 2.0f, 11.99f, 2.0f)
            path.f()
            path.o(12.0f, 20.0f)
            path.i(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
            path.r(3.58f, -8.0f, 8.0f, -8.0f)
            path.r(8.0f, 3.58f, 8.0f, 8.0f)
            path.r(-3.58f, 8.0f, -8.0f, 8.0f)
            path.f()
            path.o(12.5f, 7.0f)
            path.m(11.0f, 7.0f)
            path.w(6.0f)
            path.n(5.25f, 3.15f)
            path.n(0.75f, -1.23f)
            path.n(-4.5f, -2.67f)
            path.f()
            Y0.e.a(builder, path.a, fill)

            val icon = builder.b()
            scheduleIcon = icon
            return icon
        }

        @JvmStatic
        fun Throwable.toUserMessage(): String {
            var fallback = "Что-то пошло не так. Повторите через минуту. Если не проходит — позвоните в парк."
            if (this is ApiError) {
                val text = message
                // An ApiError with a null message gets the generic fallback.
                if (text != null) {
                    // Messages without Cyrillic letters fall back to the generic text.
                    val hasCyrillic =
                        text.any { it.code in 0x0430..0x044F || it.code in 0x0410..0x042F || it == 'ё' || it == 'Ё' }
                    return if (hasCyrillic) text else fallback
                }
            } else if (this is d7.d_2 || this is IllegalArgumentException) {
                fallback = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк."
            }
            return fallback
        }

        @JvmStatic
        fun toModeName(value: Int): String = when {
            sameValue(value, 0) -> "Blocking"
            sameValue(value, 1) -> "Optional"
            sameValue(value, 2) -> "Async"
            else -> "Invalid(value=$value)"
        }

        @JvmStatic
        fun sameValue(value: Int, other: Int): Boolean = value == other
    }

    abstract fun onLoaded(typeface: Typeface, synthesize: Boolean)
    abstract fun onError(code: Int)
}
