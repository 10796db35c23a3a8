package app.payout

import app.driver.model.Payout
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import v0.M2_2
import v0.T0_2

class KitCardContent(
    val backgroundColor: Long,
    val item: PayoutRow,
    val status: Payout,
    val iconColor: Long
) : I6.f_2<d0.y, z0.o_2, Int, Unit> {
    override fun a(scope: d0.y, composer: z0.o_2, changed: Int) {
        // The bit pair 0x11 must equal 16, meaning bit 0x10 is set and bit 0x01 is clear; only
        // then is y() consulted before taking the L() path.
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.L()
        } else {
            val modifier = L0.n_2.a
            val clipped = W4.b_2.F(androidx.compose.foundation.layout.c_2.l(modifier, 56f), k0.e.a)
            val shape = S0.O_2.a
            val background = androidx.compose.foundation.a_2.b(clipped, backgroundColor, shape)
            val measurePolicy = d0.o_2.e(L0.b_2.e, false)
            val keyHash = composer.P
            val localMap = composer.n()
            val materialized = L0.a_2.d(background, composer)

            // Inlined box layout node: create or reuse, then apply policy, locals and modifier
            val constructor = k1.j.b
            composer.V()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.e0()
            }
            z0.d_2.V(k1.j.f, measurePolicy, composer)
            z0.d_2.V(k1.j.e, localMap, composer)
            val setKeyHash = k1.j.g
            // Runs on the first pass, and again whenever H() no longer matches the key hash read
            // before the node was started.
            if (composer.O || composer.H() != keyHash) {
                A.t_2.t(keyHash, composer, keyHash, setKeyHash)
            }
            z0.d_2.V(k1.j.d, materialized, composer)

            val tint = iconColor
            // Ordinals 2 and 3 share one icon. Any ordinal past 3 throws, so a new status value
            // needs its own branch here.
            when (status.getStatusEnum().ordinal) {
                0 -> {
                    // Each branch passes R its own key and ends with q(false); keep both when
                    // adding a branch.
                    composer.R(-41240929)
                    T0_2.a(s0.a_2.e(), null, androidx.compose.foundation.layout.c_2.l(modifier, 28f), tint, composer, 432, 0)
                    composer.q(false)
                }
                1 -> {
                    composer.R(-41554556)
                    T0_2.a(V2.s_2.M(), null, androidx.compose.foundation.layout.c_2.l(modifier, 28f), tint, composer, 432, 0)
                    composer.q(false)
                }
                2, 3 -> {
                    composer.R(-41376988)
                    T0_2.a(W4.b_2.M(), null, androidx.compose.foundation.layout.c_2.l(modifier, 28f), tint, composer, 432, 0)
                    composer.q(false)
                }
                else -> throw A.t_2.i(-416984022, composer, false)
            }
            composer.q(true)

            val row = item
            val titleStyle = AppFonts.createSecondaryTextStyle(20, y1.z_2.j)
            M2_2.b(
                row.title, null, CardColors.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530
            )

            // The title always shows. The subtitle line is added only when it is non-null, in
            // amber at size 14 below the white size-20 title.
            val subtitle = row.subtitle
            if (subtitle != null) {
                val subtitleStyle = AppFonts.createSecondaryTextStyle(14, y1.z_2.f)
                M2_2.b(
                    subtitle, null, CardColors.Amber, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    subtitleStyle, composer, 0, 0, 65530
                )
            }
        }
    }
}
