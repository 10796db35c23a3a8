/*
 * Draws one row of several scrolling lists, with the branch chosen by the integer e fixed at
 * construction. Each branch casts the four untyped arguments of e(...) to its own types and reads
 * its inputs from the captured values f, g and h. Branches 1 to 5 fetch the item at the given
 * index from the list in f and draw a layout block, a money operation, a feed item, a payout
 * requisite or a carrier document. Branch 0 draws a single entry inside a scope. Click handlers
 * are read back through composer.H() and rebuilt with composer.b0 only when the composer checks
 * flag their inputs or the slot still holds z0.l_2.a; otherwise the stored handler is reused
 * across passes.
 */
package D2

import app.actions.SelectAction
import app.carrier.CarrierDocsState
import app.carrier.CarrierDocsViewModel
import app.carrier.ui.CarrierDocViews
import app.booking.Block
import app.driver.model.CarrierDocKind
import app.driver.model.MoneyOperation
import app.driver.model.OperationKind
import app.driver.model.PayoutRequisite
import app.feed.FeedBlock
import app.feed.FeedDivider
import app.feed.FeedHeader
import app.feed.FeedItem
import app.feed.FeedState
import app.history.OperationViews
import app.operations.ChargeClickAction
import app.operations.PayoutClickAction
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.ui.cards.BlockRenderer
import app.ui.cards.CardColors
import app.ui.headers.HeaderViews
import app.ui.rows.Rows
import z0.M0_2
import z0.U_2

/**
 * super(4) passes the arity, which matches the four parameters of e(...); the meaning of f, g and
 * h depends entirely on the branch id in e.
 */
class J_2 : kotlin.jvm.internal.m_2, I6.g_2 {
    /**
     * Branch selector for e(...): the first constructor may set any id, and the second always sets
     * 5. Any value outside 0 to 4, including 5 and negatives, takes the carrier-document branch.
     */
    @JvmField val e: Int
    @JvmField val f: Any?
    @JvmField val g: Any?
    @JvmField val h: Any?

    constructor(first: Any?, second: Any?, third: Any?, id: Int) : super(4) {
        // The caller must pair the id with values of the types that branch casts to; a mismatch
        // only shows up as a ClassCastException when e(...) runs.
        e = id
        f = first
        g = second
        h = third
    }

    /**
     * The state goes into g and the view model into h, the reverse of the argument order, because
     * the carrier-document branch casts g to U_2 and h to CarrierDocsViewModel.
     */
    constructor(docKinds: List<*>, viewModel: CarrierDocsViewModel, state: U_2) : super(4) {
        e = 5
        f = docKinds
        h = viewModel
        g = state
    }

    /**
     * p4 is always converted to Int, and every branch returns v6.z_2.a whether or not anything was
     * drawn.
     */
    override fun e(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (e) {
            0 -> {
                val scope = p1 as W.l_2
                var entry = p2 as C2.k_2?
                val composer = p3 as z0.o_2
                (p4 as Number).toInt()
                // When g's value is true the passed entry is used as given; when false it is
                // replaced by the matching entry from h's list, or by null if no entry there is
                // equal.
                if (!((g as U_2).value as Boolean)) {
                    // Looks up the last visible entry equal to the shown one.
                    val visible = (h as M0_2).value as List<*>
                    // Starting the iterator at size and walking backwards finds the last equal
                    // element, for example the a at index 2 in [a, b, a].
                    val iterator = visible.listIterator(visible.size)
                    var match: C2.k_2? = null
                    while (iterator.hasPrevious()) {
                        val candidate = iterator.previous() as C2.k_2?
                        if (entry == candidate) {
                            match = candidate
                            break
                        }
                    }
                    entry = match
                }
                // A null entry, whether it was passed in as null or not found in the list, draws
                // nothing.
                if (entry != null) {
                    val content = H0.c_2.b(-1263531443, m_2(entry, scope), composer)
                    t7.l_2.p(entry, f as I0.h_2, content, composer, 384)
                }
                return v6.z_2.a
            }
            1 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as z0.o_2
                val changed = (p4 as Number).toInt()
                // If bits 1 and 2 of changed are clear, dirty gets 4 or 2 from composer.g(scope),
                // and the index test adds 32 or 16 from composer.e(index). The draw is skipped
                // only when the result masked with 0x93 equals 146. For example, changed = 128
                // with both checks false gives 130, then 146, which passes to composer.y(); if
                // composer.g is true instead, the masked value is 144 and the row is drawn.
                val dirty = if ((changed and 6) == 0) (if (composer.g(scope)) 4 else 2) or changed else changed
                // Skips when neither the scope nor the index changed.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.y()) {
                    composer.L()
                } else {
                    // The index comes straight from the list callback; an index outside f's range
                    // throws IndexOutOfBoundsException.
                    val block = (f as List<*>)[index] as Block
                    composer.R(-948473606)
                    // Only the top padding varies per row: Rows.blockTopPadding receives the block
                    // and whether it is the first row, that is index 0.
                    val modifier = androidx.compose.foundation.layout.a_2.m(L0.n_2.a, 0.0f,
                            Rows.blockTopPadding(block, index == 0), 0.0f, 0.0f, 13)
                    val measurePolicy = d0.o_2.e(L0.b_2.a, false)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val materialized = L0.a_2.d(modifier, composer)
                    val factory = k1.j.b
                    composer.V()
                    // composer.O chooses between composer.m(factory) and composer.e0(), and the
                    // same flag also forces the key-hash write below even when composer.H()
                    // already equals keyHash.
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.e0()
                    }
                    z0.d_2.V(k1.j.f, measurePolicy, composer)
                    z0.d_2.V(k1.j.e, locals, composer)
                    val setKeyHash = k1.j.g
                    if (composer.O || composer.H() != keyHash) {
                        A.t_2.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    z0.d_2.V(k1.j.d, materialized, composer)
                    // g must be a t1.K_2 and h a Map here, both taken unchanged from the first
                    // constructor.
                    BlockRenderer.render(block, g as t1.K_2, h as Map<*, *>, composer, 0)
                    composer.q(true)
                    composer.q(false)
                }
                return v6.z_2.a
            }
            2 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as z0.o_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.g(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.y()) {
                    composer.L()
                } else {
                    // f must be an ArrayList in this branch, not merely a List as in branches 1, 4
                    // and 5, or the cast throws.
                    val operation = (f as ArrayList<*>)[index] as MoneyOperation
                    composer.R(1226053689)
                    var onClick: I6.a_2? = null
                    val kind = operation.kind
                    // A payout id survives only for PAYOUT operations with a positive value. A
                    // PAYOUT with id 0, or a PAYMENT carrying id 7, ends up with payoutId null.
                    var payoutId: Number? = operation.payoutId
                    if (payoutId != null) {
                        val value = payoutId.toLong()
                        if (kind != OperationKind.PAYOUT || value <= 0L) {
                            payoutId = null
                        }
                    } else {
                        payoutId = null
                    }
                    composer.R(-930280299)
                    val empty = z0.l_2.a
                    val payoutAction: I6.a_2?
                    if (payoutId == null) {
                        payoutAction = null
                    } else {
                        val id = payoutId.toLong()
                        composer.R(-1912719994)
                        val onPayoutClick = g as I6.c_2
                        // The plain `or` evaluates both composer checks every time, with no
                        // short-circuit. The PayoutClickAction is rebuilt when either check is
                        // true or the slot still holds the marker.
                        val invalid = composer.g(onPayoutClick) or composer.f(id)
                        var cached = composer.H()
                        if (invalid || cached === empty) {
                            cached = PayoutClickAction(id, onPayoutClick)
                            composer.b0(cached)
                        }
                        payoutAction = cached as I6.a_2
                        composer.q(false)
                    }
                    composer.q(false)
                    composer.R(-930280923)
                    // Charge handling is tried only when no payout handler was built, so an
                    // operation can never get both handlers.
                    if (payoutAction == null) {
                        // Payments and rent charges carry their number after the last '-' of the id.
                        val chargeId: Number?
                        if (kind != OperationKind.PAYMENT && kind != OperationKind.RENT_CHARGE) {
                            chargeId = null
                        } else {
                            val id = operation.id
                            // The id is passed both as the text to split and as the value to use
                            // when no '-' is present.
                            chargeId = R6.x_2.L0(R6.q_2.m1('-', id, id))
                        }
                        // A null chargeId, for example on a non-charge kind, leaves onClick null,
                        // and the row is passed no handler.
                        if (chargeId != null) {
                            val number = chargeId.toInt()
                            composer.R(-1912717239)
                            val onChargeClick = h as I6.c_2
                            // The cache key is the charge number and the callback in h, so two
                            // operations with the same numeric suffix and the same callback
                            // produce the same check inputs.
                            val invalid = composer.g(onChargeClick) or composer.e(number)
                            var cached = composer.H()
                            if (invalid || cached === empty) {
                                cached = ChargeClickAction(number, onChargeClick)
                                composer.b0(cached)
                            }
                            onClick = cached as I6.a_2
                            composer.q(false)
                        }
                    } else {
                        onClick = payoutAction
                    }
                    composer.q(false)
                    // onClick is the payout handler, the charge handler, or null.
                    OperationViews.OperationRow(operation, onClick, composer, 0)
                    composer.q(false)
                }
                return v6.z_2.a
            }
            3 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as z0.o_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.g(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.y()) {
                    composer.L()
                } else {
                    // Each item is dispatched by type: FeedHeader, FeedBlock, or the FeedDivider
                    // object.
                    val item = (f as ArrayList<*>)[index] as FeedItem
                    composer.R(-597099992)
                    if (item is FeedHeader) {
                        composer.R(1227665897)
                        // The header receives the total number of items in the FeedState held in
                        // g, not the row index.
                        HeaderViews.Header(item, (g as FeedState).items.size, composer, 0)
                        composer.q(false)
                    } else {
                        val isBlock = item is FeedBlock
                        val base = L0.n_2.a
                        if (isBlock) {
                            composer.R(1227668238)
                            val feedBlock = item as FeedBlock
                            val modifier = androidx.compose.foundation.layout.a_2.m(base, 0.0f,
                                    Rows.blockTopPadding(feedBlock.block, feedBlock.isFirst), 0.0f, 0.0f, 13)
                            val measurePolicy = d0.o_2.e(L0.b_2.a, false)
                            val keyHash = composer.P
                            val locals = composer.n()
                            val materialized = L0.a_2.d(modifier, composer)
                            val factory = k1.j.b
                            composer.V()
                            if (composer.O) {
                                composer.m(factory)
                            } else {
                                composer.e0()
                            }
                            z0.d_2.V(k1.j.f, measurePolicy, composer)
                            z0.d_2.V(k1.j.e, locals, composer)
                            val setKeyHash = k1.j.g
                            if (composer.O || composer.H() != keyHash) {
                                A.t_2.t(keyHash, composer, keyHash, setKeyHash)
                            }
                            z0.d_2.V(k1.j.d, materialized, composer)
                            val noExtras = w6.v_2.a
                            val textStyle = h as t1.K_2
                            // In this branch h holds the t1.K_2 style, and w6.v_2.a is passed
                            // where branch 1 passes the map from h.
                            BlockRenderer.render(feedBlock.block, textStyle, noExtras, composer, 384)
                            composer.q(true)
                            composer.q(false)
                        } else {
                            if (item != FeedDivider) {
                                // Any FeedItem that is neither a header, a block nor FeedDivider
                                // ends here in a throw of the value built by A.t_2.i.
                                throw A.t_2.i(1227664699, composer, false)
                            }
                            composer.R(1227674636)
                            // The divider row is drawn in CardColors.divider through the modifier
                            // chain built on base.
                            d0.o_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.a_2.k(base,
                                    0.0f, 24.0f, 1), 1.0f), 1.0f), CardColors.divider, S0.O_2.a), composer, 0)
                            composer.q(false)
                        }
                    }
                    composer.q(false)
                }
                return v6.z_2.a
            }
            4 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as z0.o_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.g(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.y()) {
                    composer.L()
                } else {
                    // f holds PayoutRequisite items, g the PayoutUiState and h the
                    // PayoutViewModel, as set by the first constructor with id 4.
                    val requisite = (f as List<*>)[index] as PayoutRequisite
                    composer.R(-1930729878)
                    val id = requisite.id
                    val state = g as PayoutUiState
                    val payout = state.payout
                    // A requisite is selected when its id equals the payout's requisiteId; a null
                    // payout compares against null.
                    val selected = id == payout?.requisiteId
                    // Every row is disabled while the state reports isBusy.
                    val enabled = !state.isBusy
                    composer.R(-2140486088)
                    val viewModel = h as PayoutViewModel
                    val invalid = composer.i(viewModel) or composer.g(requisite)
                    var cached = composer.H()
                    if (invalid || cached === z0.l_2.a) {
                        // This is the same SelectAction class as the carrier-document branch, but
                        // with the tag 4 and the requisite instead of 5 and the doc kind.
                        cached = SelectAction(viewModel, 4, requisite)
                        composer.b0(cached)
                    }
                    val onClick = cached as I6.a_2
                    composer.q(false)
                    Rows.RequisiteRow(requisite, selected, enabled, onClick, composer, 0)
                    composer.q(false)
                }
                return v6.z_2.a
            }
            else -> {
                // This branch is reached for id 5 and for any other id outside 0 to 4.
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as z0.o_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.g(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.y()) {
                    composer.L()
                } else {
                    val docKind = (f as List<*>)[index] as CarrierDocKind
                    composer.R(-1393367486)
                    val docs = ((g as U_2).value as CarrierDocsState).docs
                    // When docs is null, doc is null as well; otherwise doc is whatever docs.find
                    // returns for docKind.type.
                    val doc = docs?.find(docKind.type)
                    composer.R(-737682511)
                    val viewModel = h as CarrierDocsViewModel
                    val invalid = composer.i(viewModel) or composer.g(docKind)
                    var cached = composer.H()
                    if (invalid || cached === z0.l_2.a) {
                        cached = SelectAction(viewModel, 5, docKind)
                        composer.b0(cached)
                    }
                    val onClick = cached as I6.a_2
                    composer.q(false)
                    CarrierDocViews.CarrierDocRow(docKind, doc, onClick, composer, 0)
                    composer.q(false)
                }
                return v6.z_2.a
            }
        }
    }
}
