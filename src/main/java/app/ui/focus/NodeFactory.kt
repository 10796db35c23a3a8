/*
 * Defers building one of two objects until invoke. After the first constructor, invoke builds an
 * r_2 holder and returns its layoutNode; after the second, it returns a DatePickerState. Both
 * constructors fill the same untyped slots, and kind tells invoke how to cast them back, so what
 * each slot means depends on which constructor ran.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.focus

import android.content.Context
import android.view.View
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SelectableDates as s2_2
import androidx.compose.runtime.CompositionContext as n_2
import androidx.compose.runtime.saveable.SaveableStateRegistry as k_2
import androidx.compose.ui.node.Owner
import androidx.compose.ui.viewinterop.ViewFactoryHolder as r_2
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange as g_2

class NodeFactory : Lambda<Any>, () -> Any {

    /**
     * For kind 0 the slots hold context, view factory, n_2, k_2 and the owner view; for kind 1
     * they hold start, end, range, constraints and locale.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val last: Any?
    val level: Int

    val kind: Int

    constructor(
        context: Context,
        factory: (Context) -> View,
        registry: n_2,
        config: k_2,
        level: Int,
        ownerView: View?
    ) : super(0) {
        this.kind = 0
        this.first = context
        this.second = factory
        this.third = registry
        this.fourth = config
        this.level = level
        this.last = ownerView
    }

    constructor(
        start: Long?,
        end: Long?,
        range: g_2,
        level: Int,
        constraints: s2_2,
        locale: Locale
    ) : super(0) {
        this.kind = 1
        this.first = start
        this.second = end
        this.third = range
        // level becomes the display mode: 1 selects DisplayMode.Input, and any other value selects
        // DisplayMode.Picker.
        this.level = level
        this.fourth = constraints
        this.last = locale
    }

    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                // The owner view stored in last is cast to Owner here, because r_2 takes an Owner.
                val owner = this.last as Owner
                val registry = this.third as n_2
                val config = this.fourth as k_2
                r_2(
                    this.first as Context,
                    this.second as (Context) -> View,
                    registry,
                    config,
                    this.level,
                    owner
                ).layoutNode
            }

            else -> I0_2(
                this.first as Long?,
                this.second as Long?,
                this.third as g_2,
                this.level,
                this.fourth as s2_2,
                this.last as Locale
            )
        }
    }

    /** The library's date picker state (its class is private; the public factory builds it). */
    private fun I0_2(start: Long?, end: Long?, range: g_2, mode: Int, dates: s2_2, locale: Locale): Any =
        DatePickerState(locale, start, end, range, if (mode == 1) DisplayMode.Input else DisplayMode.Picker, dates)
}
