/*
 * Maps a fixed index to one small function of one argument. Each case casts the argument to the
 * type it expects, then does one of these: sets a semantics property, changes a graphics layer,
 * draws, or derives a value from a model object. The caseIndex given at construction picks the
 * branch on every call, so one instance always runs the same case. An argument of the wrong type
 * fails at the cast with ClassCastException. Cases that only cast return Unit, except 17, which
 * returns the cast value itself.
 */
package app.consent

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.unit.dp
import app.booking.CarClassUtils
import app.booking.CatalogClassOption
import app.driver.model.ChargeItem
import app.driver.model.DisplayFormats
import app.driver.model.LegalRegistryDoc
import app.driver.model.MoneyOperation
import app.driver.model.OptionItem

class LegalSemanticsLambda(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Indices with no branch of their own, 14 and 15 among them, reach the last branch, which
     * requires a SemanticsPropertyReceiver and changes nothing.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Indices 0 and 1 behave identically, both marking the node as a heading.
        0 -> { (p1 as SemanticsPropertyReceiver).heading(); Unit }
        1 -> { (p1 as SemanticsPropertyReceiver).heading(); Unit }
        // Key text built from the document type: a docType X gives "edition-X".
        2 -> "edition-${(p1 as LegalRegistryDoc).docType}"
        3 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Подписать согласие на обработку персональных данных"; Unit }
        4 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Открыть PDF подписанного согласия"; Unit }
        5 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Скачать и передать пакет доказательств согласия"; Unit }
        6 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Открыть текст Правил аренды"; Unit }
        7 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Обновить приложение в RuStore"; Unit }
        // Same description as index 4, just as 10 repeats 7, so screen readers hear identical text
        // for different indices.
        8 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Открыть PDF подписанного согласия"; Unit }
        9 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Выйти из аккаунта, затем войти по номеру телефона"; Unit }
        10 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Обновить приложение в RuStore"; Unit }
        11 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Открыть PDF принятого Соглашения"; Unit }
        // Returns the operation's id as it is, whatever its type.
        12 -> (p1 as MoneyOperation).id
        // Joins the title and the amount formatted by DisplayFormats.formatRubles with exactly one
        // space, so the result always contains at least that space.
        13 -> { val item: ChargeItem = p1 as ChargeItem; item.title + " " + DisplayFormats.formatRubles(item.amount, false) }
        16 -> { p1 as Placeable.PlacementScope; Unit }
        17 -> { p1 as coil.compose.AsyncImagePainter.State }
        18 -> { p1 as SemanticsPropertyReceiver; Unit }
        // An alpha of 1.0 leaves the layer fully opaque.
        19 -> { val layer: GraphicsLayerScope = p1 as GraphicsLayerScope; layer.alpha = 1.0f; Unit }
        // Draws the content, then a vertical gradient over its bottom 16 units
        20 -> { val drawScope: ContentDrawScope = p1 as ContentDrawScope; drawScope.drawContent(); val fadeHeight: Float = with(drawScope) { 16.0f.dp.toPx() }; val stops = arrayOf(0.0f to Color.Black, 1.0f to Color.Transparent); drawScope.drawRect(Brush.verticalGradient(*stops, startY = drawScope.size.height - fadeHeight, endY = drawScope.size.height), blendMode = BlendMode.DstIn); Unit }
        21 -> { p1 as SemanticsPropertyReceiver; Unit }
        // Enlarges the layer 4.4 times along both axes.
        22 -> { val layer: GraphicsLayerScope = p1 as GraphicsLayerScope; layer.scaleX = 4.4f; layer.scaleY = 4.4f; Unit }
        // Drops leading and trailing whitespace; the toString call returns the same string.
        23 -> { val item: OptionItem = p1 as OptionItem; item.label.trim().toString() }
        // Pairs the normalized class with the raw input string, so the original text stays
        // available next to the key.
        24 -> { val carClass: String = p1 as String; CatalogClassOption(CarClassUtils.normalizeCarClass(carClass), carClass) }
        // False only for an empty key, so options whose normalized class is empty can be filtered
        // out.
        25 -> { val option: CatalogClassOption = p1 as CatalogClassOption; option.key.length > 0 }
        26 -> { val option: CatalogClassOption = p1 as CatalogClassOption; option.key }
        27 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Скачать PDF"; Unit }
        // Strips Markdown emphasis, heading and quote markers from a line
        28 -> { val line: String = p1 as String; val unmarked: String = line.replace("**", "").replace("__", ""); val cleaned: String = unmarked.trimStart('#').removePrefix("> "); if (cleaned != line) cleaned.trim().toString() else line }
        else -> { p1 as SemanticsPropertyReceiver; Unit }
    }
}
