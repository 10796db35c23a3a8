// Uses the serialization plugin's internal descriptor, exception and primitive serializer classes.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Implements GeneratedSerializer for ShiftState over eleven elements, all marked optional. Input
 * with no keys yields seen = 0 with every local at its initial value. A state equal to its
 * defaults encodes to an empty object unless the format requests defaults.
 */
object ShiftStateSerializer : GeneratedSerializer<ShiftState> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.dalbetix.driver.model.ShiftState",
        generatedSerializer = this,
        elementsCount = 11
    ).apply {
        // Every addElement here passes true, so no element is required on input.
        addElement("online", true)
        addElement("state", true)
        addElement("online_since", true)
        addElement("updated_at", true)
        addElement("order", true)
        addElement("shift", true)
        addElement("milestone", true)
        addElement("last_order", true)
        addElement("supply_today_hours", true)
        addElement("cash", true)
        addElement("surge", true)
    }

    /**
     * Gathers reported elements in any order, marking each in seen, then passes the mask and the
     * values to the ShiftState constructor. Nested objects such as order, shift, milestone and
     * cash are delegated to their own serializers.
     */
    override fun deserialize(decoder: Decoder): ShiftState {
        var online: Boolean = false
        var state: ShiftMode? = null
        var onlineSince: Instant? = null
        var updatedAt: Instant? = null
        var order: ShiftOrder? = null
        var shift: AnalyticsSummary? = null
        var milestone: ShiftMilestone? = null
        var lastOrder: ShiftLastOrder? = null
        var supplyTodayHours: Double? = null
        var cash: CashOrdersState? = null
        var surge: ShiftSurge? = null
        // Bit i marks element i. For example, input with online, state and surge gives 1 | 2 |
        // 1024 = 1027.
        var seen: Int = 0
        val input = decoder.beginStructure(descriptor)
        var reading: Boolean = true
        while (reading) {
            // -1 ends the loop. Any index above 10 throws UnknownFieldException.
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> online = input.decodeBooleanElement(descriptor, 0).also { seen = seen or 1 }
                // Unlike indices 2 to 10, state is not read through
                // decodeNullableSerializableElement.
                1 -> state = input.decodeSerializableElement(descriptor, 1, ShiftModeSerializer, state).also { seen = seen or 2 }
                // Passing the current local as the previous value lets a format build on an
                // earlier occurrence of a repeated element.
                2 -> onlineSince = input.decodeNullableSerializableElement(descriptor, 2, InstantSerializer, onlineSince).also { seen = seen or 4 }
                3 -> updatedAt = input.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, updatedAt).also { seen = seen or 8 }
                4 -> order = input.decodeNullableSerializableElement(descriptor, 4, ShiftOrderSerializer, order).also { seen = seen or 16 }
                5 -> shift = input.decodeNullableSerializableElement(descriptor, 5, AnalyticsSummarySerializer, shift).also { seen = seen or 32 }
                6 -> milestone = input.decodeNullableSerializableElement(descriptor, 6, ShiftMilestoneSerializer, milestone).also { seen = seen or 64 }
                7 -> lastOrder = input.decodeNullableSerializableElement(descriptor, 7, ShiftLastOrderSerializer, lastOrder).also { seen = seen or 128 }
                8 -> supplyTodayHours = input.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer, supplyTodayHours).also { seen = seen or 256 }
                9 -> cash = input.decodeNullableSerializableElement(descriptor, 9, CashOrdersStateSerializer, cash).also { seen = seen or 512 }
                10 -> surge = input.decodeNullableSerializableElement(descriptor, 10, ShiftSurgeSerializer, surge).also { seen = seen or 1024 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // seen goes first, then the values in descriptor index order.
        return ShiftState(seen, online, state, onlineSince, updatedAt, order, shift, milestone, lastOrder, supplyTodayHours, cash, surge)
    }

    /**
     * Each element is emitted only when shouldEncodeElementDefault is true or the value departs
     * from its default. The defaults tested are false for online, ShiftMode.OFFLINE for state and
     * null for the other nine.
     */
    override fun serialize(encoder: Encoder, value: ShiftState) {
        val output = encoder.beginStructure(descriptor)
        // Only true is written by default; false is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.online) output.encodeBooleanElement(descriptor, 0, value.online)
        // An OFFLINE state is omitted, while any other mode is written.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.state != ShiftMode.OFFLINE) output.encodeSerializableElement(descriptor, 1, ShiftModeSerializer, value.state)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.onlineSince != null) output.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, value.onlineSince)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.updatedAt != null) output.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.updatedAt)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.order != null) output.encodeNullableSerializableElement(descriptor, 4, ShiftOrderSerializer, value.order)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.shift != null) output.encodeNullableSerializableElement(descriptor, 5, AnalyticsSummarySerializer, value.shift)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.milestone != null) output.encodeNullableSerializableElement(descriptor, 6, ShiftMilestoneSerializer, value.milestone)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.lastOrder != null) output.encodeNullableSerializableElement(descriptor, 7, ShiftLastOrderSerializer, value.lastOrder)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.supplyTodayHours != null) output.encodeNullableSerializableElement(descriptor, 8, DoubleSerializer, value.supplyTodayHours)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.cash != null) output.encodeNullableSerializableElement(descriptor, 9, CashOrdersStateSerializer, value.cash)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.surge != null) output.encodeNullableSerializableElement(descriptor, 10, ShiftSurgeSerializer, value.surge)
        // endStructure must pair with beginStructure even when no element was written.
        output.endStructure(descriptor)
    }

    /**
     * Order mirrors descriptor indices. online and state use raw serializers, while the nine
     * nullable elements are wrapped in UiHelpers.ensureSafe.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer,
            ShiftModeSerializer,
            UiHelpers.ensureSafe(InstantSerializer),
            UiHelpers.ensureSafe(InstantSerializer),
            UiHelpers.ensureSafe(ShiftOrderSerializer),
            UiHelpers.ensureSafe(AnalyticsSummarySerializer),
            UiHelpers.ensureSafe(ShiftMilestoneSerializer),
            UiHelpers.ensureSafe(ShiftLastOrderSerializer),
            UiHelpers.ensureSafe(DoubleSerializer),
            UiHelpers.ensureSafe(CashOrdersStateSerializer),
            UiHelpers.ensureSafe(ShiftSurgeSerializer)
        )
    }
}
