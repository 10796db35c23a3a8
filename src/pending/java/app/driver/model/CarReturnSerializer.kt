// Uses the serialization plugin's internal descriptor, exception and primitive serializer classes.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.driver.model

import app.ui.screens.UiHelpers
import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Implements GeneratedSerializer for CarReturn over eighteen elements addressed by index 0 through
 * 17. The descriptor, deserialize, serialize and childSerializers must all use the same order, so
 * adding, removing or reordering a property means editing all four places together.
 */
object CarReturnSerializer : GeneratedSerializer<CarReturn> {
    /**
     * elementsCount must equal the number of addElement calls below. The names given there are the
     * keys used in the encoded form, in snake_case, while the Kotlin properties are camelCase.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.dalbetix.driver.model.CarReturn",
        generatedSerializer = this,
        elementsCount = 18
    ).apply {
        // The second argument is the optional flag. Only id and return_time, at indices 0 and 1,
        // pass false; every later element passes true and may be absent from input.
        addElement("id", false)
        addElement("return_time", false)
        addElement("status", true)
        addElement("penalty_days", true)
        addElement("penalty_amount", true)
        addElement("penalty_status", true)
        addElement("reason", true)
        addElement("reason_title", true)
        addElement("reason_comment", true)
        addElement("fee_basis", true)
        addElement("fee_label", true)
        addElement("review_status", true)
        addElement("review_note", true)
        addElement("overdue", true)
        addElement("money", true)
        addElement("deposit", true)
        addElement("documents", true)
        addElement("can_attach_document", true)
    }

    /**
     * Reads elements in whatever order the decoder reports them. Each value goes into a local and
     * its bit into seen, then CarReturn is built through the constructor that takes the mask
     * first. Elements that never appear keep the null, zero or false they start with.
     */
    override fun deserialize(decoder: Decoder): CarReturn {
        // Only index 16 is taken from this array: the serializer for the documents list.
        val s = CarReturn.childSerializers
        var id: Int = 0
        var returnTime: Instant? = null
        var status: String? = null
        var penaltyDays: Int = 0
        var penaltyAmount: Double = 0.0
        var penaltyStatus: String? = null
        var reason: String? = null
        var reasonTitle: String? = null
        var reasonComment: String? = null
        var feeBasis: String? = null
        var feeLabel: String? = null
        var reviewStatus: String? = null
        var reviewNote: String? = null
        var overdue: CarReturnOverdue? = null
        var money: CarReturnMoney? = null
        var deposit: DepositInfo? = null
        var documents: List<String>? = null
        var canAttachDocument: Boolean = false
        // Bit i is set when element i is read. For example, reading only id and return_time gives
        // 1 or 2 = 3, and index 17 sets 131072, which is 2 to the 17th.
        var seen: Int = 0
        val input = decoder.beginStructure(descriptor)
        var reading: Boolean = true
        while (reading) {
            // decodeElementIndex returns -1 when no elements remain. Any index outside 0 to 17 is
            // rejected with UnknownFieldException.
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> id = input.decodeIntElement(descriptor, 0).also { seen = seen or 1 }
                // The current local is passed as the previous value, so a format that reports the
                // same element twice can build on the earlier result.
                1 -> returnTime = input.decodeSerializableElement(descriptor, 1, InstantSerializer, returnTime).also { seen = seen or 2 }
                2 -> status = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, status).also { seen = seen or 4 }
                3 -> penaltyDays = input.decodeIntElement(descriptor, 3).also { seen = seen or 8 }
                4 -> penaltyAmount = input.decodeDoubleElement(descriptor, 4).also { seen = seen or 16 }
                // Indices 5, 6, 7, 9, 10, 11 and 12 are read as plain strings. Indices 2 and 8
                // instead go through decodeNullableSerializableElement, which accepts an explicit
                // null.
                5 -> penaltyStatus = input.decodeStringElement(descriptor, 5).also { seen = seen or 32 }
                6 -> reason = input.decodeStringElement(descriptor, 6).also { seen = seen or 64 }
                7 -> reasonTitle = input.decodeStringElement(descriptor, 7).also { seen = seen or 128 }
                8 -> reasonComment = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, reasonComment).also { seen = seen or 256 }
                9 -> feeBasis = input.decodeStringElement(descriptor, 9).also { seen = seen or 512 }
                10 -> feeLabel = input.decodeStringElement(descriptor, 10).also { seen = seen or 1024 }
                11 -> reviewStatus = input.decodeStringElement(descriptor, 11).also { seen = seen or 2048 }
                12 -> reviewNote = input.decodeStringElement(descriptor, 12).also { seen = seen or 4096 }
                13 -> overdue = input.decodeNullableSerializableElement(descriptor, 13, CarReturnOverdueSerializer, overdue).also { seen = seen or 8192 }
                14 -> money = input.decodeNullableSerializableElement(descriptor, 14, CarReturnMoneySerializer, money).also { seen = seen or 16384 }
                15 -> deposit = input.decodeNullableSerializableElement(descriptor, 15, DepositInfoSerializer, deposit).also { seen = seen or 32768 }
                // The unchecked cast assumes entry 16 serializes List<String>. serialize and
                // childSerializers use the same entry.
                16 -> documents = input.decodeSerializableElement(descriptor, 16, s[16] as KSerializer<List<String>>, documents).also { seen = seen or 65536 }
                17 -> canAttachDocument = input.decodeBooleanElement(descriptor, 17).also { seen = seen or 131072 }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder leaves the object it entered with
        // beginStructure.
        input.endStructure(descriptor)
        // seen goes first; the remaining arguments follow descriptor index order.
        return CarReturn(seen, id, returnTime, status, penaltyDays, penaltyAmount, penaltyStatus, reason, reasonTitle, reasonComment, feeBasis, feeLabel, reviewStatus, reviewNote, overdue, money, deposit, documents, canAttachDocument)
    }

    /**
     * id and return_time are always written. Each optional element is written only when
     * shouldEncodeElementDefault asks for defaults, as Json does with encodeDefaults, or when the
     * value differs from the default tested on its line.
     */
    override fun serialize(encoder: Encoder, value: CarReturn) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.id)
        output.encodeSerializableElement(descriptor, 1, InstantSerializer, value.returnTime)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.status != null) output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.status)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.penaltyDays != 0) output.encodeIntElement(descriptor, 3, value.penaltyDays)
        // compareTo is used instead of !=, so -0.0 and NaN both count as different from 0.0 and
        // are written.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.penaltyAmount.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 4, value.penaltyAmount)
        // The default tested here is "none", so a value of "none" is omitted unless defaults are
        // requested. The other string elements test against the empty string.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.penaltyStatus != "none") output.encodeStringElement(descriptor, 5, value.penaltyStatus)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.reason != "") output.encodeStringElement(descriptor, 6, value.reason)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.reasonTitle != "") output.encodeStringElement(descriptor, 7, value.reasonTitle)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.reasonComment != null) output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.reasonComment)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.feeBasis != "") output.encodeStringElement(descriptor, 9, value.feeBasis)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.feeLabel != "") output.encodeStringElement(descriptor, 10, value.feeLabel)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.reviewStatus != "") output.encodeStringElement(descriptor, 11, value.reviewStatus)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.reviewNote != "") output.encodeStringElement(descriptor, 12, value.reviewNote)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.overdue != null) output.encodeNullableSerializableElement(descriptor, 13, CarReturnOverdueSerializer, value.overdue)
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.money != null) output.encodeNullableSerializableElement(descriptor, 14, CarReturnMoneySerializer, value.money)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.deposit != null) output.encodeNullableSerializableElement(descriptor, 15, DepositInfoSerializer, value.deposit)
        // The comparison is structural, so any empty list equals listOf() and is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.documents != listOf<String>()) output.encodeSerializableElement(descriptor, 16, CarReturn.childSerializers[16] as KSerializer<List<String>>, value.documents)
        // Only true is written unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.canAttachDocument) output.encodeBooleanElement(descriptor, 17, value.canAttachDocument)
        output.endStructure(descriptor)
    }

    /**
     * Entries must mirror descriptor indices. The nullable elements at 2, 8, 13, 14 and 15 are
     * passed through UiHelpers.ensureSafe, while the others use raw serializers. Index 16 again
     * comes from CarReturn.childSerializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = CarReturn.childSerializers
        return arrayOf(
            IntSerializer,
            InstantSerializer,
            UiHelpers.ensureSafe(StringSerializer),
            IntSerializer,
            DoubleSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            UiHelpers.ensureSafe(StringSerializer),
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            UiHelpers.ensureSafe(CarReturnOverdueSerializer),
            UiHelpers.ensureSafe(CarReturnMoneySerializer),
            UiHelpers.ensureSafe(DepositInfoSerializer),
            s[16],
            BooleanSerializer
        )
    }
}
