/*
 * Converts Fine to and from fifteen serial elements, of which id and amount are required and the
 * rest optional. deserialize reads elements in any order into locals, marks each read index in a
 * bit mask, rejects input lacking either required bit, and fills absent elements with defaults.
 * The defaults are empty strings for article and description, FineStatus.UNKNOWN for status, false
 * for hasDocument and null elsewhere. serialize writes id and amount every time and writes any
 * other element only when it differs from that same default or the format asks for defaults, so
 * both methods must keep these defaults in step.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FineSerializer : GeneratedSerializer<Fine> {
    /**
     * The order here fixes the index numbers used below; false marks id and amount as required,
     * which matches the 0x11 mask checked after decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.Fine", this, 15).apply {
        addElement("id", false)
        addElement("uin", true)
        addElement("article", true)
        addElement("description", true)
        addElement("amount", false)
        addElement("discounted_amount", true)
        addElement("charged_amount", true)
        addElement("violation_date", true)
        addElement("payment_due_date", true)
        addElement("status", true)
        addElement("has_document", true)
        addElement("car_info", true)
        addElement("objection_until", true)
        addElement("dispute_state", true)
        addElement("dispute_answer", true)
    }
    override fun deserialize(decoder: Decoder): Fine {
        val reader: CompositeDecoder = decoder.beginStructure(descriptor)
        // one bit per element index that was read
        var seen = 0
        // id is nullable only until read; the required-bit check below makes sure it was assigned
        // a non-null String before id!! runs.
        var id: String? = null
        var uin: String? = null
        var article: String? = null
        var description: String? = null
        // amount starts at 0.0, but that value never reaches a Fine, because missing bit 0x10
        // throws.
        var amount: Double = 0.0
        var discountedAmount: Double? = null
        var chargedAmount: Double? = null
        var violationDate: Instant? = null
        var paymentDueDate: Instant? = null
        // status is held as nullable so that an absent element can be replaced with
        // FineStatus.UNKNOWN.
        var status: FineStatus? = null
        // Starts at false, the same as the default, so an absent key needs no fallback.
        var hasDocument: Boolean = false
        var carInfo: String? = null
        var objectionUntil: Instant? = null
        var disputeState: DisputeState? = null
        var disputeAnswer: String? = null
        run {
            while (true) {
                // Returns the next index present in the input, or -1 once the structure is
                // exhausted, which leaves the run block.
                val index: Int = reader.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> return@run
                    0 -> {
                        id = reader.decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        // An explicit null and an absent key both leave uin null, but only the
                        // explicit null sets bit 0x2.
                        uin = reader.decodeNullableSerializableElement(descriptor, 1, String.serializer(), uin)
                        seen = seen or 0x2
                    }
                    2 -> {
                        // Unlike uin, article is read as a plain String, matching its non-null
                        // child serializer at index 2.
                        article = reader.decodeStringElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        description = reader.decodeStringElement(descriptor, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        amount = reader.decodeDoubleElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        discountedAmount = reader.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), discountedAmount)
                        seen = seen or 0x20
                    }
                    6 -> {
                        chargedAmount = reader.decodeNullableSerializableElement(descriptor, 6, Double.serializer(), chargedAmount)
                        seen = seen or 0x40
                    }
                    7 -> {
                        // Dates go through InstantSerializer; absent dates and explicit nulls both
                        // stay null.
                        violationDate = reader.decodeNullableSerializableElement(descriptor, 7, InstantSerializer, violationDate)
                        seen = seen or 0x80
                    }
                    8 -> {
                        paymentDueDate = reader.decodeNullableSerializableElement(descriptor, 8, InstantSerializer, paymentDueDate)
                        seen = seen or 0x100
                    }
                    9 -> {
                        // Uses the non-nullable element call, matching childSerializers index 9,
                        // unlike the nullable dispute state at index 13.
                        status = reader.decodeSerializableElement(descriptor, 9, FineStatusSerializer, status)
                        seen = seen or 0x200
                    }
                    10 -> {
                        hasDocument = reader.decodeBooleanElement(descriptor, 10)
                        seen = seen or 0x400
                    }
                    11 -> {
                        carInfo = reader.decodeNullableSerializableElement(descriptor, 11, String.serializer(), carInfo)
                        seen = seen or 0x800
                    }
                    12 -> {
                        objectionUntil = reader.decodeNullableSerializableElement(descriptor, 12, InstantSerializer, objectionUntil)
                        seen = seen or 0x1000
                    }
                    13 -> {
                        disputeState = reader.decodeNullableSerializableElement(descriptor, 13, FineDisputeStateSerializer, disputeState)
                        seen = seen or 0x2000
                    }
                    14 -> {
                        disputeAnswer = reader.decodeNullableSerializableElement(descriptor, 14, String.serializer(), disputeAnswer)
                        seen = seen or 0x4000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure before the required fields are checked.
        reader.endStructure(descriptor)
        // id and amount are required; the other elements fall back to their defaults
        if ((seen and 0x11) != 0x11) {
            // Example: input with id but no amount leaves seen at 0x1; 0x1 and 0x11 gives 0x1, not
            // 0x11, so the exception names amount as missing.
            throwMissingFieldException(seen, 0x11, descriptor)
        }
        // No bit tests are needed for the optional fields: "" and UNKNOWN replace the null start
        // of article, description and status, and every other local already holds its default.
        return Fine(
            id = id!!,
            uin = uin,
            article = article ?: "",
            description = description ?: "",
            amount = amount,
            discountedAmount = discountedAmount,
            chargedAmount = chargedAmount,
            violationDate = violationDate,
            paymentDueDate = paymentDueDate,
            status = status ?: FineStatus.UNKNOWN,
            hasDocument = hasDocument,
            carInfo = carInfo,
            objectionUntil = objectionUntil,
            disputeState = disputeState,
            disputeAnswer = disputeAnswer,
        )
    }
    override fun serialize(encoder: Encoder, value: Fine) {
        val output = encoder.beginStructure(descriptor)
        // id and amount are required, so they are written every time with no default check.
        output.encodeStringElement(descriptor, 0, value.id)
        val uin: String? = value.uin
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 1) || uin != null) {
                output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), uin)
            }
        }
        // An empty article is the default, so it is left out unless defaults are requested; any
        // non-empty text is written.
        val article: String = value.article
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 2) || article != "") {
                output.encodeStringElement(descriptor, 2, article)
            }
        }
        val description: String = value.description
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 3) || description != "") {
                output.encodeStringElement(descriptor, 3, description)
            }
        }
        // amount is written directly even when it is 0.0, because it has no default to compare
        // against.
        output.encodeDoubleElement(descriptor, 4, value.amount)
        val discountedAmount: Double? = value.discountedAmount
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 5) || discountedAmount != null) {
                output.encodeNullableSerializableElement(descriptor, 5, Double.serializer(), discountedAmount)
            }
        }
        val chargedAmount: Double? = value.chargedAmount
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 6) || chargedAmount != null) {
                output.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), chargedAmount)
            }
        }
        val violationDate: Instant? = value.violationDate
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 7) || violationDate != null) {
                output.encodeNullableSerializableElement(descriptor, 7, InstantSerializer, violationDate)
            }
        }
        val paymentDueDate: Instant? = value.paymentDueDate
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 8) || paymentDueDate != null) {
                output.encodeNullableSerializableElement(descriptor, 8, InstantSerializer, paymentDueDate)
            }
        }
        // A Fine with status UNKNOWN encodes without a status key and decodes back to UNKNOWN.
        val status: FineStatus = value.status
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 9) || status != FineStatus.UNKNOWN) {
                output.encodeSerializableElement(descriptor, 9, FineStatusSerializer, status)
            }
        }
        // Only true is written unless defaults are requested; false is left out and restored as
        // false on decode.
        val hasDocument: Boolean = value.hasDocument
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 10) || hasDocument) {
                output.encodeBooleanElement(descriptor, 10, hasDocument)
            }
        }
        val carInfo: String? = value.carInfo
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 11) || carInfo != null) {
                output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), carInfo)
            }
        }
        val objectionUntil: Instant? = value.objectionUntil
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 12) || objectionUntil != null) {
                output.encodeNullableSerializableElement(descriptor, 12, InstantSerializer, objectionUntil)
            }
        }
        // disputeState and disputeAnswer are checked separately, so either may be written without
        // the other.
        val disputeState: DisputeState? = value.disputeState
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 13) || disputeState != null) {
                output.encodeNullableSerializableElement(descriptor, 13, FineDisputeStateSerializer, disputeState)
            }
        }
        val disputeAnswer: String? = value.disputeAnswer
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 14) || disputeAnswer != null) {
                output.encodeNullableSerializableElement(descriptor, 14, String.serializer(), disputeAnswer)
            }
        }
        // Closes the structure after the last element, which is index 14.
        output.endStructure(descriptor)
    }
    /**
     * The order must match the descriptor; id, article, description, amount, status and
     * hasDocument are non-null and the rest nullable, which mirrors which elements deserialize
     * reads with the nullable decode call.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        Double.serializer(),
        Double.serializer().nullable,
        Double.serializer().nullable,
        InstantSerializer.nullable,
        InstantSerializer.nullable,
        FineStatusSerializer,
        Boolean.serializer(),
        String.serializer().nullable,
        InstantSerializer.nullable,
        FineDisputeStateSerializer.nullable,
        String.serializer().nullable,
    )
    }
}
