package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * kind is required. The decoding constructor passes "" for a null kind only to reach the check,
 * which throws when bit 0x1 is clear.
 */
@kotlinx.serialization.Serializable(with = CarrierDocKindSerializer::class)
data class CarrierDocKind(
    val kind: String,
    val title: String = "",
    val hint: String = "",
) {
    /** Builds an instance from decoded values; each bit of [seen] marks a field present in the input. */
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, kind: String?, title: String?, hint: String?) : this(
        kind.orEmpty(),
        if (seen and 0x2 == 0) "" else title!!,
        if (seen and 0x4 == 0) "" else hint!!,
    ) {
        // "kind" is the only required field
        if (seen and 0x1 != 0x1) throwMissingFieldException(seen, 0x1, CarrierDocKindSerializer.descriptor)
    }
}
