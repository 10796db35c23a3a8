/*
 * Implements a single-argument function whose behaviour is chosen by the id fixed at construction.
 * invoke casts its argument to the type that id expects, then either acts on it (semantics labels,
 * a top-edge line, JSON settings, logging) or returns a value read from it. Callers must pair each
 * id with an argument of the matching type. Branches that act return Unit so that every branch
 * yields Any?.
 */
package app.booking

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.unit.dp
import app.driver.model.CarrierDocKind
import app.driver.model.DocumentType
import app.driver.model.Field as Field2
import app.driver.model.InlineElement as Marker
import app.driver.model.SbpBank
import app.driver.model.StyledText
import app.ui.cards.CardColors
import app.ui.cards.CardTones
import kotlinx.serialization.json.JsonBuilder

class BookingLambda(val id: Int) : (Any?) -> Any? {
    /**
     * The casts are not checked against id, so id 1 given a CarrierDocKind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
        1 -> (p1 as SbpBank).id
        2 -> (p1 as CarrierDocKind).kind
        3 -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = "Принять Соглашение об ЭДО и ПЭП"
            Unit
        }
        4 -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = "Открыть PDF принятого Соглашения"
            Unit
        }
        5 -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = "Скачать и передать пакет доказательств Соглашения"
            Unit
        }
        6 -> {
            // This goes through describe, which has the same effect as the direct assignments in
            // ids 3–5.
            describe(
                p1 as SemanticsPropertyReceiver,
                "Сообщить об утрате: выйти на всех устройствах и приостановить подписание",
            )
            Unit
        }
        // Ids 7, 11 and 13–15 ignore the argument and act as do-nothing callbacks.
        7 -> Unit
        8 -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
        9 -> {
            val scope = p1 as DrawScope
            // 1dp line along the top edge
            with(scope) {
                // The line runs from (0, 0) to (width, 0), and toPx converts 1dp with the scope's
                // density; at density 2.5 the stroke is 2.5 px.
                drawLine(
                    color = CardTones.OutlineColor,
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx(),
                )
            }
            Unit
        }
        10 -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
        11 -> Unit
        12 -> {
            val scope = p1 as DrawScope
            // 1dp line along the top edge
            with(scope) {
                // This is the same top-edge line as id 9, drawn in CardColors.Green.
                drawLine(
                    color = CardColors.Green,
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx(),
                )
            }
            Unit
        }
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
        17 -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = "Загружаем смену"
            Unit
        }
        18 -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = "Сделать снимок"
            Unit
        }
        19 -> (p1 as DocumentType).title
        20 -> {
            val builder = p1 as JsonBuilder
            // Unknown keys in the input are skipped instead of failing, and with explicitNulls
            // off, null properties are not written and missing nullable fields decode as null.
            builder.ignoreUnknownKeys = true
            builder.explicitNulls = false
            Unit
        }
        // The when has no else, so it compiles only because StyledText and Field2 cover every
        // InlineElement; a field named "car_number" becomes "car number".
        21 -> when (val span = p1 as Marker) {
            is StyledText -> span.text
            is Field2 -> span.name.replace('_', ' ')
        }
        22 -> {
            val builder = p1 as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.explicitNulls = false
            // This also turns nulls or unknown enum values for non-null properties with defaults
            // into those defaults.
            builder.coerceInputValues = true
            Unit
        }
        else -> {
            // Every other id, negative ones included, expects a String and logs it.
            val message = p1 as String
            Log.d("ExampleAppPush", message)
            Unit
        }
    }
}

/** The receiver's content description set to [text]. */
private fun describe(receiver: SemanticsPropertyReceiver, text: String) {
    receiver.contentDescription = text
}
