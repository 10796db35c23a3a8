/*
 * Converts NextChargeInfo to and from 22 indexed elements: the charge amount and time, a price
 * breakdown, streak counters, pause, restriction, items, rate and deposit. The order of the k
 * calls fixes each element's index, and c() returns one serializer per index in that same order.
 * a() decodes elements in whatever order the decoder yields them into locals plus a bit mask, and
 * b() encodes them in index order. Element 19, items, takes its serializer from
 * NextChargeInfo.serializers, so c(), a() and b() all rely on that entry staying at position 19.
 */
package app.driver.model

import java.time.Instant

object NextChargeInfoSerializer : h7.y {
    /**
     * The count 22 must equal the number of k calls below. Adding or moving an element shifts
     * every literal index in c(), in the when branches of a() and in the writes of b().
     */
    private val descriptor: f7.f_2 = app.model.Q_2("ru.dalbetix.driver.model.NextChargeInfo", this, 22).apply {
        // amount is the only element registered with false, and it is also the only element b()
        // writes without any default check.
        k("amount", false)
        k("charge_time", true)
        k("description", true)
        k("car_id", true)
        k("car_info", true)
        k("base_amount", true)
        k("bonus_discount", true)
        k("promo_discount", true)
        k("promo_code", true)
        k("loyalty_percent", true)
        k("loyalty_discount", true)
        k("is_purchase", true)
        k("streak", true)
        k("streak_paid_days", true)
        k("streak_free_days", true)
        k("is_free_day_today", true)
        k("streak_at_risk", true)
        k("pause", true)
        k("restriction", true)
        k("items", true)
        k("rate", true)
        k("deposit", true)
    }

    /**
     * Returns the single descriptor built when the object is initialised, so every call shares one
     * instance.
     */
    override fun d(): f7.f_2 = descriptor

    /**
     * Positions follow descriptor indices. The entries wrapped by D.p_2.a0 are exactly those a()
     * reads through o and b() writes through q. amount, the three booleans, the three streak
     * counters and items are not wrapped.
     */
    override fun c(): Array<d7.a_2> {
        // Same array slot that a() uses to read items and b() uses to write them.
        val internalResourceUtilClass = NextChargeInfo.serializers[19]
        val doubleClass = h7.q_2.a
        val stringClass = D.p_2.a0(h7.b0_2.a)
        val booleanClass = h7.f_2.a
        // Shared by the streak counters at indices 12 to 14, which a() reads with composite.b and
        // b() writes with m.
        val intValue = app.model.D_2.a
        return arrayOf(
            doubleClass,
            D.p_2.a0(InstantSerializer),
            stringClass,
            stringClass,
            stringClass,
            D.p_2.a0(doubleClass),
            D.p_2.a0(doubleClass),
            D.p_2.a0(doubleClass),
            stringClass,
            D.p_2.a0(doubleClass),
            D.p_2.a0(doubleClass),
            booleanClass,
            intValue,
            intValue,
            intValue,
            booleanClass,
            booleanClass,
            D.p_2.a0(NextChargePauseSerializer),
            D.p_2.a0(NextChargeRestrictionSerializer),
            internalResourceUtilClass,
            D.p_2.a0(ChargeRateSerializer),
            D.p_2.a0(DepositInfoSerializer)
        )
    }

    /**
     * All reads go through the composite returned by decoder.k(desc), and each read passes desc
     * together with the index its branch matched.
     */
    override fun a(decoder: g7.b_2): NextChargeInfo {
        val desc = descriptor
        val composite = decoder.k(desc)
        // Only slot 19 of this array is read, for the items list.
        val internalResourceUtilClass = NextChargeInfo.serializers
        // A local maps to a field only through the named arguments of the final constructor call.
        // For example, goldenCursorDrawable3 becomes amount and fpsMeterPluginView3 becomes
        // items_, so check that call before renaming or reusing a local.
        var robustVectorDrawableView: Double? = null
        var goldenCursorDrawable: Double? = null
        var goldenCursorDrawable2: Double? = null
        // amount starts at 0.0 rather than null; if the input lacks amount, bit 1 of
        // magicIndicator stays clear and 0.0 is passed on.
        var goldenCursorDrawable3 = 0.0
        var unmaskableViewGroup: Double? = null
        var activityResultRegistry: Double? = null
        var switchCompat: String? = null
        var blurView: String? = null
        var fpsMeterPluginView: String? = null
        var groupButtonView: String? = null
        var fpsMeterPluginView2: Instant? = null
        // bit mask of the elements read
        var magicIndicator: Int = 0
        // Booleans start false and streak counters 0, the same values b() treats as defaults and
        // leaves out.
        var borderBottomView = false
        var fluentListContentAdapter = 0
        var cSearch = 0
        var multiStateView = 0
        var coordinatorTopView = false
        var glQuadRenderer = false
        var sharedContracts: NextChargePause? = null
        var wrapContentViewpager: NextChargeRestriction? = null
        var fpsMeterPluginView3: List<ChargeRateInfo>? = null
        var progressView: ChargeRate? = null
        var goldenCursorDrawable4: DepositInfo? = null
        // The loop runs until composite.B returns -1. Indices may arrive in any order, and each
        // branch sets bit 1 shl index; e.g. index 5 sets 32 and index 17 sets 131072.
        var value = 1
        while (value != 0) {
            val decodeElementIndex = composite.B(desc)
            if (decodeElementIndex == -1) {
                value = 0
            } else {
                // Any index outside 0 to 21 throws d7.e carrying that index, which ends decoding
                // before the object is built.
                when (decodeElementIndex) {
                    0 -> {
                        goldenCursorDrawable3 = composite.d(desc, 0)
                        magicIndicator = (magicIndicator or 1)
                    }
                    1 -> {
                        // Each nullable branch passes its variable's current value as the last
                        // argument of o, so a repeated index hands o whatever was read before.
                        fpsMeterPluginView2 = composite.o(
                            desc,
                            1,
                            InstantSerializer,
                            fpsMeterPluginView2
                        ) as Instant?
                        magicIndicator = (magicIndicator or 2)
                    }
                    2 -> {
                        // description, car_id, car_info and promo_code all decode through
                        // h7.b0_2.a, the serializer c() wraps for those indices.
                        blurView = composite.o(
                            desc,
                            2,
                            h7.b0_2.a,
                            blurView
                        ) as String?
                        magicIndicator = (magicIndicator or 4)
                    }
                    3 -> {
                        fpsMeterPluginView = composite.o(
                            desc,
                            3,
                            h7.b0_2.a,
                            fpsMeterPluginView
                        ) as String?
                        magicIndicator = (magicIndicator or 8)
                    }
                    4 -> {
                        switchCompat = composite.o(
                            desc,
                            4,
                            h7.b0_2.a,
                            switchCompat
                        ) as String?
                        magicIndicator = (magicIndicator or 16)
                    }
                    // Indices 5, 6, 7, 9 and 10 decode through h7.q_2.a, the same serializer c()
                    // lists unwrapped for amount at index 0.
                    5 -> {
                        robustVectorDrawableView = composite.o(
                            desc,
                            5,
                            h7.q_2.a,
                            robustVectorDrawableView
                        ) as Double?
                        magicIndicator = (magicIndicator or 32)
                    }
                    6 -> {
                        goldenCursorDrawable = composite.o(
                            desc,
                            6,
                            h7.q_2.a,
                            goldenCursorDrawable
                        ) as Double?
                        magicIndicator = (magicIndicator or 64)
                    }
                    7 -> {
                        goldenCursorDrawable2 = composite.o(
                            desc,
                            7,
                            h7.q_2.a,
                            goldenCursorDrawable2
                        ) as Double?
                        magicIndicator = (magicIndicator or 128)
                    }
                    8 -> {
                        groupButtonView = composite.o(
                            desc,
                            8,
                            h7.b0_2.a,
                            groupButtonView
                        ) as String?
                        magicIndicator = (magicIndicator or 256)
                    }
                    9 -> {
                        unmaskableViewGroup = composite.o(
                            desc,
                            9,
                            h7.q_2.a,
                            unmaskableViewGroup
                        ) as Double?
                        magicIndicator = (magicIndicator or 512)
                    }
                    10 -> {
                        activityResultRegistry = composite.o(
                            desc,
                            10,
                            h7.q_2.a,
                            activityResultRegistry
                        ) as Double?
                        magicIndicator = magicIndicator or 1024
                    }
                    // The booleans at 11, 15 and 16 are read with composite.m, and the counters at
                    // 12 to 14 with composite.b, not through o.
                    11 -> {
                        borderBottomView = composite.m(desc, 11)
                        magicIndicator = (magicIndicator or 2048)
                    }
                    // Bits 4096, 8192 and 16384 are 1 shl 12, 1 shl 13 and 1 shl 14.
                    12 -> {
                        fluentListContentAdapter = composite.b(desc, 12)
                        magicIndicator = (magicIndicator or 4096)
                    }
                    13 -> {
                        cSearch = composite.b(desc, 13)
                        magicIndicator = (magicIndicator or 8192)
                    }
                    14 -> {
                        multiStateView = composite.b(desc, 14)
                        magicIndicator = magicIndicator or 16384
                    }
                    15 -> {
                        coordinatorTopView = composite.m(desc, 15)
                        magicIndicator = (magicIndicator or 32768)
                    }
                    16 -> {
                        glQuadRenderer = composite.m(desc, 16)
                        magicIndicator = (magicIndicator or 65536)
                    }
                    // pause, restriction, rate and deposit use their own serializers, the same
                    // ones c() wraps and b() writes with at indices 17, 18, 20 and 21.
                    17 -> {
                        sharedContracts = composite.o(
                            desc,
                            17,
                            NextChargePauseSerializer,
                            sharedContracts
                        ) as NextChargePause?
                        magicIndicator = (magicIndicator or 131072)
                    }
                    18 -> {
                        wrapContentViewpager = composite.o(
                            desc,
                            18,
                            NextChargeRestrictionSerializer,
                            wrapContentViewpager
                        ) as NextChargeRestriction?
                        magicIndicator = (magicIndicator or 262144)
                    }
                    // Only items goes through composite.t, using serializer slot 19. The cast to
                    // List<ChargeRateInfo>? is unchecked, so element types are not verified here.
                    19 -> {
                        @Suppress("UNCHECKED_CAST")
                        fpsMeterPluginView3 = composite.t(
                            desc,
                            19,
                            internalResourceUtilClass[19],
                            fpsMeterPluginView3
                        ) as List<ChargeRateInfo>?
                        magicIndicator = (magicIndicator or 524288)
                    }
                    20 -> {
                        progressView =
                            composite.o(desc, 20, ChargeRateSerializer, progressView) as ChargeRate?
                        magicIndicator = (magicIndicator or 1048576)
                    }
                    // Index 21 sets 2097152, the highest bit, so reading all 22 elements gives
                    // magicIndicator 4194303.
                    21 -> {
                        goldenCursorDrawable4 = composite.o(
                            desc,
                            21,
                            DepositInfoSerializer,
                            goldenCursorDrawable4
                        ) as DepositInfo?
                        magicIndicator = (magicIndicator or 2097152)
                    }
                    else -> throw d7.e(decodeElementIndex)
                }
            }
        }
        composite.w(desc)
        // magicIndicator goes in as seen1 alongside every decoded local. For example, input
        // holding only amount and streak gives seen1 1 or 4096, which is 4097.
        return NextChargeInfo(
            seen1 = magicIndicator,
            amount = goldenCursorDrawable3,
            chargeTime = fpsMeterPluginView2,
            description = blurView,
            carId = fpsMeterPluginView,
            carInfo = switchCompat,
            baseAmount = robustVectorDrawableView,
            bonusDiscount = goldenCursorDrawable,
            promoDiscount = goldenCursorDrawable2,
            promoCode = groupButtonView,
            loyaltyPercent = unmaskableViewGroup,
            loyaltyDiscount = activityResultRegistry,
            isPurchase = borderBottomView,
            streak = fluentListContentAdapter,
            streakPaidDays = cSearch,
            streakFreeDays = multiStateView,
            isFreeDayToday = coordinatorTopView,
            streakAtRisk = glQuadRenderer,
            pause = sharedContracts,
            restriction = wrapContentViewpager,
            items_ = fpsMeterPluginView3,
            rate = progressView,
            deposit = goldenCursorDrawable4
        )
    }

    /**
     * Writes elements in index order from 0 to 21 through the handle from encoder.a, then calls
     * w(desc).
     */
    override fun b(encoder: j7.q_2, value: Any) {
        value as NextChargeInfo
        val desc = descriptor
        val onIndexWindowChangeListener = encoder.a(desc)
        // amount is written with g on every call, with no x(desc) or default check.
        onIndexWindowChangeListener.g(desc, 0, value.amount)
        // From here on, an element is written when x(desc) returns true or its value differs from
        // the default. Nullable fields are skipped when null; e.g. chargeTime null with x(desc)
        // false leaves element 1 out.
        if (onIndexWindowChangeListener.x(desc) || value.chargeTime != null) {
            onIndexWindowChangeListener.q(
                desc,
                1,
                InstantSerializer,
                value.chargeTime
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.description != null) {
            onIndexWindowChangeListener.q(
                desc,
                2,
                h7.b0_2.a,
                value.description
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.carId != null) {
            onIndexWindowChangeListener.q(
                desc,
                3,
                h7.b0_2.a,
                value.carId
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.carInfo != null) {
            onIndexWindowChangeListener.q(
                desc,
                4,
                h7.b0_2.a,
                value.carInfo
            )
        }
        // Indices 5 to 10 follow the same null rule, using h7.q_2.a for the amounts and h7.b0_2.a
        // for promo_code, matching a().
        if (onIndexWindowChangeListener.x(desc) || value.baseAmount != null) {
            onIndexWindowChangeListener.q(
                desc,
                5,
                h7.q_2.a,
                value.baseAmount
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.bonusDiscount != null) {
            onIndexWindowChangeListener.q(
                desc,
                6,
                h7.q_2.a,
                value.bonusDiscount
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.promoDiscount != null) {
            onIndexWindowChangeListener.q(
                desc,
                7,
                h7.q_2.a,
                value.promoDiscount
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.promoCode != null) {
            onIndexWindowChangeListener.q(
                desc,
                8,
                h7.b0_2.a,
                value.promoCode
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.loyaltyPercent != null) {
            onIndexWindowChangeListener.q(
                desc,
                9,
                h7.q_2.a,
                value.loyaltyPercent
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.loyaltyDiscount != null) {
            onIndexWindowChangeListener.q(
                desc,
                10,
                h7.q_2.a,
                value.loyaltyDiscount
            )
        }
        // Booleans are skipped when false and streak counters when 0. These are the starting
        // values a() gives their locals.
        if (onIndexWindowChangeListener.x(desc) || value.isPurchase) {
            onIndexWindowChangeListener.c(desc, 11, value.isPurchase)
        }
        if (onIndexWindowChangeListener.x(desc) || value.streak != 0) {
            // m takes the index first and desc last, unlike c, q, r and v, which take desc first.
            onIndexWindowChangeListener.m(12, value.streak, desc)
        }
        if (onIndexWindowChangeListener.x(desc) || value.streakPaidDays != 0) {
            onIndexWindowChangeListener.m(13, value.streakPaidDays, desc)
        }
        if (onIndexWindowChangeListener.x(desc) || value.streakFreeDays != 0) {
            onIndexWindowChangeListener.m(14, value.streakFreeDays, desc)
        }
        if (onIndexWindowChangeListener.x(desc) || value.isFreeDayToday) {
            onIndexWindowChangeListener.c(desc, 15, value.isFreeDayToday)
        }
        if (onIndexWindowChangeListener.x(desc) || value.streakAtRisk) {
            onIndexWindowChangeListener.c(desc, 16, value.streakAtRisk)
        }
        // Uses the same serializers that c() wraps for indices 17, 18, 20 and 21.
        if (onIndexWindowChangeListener.x(desc) || value.pause != null) {
            onIndexWindowChangeListener.q(
                desc,
                17,
                NextChargePauseSerializer,
                value.pause
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.restriction != null) {
            onIndexWindowChangeListener.q(
                desc,
                18,
                NextChargeRestrictionSerializer,
                value.restriction
            )
        }
        // items is skipped when it equals an empty list. A non-empty list, or x(desc) returning
        // true, writes it through r with slot 19 of NextChargeInfo.serializers.
        if (onIndexWindowChangeListener.x(desc) || value.items_ != emptyList<Any?>()) {
            onIndexWindowChangeListener.r(
                desc,
                19,
                NextChargeInfo.serializers[19],
                value.items_
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.rate != null) {
            onIndexWindowChangeListener.q(
                desc,
                20,
                ChargeRateSerializer,
                value.rate
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.deposit != null) {
            onIndexWindowChangeListener.q(
                desc,
                21,
                DepositInfoSerializer,
                value.deposit
            )
        }
        // w(desc) comes after the last element, just as a() calls composite.w after its loop.
        onIndexWindowChangeListener.w(desc)
    }
}
