/*
 * Shared static helpers, reachable from Java through @JvmStatic and @JvmField, that turn push
 * payloads into notification text, delete directory contents through an okio FileSystem, build two
 * 24-dp outlined vector icons, and map thrown errors and mode integers to display strings. Each
 * icon getter returns its companion field when it is set; otherwise it builds the icon and stores
 * it there, so only the first call pays for building the path. The class itself is abstract and
 * leaves two callbacks, one taking a typeface and one taking an error code, to subclasses.
 */
package app.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import android.graphics.Typeface
import app.api.ApiError
import app.driver.model.EventTypeExtractor
import app.driver.model.PushMessage
import app.driver.model.PushText
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.serialization.SerializationException
import okio.FileSystem
import okio.Path

abstract class CommonHelpers {
    companion object {
        @JvmField
        var cachedIconSlotA: ImageVector? = null
        @JvmField
        var creditCardIcon: ImageVector? = null
        @JvmField
        var cachedIconSlotC: ImageVector? = null
        @JvmField
        var scheduleIcon: ImageVector? = null

        /**
         * Prefers the parsed PushMessage's title and body when either is non-blank; otherwise it
         * reads the raw "title" and "body" data keys. It returns null only when both sources are
         * blank: a null message with data {title: "", body: ""} gives null, while data {body:
         * "Hi"} gives PushText("", "Hi", eventType).
         */
        @JvmStatic
        fun buildNotificationInfo(data: Map<String, String>, pushMessage: PushMessage?): PushText? {
            // The event type read from the data map wins; the message's own event is used only as
            // a fallback when it is not blank, and the result may stay null.
            val eventType = EventTypeExtractor.extractEventType(data)
                ?: pushMessage?.event?.takeIf { it.isNotBlank() }
            if (pushMessage != null && (pushMessage.title.isNotBlank() || pushMessage.body.isNotBlank())) {
                return PushText(pushMessage.title, pushMessage.body, eventType)
            }
            val title = data["title"].orEmpty()
            val body = data["body"].orEmpty()
            return if (title.isBlank() && body.isBlank()) null else PushText(title, body, eventType)
        }

        // Deletes the children of a directory; the first I/O error is rethrown after the loop.
        @JvmStatic
        fun deleteRecursively(fileSource: FileSystem, fileEntry: Path) {
            val children = try {
                fileSource.list(fileEntry)
            } catch (e: FileNotFoundException) {
                // A directory that does not exist counts as already emptied, so the call returns
                // without error.
                return
            }
            var err: IOException? = null
            children.forEach { child ->
                try {
                    // A child that is a directory has its own children removed before the
                    // child itself.
                    if (fileSource.metadata(child).isDirectory) {
                        deleteRecursively(fileSource, child)
                    }
                    fileSource.delete(child)
                } catch (ex: IOException) {
                    // Only the first failure is kept, and the remaining children are still tried,
                    // so one child that cannot be deleted does not stop the rest.
                    if (err == null) err = ex
                }
            }
            // The caller sees the failure only after every child was attempted; the entry passed
            // in is itself never deleted by this call.
            err?.let { throw it }
        }

        @JvmStatic
        fun getCreditCardIcon(): ImageVector {
            // A set field means the icon was built before, and the same instance is returned.
            creditCardIcon?.let { return it }

            // The icon uses a 24 by 24 viewport and one black-filled path with three closed
            // subpaths: a rounded outer shape from x 2 to 22 and y 4 to 20, and two rectangles
            // from x 4 to 20, at y 12 to 18 and at y 6 to 8.
            val builder = ImageVector.Builder("Outlined.CreditCard", 24.dp, 24.dp, 24.0f, 24.0f)
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            path.moveTo(20.0f, 4.0f)
            path.lineTo(4.0f, 4.0f)
            path.curveToRelative(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
            path.lineTo(2.0f, 18.0f)
            path.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(16.0f)
            path.curveToRelative(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
            path.lineTo(22.0f, 6.0f)
            path.curveToRelative(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
            path.close()
            path.moveTo(20.0f, 18.0f)
            path.lineTo(4.0f, 18.0f)
            path.verticalLineToRelative(-6.0f)
            path.horizontalLineToRelative(16.0f)
            path.verticalLineToRelative(6.0f)
            path.close()
            path.moveTo(20.0f, 8.0f)
            path.lineTo(4.0f, 8.0f)
            path.lineTo(4.0f, 6.0f)
            path.horizontalLineToRelative(16.0f)
            path.verticalLineToRelative(2.0f)
            path.close()
            builder.addPath(path.nodes, fill = fill)

            val icon = builder.build()
            creditCardIcon = icon
            return icon
        }

        @JvmStatic
        fun getScheduleIcon(): ImageVector {
            scheduleIcon?.let { return it }

            // The icon has three closed subpaths: an outer circle of radius about 10 around (12,
            // 12), an inner circle of radius 8, and a hand shape that starts at (12.5, 7), runs
            // down 6 units and then turns diagonally.
            val builder = ImageVector.Builder("Outlined.Schedule", 24.dp, 24.dp, 24.0f, 24.0f)
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            path.moveTo(11.99f, 2.0f)
            path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
            path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
            path.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
            path.close()
            path.moveTo(12.0f, 20.0f)
            path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
            path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
            path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
            path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
            path.close()
            path.moveTo(12.5f, 7.0f)
            path.lineTo(11.0f, 7.0f)
            path.verticalLineToRelative(6.0f)
            path.lineToRelative(5.25f, 3.15f)
            path.lineToRelative(0.75f, -1.23f)
            path.lineToRelative(-4.5f, -2.67f)
            path.close()
            builder.addPath(path.nodes, fill = fill)

            val icon = builder.build()
            scheduleIcon = icon
            return icon
        }

        /** [toUserMessage] called with the error as its argument (booking.CarReturnContinuation). */
        @JvmStatic
        @JvmName("userMessageOf")
        fun toUserMessage(error: Throwable): String = error.toUserMessage()

        /**
         * An ApiError with a message shows that message only if it contains a Cyrillic letter.
         * Otherwise it gets the generic text, as does an ApiError with a null message.
         * Serialization and IllegalArgumentException errors get a separate text about an
         * unreadable server response, and every other throwable gets the generic one.
         */
        @JvmStatic
        fun Throwable.toUserMessage(): String {
            var fallback = "Что-то пошло не так. Повторите через минуту. Если не проходит — позвоните в парк."
            if (this is ApiError) {
                val text = message
                if (text != null) {
                    // Messages without Cyrillic letters fall back to the generic text.
                    val hasCyrillic =
                        text.any { it.code in 0x0430..0x044F || it.code in 0x0410..0x042F || it == 'ё' || it == 'Ё' }
                    return if (hasCyrillic) text else fallback
                }
            } else if (this is SerializationException || this is IllegalArgumentException) {
                fallback = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк."
            }
            return fallback
        }

        /**
         * Maps 0, 1 and 2 to Blocking, Optional and Async; any other value, such as 5, gives
         * "Invalid(value=5)".
         */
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
