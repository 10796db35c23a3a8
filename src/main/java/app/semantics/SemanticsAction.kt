/*
 * Groups many small one-argument functions in one class, with i choosing the branch. Each branch
 * casts its argument to the type it expects. It then either returns a value (a flag, a key, text
 * or a parsed object) or configures the receiver and returns Unit. The extension helpers below
 * rename the Compose and navigation setters that the branches use.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading as markHeading
import kotlinx.coroutines.CoroutineDispatcher as Dispatcher
import app.driver.model.Amendment
import app.driver.model.CarDocumentItem
import app.driver.model.ContractAmendmentFile
import app.driver.model.DisplayFormats
import app.driver.model.Fine
import app.driver.model.HandoverInspection
import app.driver.model.Keyed
import app.driver.model.MobileIdStart
import app.driver.model.RentalContract
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.insights.InsightsUi
import kotlinx.serialization.json.JsonBuilder as JsonConfigBuilder
import androidx.navigation.NavOptionsBuilder as NavigateOptions
import androidx.navigation.PopUpToBuilder as PopUpOptions
import androidx.compose.ui.text.AnnotatedString as TextValue

/** Small one-argument lambdas used across the screens, picked by [i]. */
class SemanticsAction(@JvmField val i: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (i) {
            0 -> Providers.defaultValue.invoke()
            // Returns a Boolean that is true only for a null argument.
            1 -> p1 == null
            // Safe cast: yields null instead of throwing when the argument is not a dispatcher.
            2 -> p1 as? Dispatcher
            3 -> Unit
            4 -> Unit
            5 -> {
                val builder = p1 as JsonConfigBuilder
                // Lenient JSON: unknown fields are skipped when decoding, and null properties are
                // left out when encoding.
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
                Unit
            }
            // Avoids stacking a second copy of the destination on top of the back stack.
            6 -> {
                (p1 as NavigateOptions).singleTop = true
                Unit
            }
            // Also pops the popUpTo destination itself.
            7 -> {
                (p1 as PopUpOptions).inclusive = true
                Unit
            }
            8 -> (p1 as SemanticsScope).describe("Скрыть до следующего запуска")
            9 -> (p1 as SemanticsScope).markHeading()
            10 -> Unit
            11 -> (p1 as GraphicsLayerScope).setLayerAlpha(0.8f)
            12 -> InsightsUi.formatDecimal(p1 as Double) + " км/ч"
            13 -> DisplayFormats.formatAmount(p1 as Double, 0) + " ₽"
            14 -> TextValue(p1 as String)
            15 -> (p1 as SemanticsScope).markHeading()
            16 -> (p1 as SemanticsScope).markHeading()
            17 -> {
                // Stored as "<value>|<flag>"
                val list = (p1 as String).split("|")
                // getOrNull keeps a value without "|" valid: "abc" gives flag false, while
                // "abc|true" gives true; the flag must equal "true" exactly.
                MobileIdStart(list[0], list.getOrNull(1) == "true")
            }
            18 -> (p1 as SemanticsScope).markHeading()
            19 -> "amendment-" + (p1 as Amendment).id
            20 -> (p1 as Fine).id
            21 -> (p1 as SemanticsScope).describe("Обновить приложение в RuStore")
            22 -> (p1 as SemanticsScope).describe("Открыть PDF подписанного согласия")
            23 -> (p1 as Keyed).key
            24 -> "handover-photos-" + (p1 as HandoverInspection).handoverId
            25 -> "amendment:" + (p1 as ContractAmendmentFile).id
            26 -> (p1 as CarDocumentItem).id
            27 -> (p1 as RentalContract).id
            28 -> Unit
            else -> (p1 as SemanticsScope).markHeading()
        }
    }
}

/** Sets the node's content description (the talk-back text). */
fun SemanticsScope.describe(text: String) {
    contentDescription = text
}

fun GraphicsLayerScope.setLayerAlpha(value: Float) {
    alpha = value
}

var NavigateOptions.singleTop: Boolean
    get() = launchSingleTop
    set(value) {
        launchSingleTop = value
    }

/** Default values of the app's composition locals. */
object Providers {
    /**
     * Always returns null, so branch 0 yields null.
     */
    val defaultValue: () -> Any? = { null }
}
