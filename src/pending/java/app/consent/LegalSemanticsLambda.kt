// Needs kotlinx-serialization-json's private JsonElementSerializersKt.defer (kind 14, with the package-private JsonLiteralSerializer of DefaultValueProvider 10-14) and internal printQuoted (kind 15, j7.t_2.a); the rest of LegalSemanticsLambda stands in src/main/java.
package app.consent

import app.consent2.DefaultValueProvider

class LegalSemanticsLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Registers five names in this order, each paired with DefaultValueProvider index 10
        // through 14, so the name-to-index pairing must stay aligned.
        14 -> { val builder: f7.a_2 = p1 as f7.a_2; f7.a_2.a(builder, "JsonPrimitive", i7.o_2(DefaultValueProvider(10))); f7.a_2.a(builder, "JsonNull", i7.o_2(DefaultValueProvider(11))); f7.a_2.a(builder, "JsonLiteral", i7.o_2(DefaultValueProvider(12))); f7.a_2.a(builder, "JsonObject", i7.o_2(DefaultValueProvider(13))); f7.a_2.a(builder, "JsonArray", i7.o_2(DefaultValueProvider(14))); Unit }
        // The key is written through j7.t_2.a before the colon, while the value is appended by its
        // own toString.
        15 -> { val entry: Map.Entry<*, *> = p1 as Map.Entry<*, *>; val key: String = entry.key as String; val value: i7.l_2 = entry.value as i7.l_2; val builder: StringBuilder = StringBuilder(); j7.t_2.a(builder, key); builder.append(':').append(value).toString() }
        else -> Unit
    }
}
