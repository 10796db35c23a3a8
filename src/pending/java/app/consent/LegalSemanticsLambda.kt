package app.consent

import app.booking.CarClassUtils
import app.booking.CatalogClassOption
import app.consent2.DefaultValueProvider
import app.driver.model.ChargeItem
import app.driver.model.DisplayFormats
import app.driver.model.LegalRegistryDoc
import app.driver.model.MoneyOperation
import app.driver.model.OptionItem

/**
 * Each caseIndex selects one fixed behaviour, and any index outside 0..28 takes the else branch.
 */
class LegalSemanticsLambda(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Every branch casts p1 to the type its index expects, so passing another type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> { r1.u_2.d(p1 as r1.k_2); Unit }
        1 -> { r1.u_2.d(p1 as r1.k_2); Unit }
        // Documents that share a docType produce the same string: two documents with docType "x"
        // both give "edition-x".
        2 -> "edition-${(p1 as LegalRegistryDoc).docType}"
        3 -> { r1.u_2.e(p1 as r1.k_2, "Подписать согласие на обработку персональных данных"); Unit }
        4 -> { r1.u_2.e(p1 as r1.k_2, "Открыть PDF подписанного согласия"); Unit }
        5 -> { r1.u_2.e(p1 as r1.k_2, "Скачать и передать пакет доказательств согласия"); Unit }
        6 -> { r1.u_2.e(p1 as r1.k_2, "Открыть текст Правил аренды"); Unit }
        7 -> { r1.u_2.e(p1 as r1.k_2, "Обновить приложение в RuStore"); Unit }
        8 -> { r1.u_2.e(p1 as r1.k_2, "Открыть PDF подписанного согласия"); Unit }
        9 -> { r1.u_2.e(p1 as r1.k_2, "Выйти из аккаунта, затем войти по номеру телефона"); Unit }
        10 -> { r1.u_2.e(p1 as r1.k_2, "Обновить приложение в RuStore"); Unit }
        11 -> { r1.u_2.e(p1 as r1.k_2, "Открыть PDF принятого Соглашения"); Unit }
        12 -> (p1 as MoneyOperation).operationId
        13 -> { val item: ChargeItem = p1 as ChargeItem; item.title + " " + DisplayFormats.formatRubles(item.amount, false) }
        // Registers five names in this order, each paired with DefaultValueProvider index 10
        // through 14, so the name-to-index pairing must stay aligned.
        14 -> { val builder: f7.a_2 = p1 as f7.a_2; f7.a_2.a(builder, "JsonPrimitive", i7.o_2(DefaultValueProvider(10))); f7.a_2.a(builder, "JsonNull", i7.o_2(DefaultValueProvider(11))); f7.a_2.a(builder, "JsonLiteral", i7.o_2(DefaultValueProvider(12))); f7.a_2.a(builder, "JsonObject", i7.o_2(DefaultValueProvider(13))); f7.a_2.a(builder, "JsonArray", i7.o_2(DefaultValueProvider(14))); Unit }
        // The key is written through j7.t_2.a before the colon, while the value is appended by its
        // own toString.
        15 -> { val entry: Map.Entry<*, *> = p1 as Map.Entry<*, *>; val key: String = entry.key as String; val value: i7.l_2 = entry.value as i7.l_2; val builder: StringBuilder = StringBuilder(); j7.t_2.a(builder, key); builder.append(':').append(value).toString() }
        16 -> { p1 as i1.S_2; Unit }
        17 -> { p1 as j3.i_2 }
        18 -> { p1 as r1.k_2; Unit }
        19 -> { val layer: S0.S_2 = p1 as S0.S_2; layer.f(1.0f); Unit }
        // Draws the content, then a vertical gradient over its bottom 16 units
        20 -> { val drawScope: k1.G_2 = p1 as k1.G_2; drawScope.a(); val fadeHeight: Float = drawScope.D(16.0f); val stops = arrayOfNulls<Pair<Float, S0.u_2>>(2); stops[0] = Pair(0.0f, S0.u_2(S0.u_2.b)); stops[1] = Pair(1.0f, S0.u_2(S0.u_2.f)); val canvasScope: U0.e = drawScope.a; U0.e.n0(drawScope, P3.g_2.m(stops, R0.f_2.d(canvasScope.e()) - fadeHeight, R0.f_2.d(canvasScope.e()), 8), 0L, 0L, 0.0f, null, 6, 62); Unit }
        21 -> { p1 as r1.k_2; Unit }
        22 -> { val layer: S0.S_2 = p1 as S0.S_2; layer.i(4.4f); layer.l(4.4f); Unit }
        23 -> { val item: OptionItem = p1 as OptionItem; item.label.trim().toString() }
        // The original string is kept next to its normalized form.
        24 -> { val carClass: String = p1 as String; CatalogClassOption(CarClassUtils.normalizeCarClass(carClass), carClass) }
        // Drops options whose normalized key is empty.
        25 -> { val option: CatalogClassOption = p1 as CatalogClassOption; option.key.length > 0 }
        26 -> { val option: CatalogClassOption = p1 as CatalogClassOption; option.key }
        27 -> { r1.u_2.e(p1 as r1.k_2, "Скачать PDF"); Unit }
        // Strips Markdown emphasis, heading and quote markers from a line
        28 -> { val line: String = p1 as String; val unmarked: String = line.replace("**", "").replace("__", ""); val cleaned: String = unmarked.trimStart('#').removePrefix("> "); if (cleaned != line) cleaned.trim().toString() else line }
        else -> { p1 as r1.k_2; Unit }
    }
}
