/*
 * Renders many small UI blocks: error panels with retry, analytics and expense cards, a
 * width-fitted table, handover checklists, promotion lists and list rows. All of them go through
 * one object that acts as a three-argument content function. The constructor stores two captured
 * values, data and state, and a kind number. invoke switches on kind and either draws inline or
 * calls a private renderer, which casts data and state to the types that kind expects, so a
 * mismatched pair fails with ClassCastException. Each renderer takes the Composer from the second
 * argument and a change mask from the third, and builds Row, Column and Box nodes by hand with
 * startReusableNode, Updater setters and endNode. Callbacks and computed values are cached in the
 * composer's remembered slots and rebuilt only when their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class, InternalComposeApi::class)

package app.ui.screens2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.actions.ActionLambdas
import app.actions.ConfigLambdas
import app.analytics.AnalyticsState
import app.analytics.AnalyticsUi
import app.analytics.HeroAnimation
import app.auth.AuthUi
import app.car.CarState
import app.car.CarUi
import app.car.CarViewModel
import app.cards.CardState
import app.cards.ContractsViewModel
import app.components.Components
import app.contacts.ContactStyle
import app.driver.model.AnalyticsSummary
import app.driver.model.CardLoadTag
import app.driver.model.CarrierDoc
import app.driver.model.CatalogCar
import app.driver.model.Descriptions
import app.driver.model.DisplayFormats
import app.driver.model.ExpenseGroup
import app.driver.model.DriverExpenses
import app.driver.model.DriverHandover
import app.driver.model.LoyaltyTier
import app.driver.model.Onboarding
import app.driver.model.ParkContactInfo
import app.driver.model.Period
import app.driver.model.PhoneUpdater
import app.driver.model.PeriodSelection
import app.driver.model.Table
import app.entries.Entry
import app.entries.ui.EntryUi
import app.extras.ExtraUi
import app.extras.RowCallbacks
import app.feed.FeedUi
import app.feed.model.FeedEntry
import app.fines.FinesUiState
import app.fines.FinesViewModel
import app.handover.AmendmentScreenState
import app.handover.HandoverChecklist
import app.handover.Promotion
import app.handover.PromotionKind
import app.handover.Promotions
import app.handover.TextLambdas
import app.holders.CallbackHolder
import app.icons.AppIcons
import app.inspection.InspectionUi
import app.legal.LegalFormat
import app.legal.LegalState
import app.legal.LegalViewModel
import app.navigation.CachedIcons
import app.navigation.NavButtons
import app.notices.NoticeUi
import app.operations.CardUiState
import app.operations.OperationsViewModel
import app.root.AppPhase
import app.root.BadgeLambdas
import app.root.ClickLambdas
import app.root.NavItem
import app.root.RootState
import app.root.RootViewModel
import app.root.ToggleLambdas
import app.shared.SharedUi
import app.ui.cards.AlertType
import app.ui.cards.BlockRenderer
import app.ui.cards.ColumnChars
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.ui.cards.KitTypography
import app.ui.kit.KitParts
import app.widgets.Widgets
import java.time.Instant
import java.time.ZonedDateTime
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the content of one screen, selected by [kind].
 */
class ScreenContentRenderer(
    val data: Any?,
    val kind: Int,
    val state: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds a kind 7 renderer, which is insuranceRules. The MutableState becomes state and the
     * text becomes data, which is the order in which insuranceRules casts them, so swapping the
     * two arguments would fail at the first cast.
     */
    constructor(state: MutableState<*>, data: String) : this(data, 7, state)

    /**
     * Kind 6: data must be a CatalogCar and state an ArrayList of strings. It emits up to two
     * stacked columns: a caption with useModeTitle, and a caption with one CardItem per string in
     * state. Each column appears only when it has content, so a blank title together with an empty
     * list emits nothing.
     */
    private fun usageCard(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        // The body is skipped only when the caller's change mask, ANDed with 0x11, equals 16 and
        // the composer reports that skipping is allowed; otherwise the whole content is emitted
        // again. Most renderers in this class open with this same test.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The replace group wraps the optional title column so the slot layout has the same
            // shape whether or not the column is emitted. It must close before the zone column
            // starts, or the two blocks would share one group.
            composer.startReplaceGroup(1440484295)
            val usage = data as CatalogCar
            // isBlank is true for empty and whitespace-only titles alike, so a title of spaces
            // hides the whole first column, caption included.
            val blank = usage.useModeTitle.isBlank()
            val start = Alignment.Start
            val base = Modifier
            if (!blank) {
                // Column measure policy with 3 dp between children, aligned to the start edge; it
                // is handed to the node created just below.
                val policy = columnMeasurePolicy(Arrangement.spacedBy(3.dp), start, composer, 6)
                val hash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(base)
                val factory = ComposeUiNode.Constructor
                // Opens a reusable layout node. A new node is created from the factory while the
                // composer is inserting, and the existing node is reused on recomposition. This
                // call must be matched by the endNode below, and everything emitted in between
                // becomes a child of this node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                // The composite key hash is pushed to the node only on insertion or when it
                // differs from the remembered value, so an unchanged hash is not re-applied on
                // every recomposition.
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash)
                    composer.apply(hash, setHash)
                }
                // The modifier is applied after the policy, locals and hash. materialize has
                // already resolved any composed modifier elements against this composer.
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // The caption and title run before endNode, so they are laid out by the column's 3
                // dp spacing. Moving them after endNode would make them siblings of the column
                // instead of its children.
                CarUi.SectionCaption("\u0420\u0415\u0416\u0418\u041c \u0418\u0421\u041f\u041e\u041b\u042c\u0417\u041e\u0412\u0410\u041d\u0418\u042f", composer, 6)
                val style = KitText.style(15, FontWeight.SemiBold)
                Text(usage.useModeTitle, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    style, composer, 384, 0, 65530)
                composer.endNode()
            }
            composer.endReplaceGroup()
            // The cast is unchecked. Any state that is not an ArrayList throws here, and
            // non-string elements only fail later when CardItem receives them.
            val zones = state as ArrayList<String>
            if (!zones.isEmpty()) {
                val policy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), start, composer, 6)
                val hash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(base)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash)
                    composer.apply(hash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                CarUi.SectionCaption("\u041a\u0423\u0414\u0410 \u041d\u0415\u041b\u042c\u0417\u042f \u0415\u0417\u0414\u0418\u0422\u042c", composer, 6)
                // The loop has its own replace group so the number of CardItem calls can change
                // between compositions without shifting the slots of the content around it.
                composer.startReplaceGroup(402689691)
                for (zone in zones) {
                    CarUi.CardItem(zone, composer, 0)
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
        }
        return Unit
    }

    /**
     * Kind 7, also built by the secondary constructor: state is a MutableState holding a Boolean
     * expanded flag and data is the note text. The full-width row toggles the flag when tapped.
     * While the flag is true, the row shows the collapse icon and the note is emitted below the
     * row. While it is false, the row shows the expand icon and the note is absent.
     */
    private fun insuranceRules(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val fullWidth = base.fillMaxWidth(1.0f)
            val toggle = state as MutableState<*>
            val label = if (toggle.value as Boolean) "" else ""
            val role = Role.Button
            // Caches the click handler. A new ToggleLambdas is created only when composer.changed
            // reports a different toggle state or the slot still holds Composer.Empty, so
            // recomposition reuses the same handler object.
            composer.startReplaceGroup(-1956814657)
            val toggleChanged = composer.changed(toggle)
            var onClick = composer.rememberedValue()
            if (toggleChanged || onClick === Composer.Empty) {
                onClick = ToggleLambdas(toggle, 14)
                composer.updateRememberedValue(onClick)
            }
            val click = onClick as () -> Unit
            composer.endReplaceGroup()
            // The clickable modifier makes the entire full-width row the touch target and marks it
            // with the Button role for accessibility services.
            val clickable = fullWidth.clickable(onClickLabel = label, role = role, onClick = click)
            // Row policy that packs children from the start and centres them vertically, so the 18
            // dp icon lines up with the middle of the title.
            val policy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val hash = composer.compositeKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(clickable)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hash) {
                composer.updateRememberedValue(hash)
                composer.apply(hash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val style = KitText.style(13, FontWeight.SemiBold)
            // With weight 1 and fill true the title takes all width left after the icon, which
            // pushes the icon to the row's end.
            val weighted = with(RowScopeInstance) { base.weight(1.0f, true) }
            Text("\u041f\u0440\u0430\u0432\u0438\u043b\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u044f: \u0447\u0442\u043e \u0432\u0430\u0436\u043d\u043e",
                weighted, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                390, 0, 65528)
            // The icon is read from toggle.value during composition, so each flip of the state
            // recomposes this content and swaps the icon.
            val icon = if (toggle.value as Boolean) KitParts.collapseIcon() else ExtraUi.expandIcon()
            Icon(icon, null, base.size(18.dp), KitColors.textMuted, composer, 3504, 0)
            composer.endNode()
            // The note is emitted after the row's endNode, so it is not inside the clickable row.
            // It is placed by whatever layout hosts this content.
            if (toggle.value as Boolean) {
                val noteStyle = KitText.style(12, FontWeight.Normal)
                Text(data as String, null, KitColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    noteStyle, composer, 384, 0, 65530)
            }
        }
        return Unit
    }

    /**
     * Kind 8: data is the title string and state a CardLoadTag. The title is always drawn. The
     * tag's note appears under it in muted, smaller text only when the note has visible
     * characters.
     */
    private fun parkNote(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val style = KitText.style(13, FontWeight.SemiBold)
            Text(data as String, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 384, 0, 65530)
            val note = (state as CardLoadTag).note
            // Blank notes, including whitespace-only ones, become null so one null check decides
            // whether the second Text is emitted.
            val shown = if (note.isBlank()) null else note
            if (shown != null) {
                val noteStyle = KitText.style(12, FontWeight.Normal)
                Text(shown, null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    noteStyle, composer, 384, 0, 65530)
            }
        }
        return Unit
    }

    /**
     * Kind 10: forwards data as the Onboarding model and state as a no-argument callback to
     * Widgets.OnboardingCard, with no logic of its own.
     */
    private fun onboardingItem(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Widgets.OnboardingCard(data as Onboarding, state as () -> Unit, composer, 8)
        }
        return Unit
    }

    /**
     * Kind 11: state is a MutableState holding a CarState and data is the CarViewModel. It shows
     * an ErrorBlock carrying the state's error and a retry action. The other error renderers use
     * the same shape, but contractsError swaps which field holds the view model.
     */
    private fun carError(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading value from the MutableState during composition subscribes this content, so a
            // new CarState, and with it a new error, recomposes the block.
            val error = ((state as MutableState<*>).value as CarState).error
            composer.startReplaceGroup(1527988979)
            val viewModel = data as CarViewModel
            // changedInstance compares the view model by identity. A different CarViewModel
            // instance forces a new ActionLambdas retry, while recompositions with the same
            // instance reuse the stored lambda.
            val viewModelChanged = composer.changedInstance(viewModel)
            var retry = composer.rememberedValue()
            if (viewModelChanged || retry === Composer.Empty) {
                retry = ActionLambdas(3, viewModel)
                composer.updateRememberedValue(retry)
            }
            val onRetry = retry as () -> Unit
            composer.endReplaceGroup()
            KitParts.ErrorBlock("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043c\u0430\u0448\u0438\u043d\u0443",
                null, error, onRetry, composer, 6, 2)
        }
        return Unit
    }

    /**
     * Kind 12: data is the daily rent and state the next charge, both nullable Doubles. The
     * caption depends only on data: a non-null daily rent selects the first caption, anything else
     * selects the second.
     */
    private fun rentAmount(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Example: data null and state 1500.0 gives the second caption over 1500 formatted by
            // DisplayFormats; data 900.0 gives the first caption over 900 whatever state holds.
            val daily = data as Double?
            val title = if (daily != null) "\u0410\u0440\u0435\u043d\u0434\u0430 \u0432 \u0441\u0443\u0442\u043a\u0438"
            else "\u0411\u043b\u0438\u0436\u0430\u0439\u0448\u0435\u0435 \u0441\u043f\u0438\u0441\u0430\u043d\u0438\u0435"
            val titleStyle = KitText.style(12, FontWeight.Normal)
            Text(title, null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer, 0, 0, 65530)
            // The daily rent wins; otherwise the next charge, otherwise zero.
            val amount = daily ?: (state as Double?) ?: 0.0
            val amountText = DisplayFormats.formatAmount(amount, false)
            val amountStyle = KitText.numberStyle(20, FontWeight.SemiBold)
            Text(amountText, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                amountStyle, composer, 0, 0, 65530)
        }
        return Unit
    }

    /**
     * Kind 13: data is a string and state a list. Each part shows as a label line with a value
     * line only when that part has content: the string when its length is above zero, the list
     * when it has elements.
     */
    private fun requirements(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The first block sits in a replace group so its presence or absence does not disturb
            // the slots of the list block that follows.
            composer.startReplaceGroup(953708763)
            if ((data as String).length > 0) {
                val labelStyle = KitText.style(12, FontWeight.Normal)
                Text("", null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                    composer, 6, 0, 65530)
                val valueStyle = KitText.numberStyle(14, FontWeight.SemiBold)
                Text(data, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    valueStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()
            // state is cast to a list of any element type; joinToString calls toString on each
            // element, so non-string items still render.
            val items = state as ArrayList<*>
            if (!items.isEmpty()) {
                val weight = FontWeight.Normal
                val labelStyle = KitText.style(12, weight)
                Text("", null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                    composer, 6, 0, 65530)
                // Elements are joined with a comma and a space, so a list of A and B shows as "A,
                // B" on one line in the secondary colour.
                val joined = items.joinToString(", ")
                val valueStyle = KitText.style(13, weight)
                Text(joined, null, KitColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    valueStyle, composer, 0, 0, 65530)
            }
        }
        return Unit
    }

    /**
     * Kind 14: a warning frame with a fixed title, the data string in semibold, and a return
     * button whose action is the state callback.
     */
    private fun ordersRestricted(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            KitParts.ScreenFrame("\u0414\u043e\u0441\u0442\u0443\u043f \u043a \u0437\u0430\u043a\u0430\u0437\u0430\u043c \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d",
                null, AlertType.WARNING, null, composer, 390, 10)
            val style = KitText.style(14, FontWeight.SemiBold)
            Text(data as String, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 384, 0, 65530)
            val icon = AppIcons.returnIcon()
            // state must be a no-argument function; it is cast unchecked and passed to
            // ReturnButton as its click action together with the return icon.
            Components.ReturnButton("\u0412\u0435\u0440\u043d\u0443\u0442\u044c \u0430\u0432\u0442\u043e\u043c\u043e\u0431\u0438\u043b\u044c",
                state as () -> Unit, null, icon, false, composer, 6, 20)
        }
        return Unit
    }

    /**
     * Kind 15, with data and state reversed relative to carError: data is the CardState itself,
     * not wrapped in a MutableState, and state is the ContractsViewModel. Because the state is
     * passed in directly, this content does not subscribe to anything. It shows a new error only
     * when it is invoked again with a new CardState.
     */
    private fun contractsError(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val error = (data as CardState).error
            composer.startReplaceGroup(786738475)
            val viewModel = state as ContractsViewModel
            val viewModelChanged = composer.changedInstance(viewModel)
            var retry = composer.rememberedValue()
            // The bound reference viewModel::load is stored in the slot table and replaced only
            // when a different ContractsViewModel instance arrives, so each retry calls load on
            // the current instance.
            if (viewModelChanged || retry === Composer.Empty) {
                retry = viewModel::load
                composer.updateRememberedValue(retry)
            }
            composer.endReplaceGroup()
            KitParts.ErrorBlock("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0434\u043e\u0433\u043e\u0432\u043e\u0440\u044b",
                null, error, retry as () -> Unit, composer, 6, 2)
        }
        return Unit
    }

    /**
     * Kind 16: state is a MutableState holding FinesUiState and data the FinesViewModel. The retry
     * button calls refresh on the view model through a cached bound reference, rebuilt per view
     * model instance.
     */
    private fun finesError(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val error = ((state as MutableState<*>).value as FinesUiState).error
            composer.startReplaceGroup(-1554892488)
            val viewModel = data as FinesViewModel
            val viewModelChanged = composer.changedInstance(viewModel)
            var retry = composer.rememberedValue()
            if (viewModelChanged || retry === Composer.Empty) {
                retry = viewModel::refresh
                composer.updateRememberedValue(retry)
            }
            composer.endReplaceGroup()
            KitParts.ErrorBlock("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0448\u0442\u0440\u0430\u0444\u044b",
                null, error, retry as () -> Unit, composer, 6, 2)
        }
        return Unit
    }

    /**
     * Kind 17: data is a FeedEntry and state a CallbackHolder whose callback becomes the item's
     * one-argument click handler.
     */
    private fun feedItem(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The cast to Function1 does not check the parameter type. A callback with another
            // arity throws here, and a wrong parameter type fails only when FeedItem calls it.
            val callback = (state as CallbackHolder).callback as Function1<*, *>
            FeedUi.FeedItem(data as FeedEntry, callback, composer, 0)
        }
        return Unit
    }

    /**
     * Kind 18: data is a FeedEntry and state a one-argument action handler. The entry's tone picks
     * the frame colour, its text is shown 4 dp below the frame, the note appears in caption style
     * when present, and a primary button appears 8 dp lower only when the entry carries an action.
     */
    private fun feedCard(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val entry = data as FeedEntry
            val title = entry.title
            // The mapping uses the tone's ordinal: 0 gives POSITIVE, 1 WARNING, 2 NEUTRAL, and any
            // other ordinal throws NoWhenBranchMatchedException. Reordering the tone constants
            // changes which alert type each entry gets.
            val tone = when (entry.tone.ordinal) {
                0 -> AlertType.POSITIVE
                1 -> AlertType.WARNING
                2 -> AlertType.NEUTRAL
                else -> throw NoWhenBranchMatchedException()
            }
            KitParts.ScreenFrame(title, null, tone, null, composer, 0, 10)
            val bodyStyle = KitTypography.body
            val base = Modifier
            val topPadded = base.padding(top = 4.dp)
            Text(entry.text, topPadded, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                bodyStyle, composer, 432, 1572864, 65528)
            // This group is always opened and closed, while the action group below is opened only
            // inside its branch. Both stay balanced because each start is paired with an end on
            // the same path.
            composer.startReplaceGroup(-993697538)
            val note = entry.note
            if (note != null) {
                val captionStyle = KitTypography.caption
                Text(note, null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    captionStyle, composer, 384, 1572864, 65530)
            }
            composer.endReplaceGroup()
            val action = entry.action
            if (action != null) {
                composer.startReplaceGroup(605361613)
                val onAction = state as Function1<*, *>
                // Both comparisons use or instead of ||, so each changed call runs and records its
                // value in the slot table on every pass. A short-circuit would skip recording the
                // action and misalign later slots.
                val inputsChanged = composer.changed(onAction) or composer.changed(action)
                var click = composer.rememberedValue()
                if (inputsChanged || click === Composer.Empty) {
                    // ClickLambdas captures the handler and the action, so tapping the button
                    // passes this entry's action to the state handler.
                    click = ClickLambdas(onAction, 16, action)
                    composer.updateRememberedValue(click)
                }
                val onClick = click as () -> Unit
                composer.endReplaceGroup()
                val buttonModifier = base.padding(top = 8.dp)
                Components.PrimaryButton(action.label, onClick, buttonModifier, null, false, false, composer, 384, 56)
            }
        }
        return Unit
    }

    /**
     * Kind 19: data is an Entry and state a RowCallbacks whose onClick, cast to a no-argument
     * function, is handed to EntryUi.EntryRow.
     */
    private fun entryItem(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val onClick = (state as RowCallbacks).onClick as () -> Unit
            EntryUi.EntryRow(data as Entry, onClick, composer, 0)
        }
        return Unit
    }

    /**
     * Kind 20: state is a MutableState holding CardUiState and data the OperationsViewModel. The
     * retry button calls load on the view model through a bound reference cached per view model
     * instance.
     */
    private fun operationsError(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val error = ((state as MutableState<*>).value as CardUiState).error
            composer.startReplaceGroup(-930403034)
            val viewModel = data as OperationsViewModel
            val viewModelChanged = composer.changedInstance(viewModel)
            var retry = composer.rememberedValue()
            if (viewModelChanged || retry === Composer.Empty) {
                retry = viewModel::load
                composer.updateRememberedValue(retry)
            }
            composer.endReplaceGroup()
            KitParts.ErrorBlock("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438",
                null, error, retry as () -> Unit, composer, 6, 2)
        }
        return Unit
    }

    /**
     * Kind 21: data is an AnalyticsSummary and state a nullable DriverExpenses. It shows a caption
     * naming the current month, net per hour in large type, a breakdown line, an optional change
     * frame, an optional withdrawn-to-card row, and up to five expense rows. Each optional part is
     * gated on its own data.
     */
    private fun monthSummary(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The month is resolved in DisplayFormats.moscowZone, not the device zone. monthValue
            // runs from 1 to 12, so subtracting one indexes the twelve-entry list from 0 to 11.
            val instant = Instant.now()
            val months = listOf("", "", "", "", "", "", "", "", "", "", "", "")
            val zone = DisplayFormats.moscowZone
            val title = "\u0427\u0438\u0441\u0442\u044b\u043c\u0438 \u0437\u0430 " + months[instant.atZone(zone).monthValue - 1]
            val normal = FontWeight.Normal
            val titleStyle = KitText.style(12, normal)
            val muted = KitColors.textMuted
            Text(title, null, muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0,
                65530)
            val summary = data as AnalyticsSummary
            val net = summary.netPerHour
            // Values are rounded before formatting, so 412.6 shows as 413 and -0.4 as 0.
            // roundToInt throws IllegalArgumentException on NaN.
            val netText = DisplayFormats.formatAmount(net.roundToInt().toDouble(), false)
            val semiBold = FontWeight.SemiBold
            val netStyle = KitText.numberStyle(28, semiBold)
            // A negative net uses the negative text colour. Zero and positive values use the
            // accent colour.
            Text(netText, null, if (net < 0.0) KitColors.negativeText else KitColors.accent, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, netStyle, composer, 0, 0, 65530)
            // The breakdown line shows order earnings and the absolute value of revenue, each
            // rounded. A revenue of -2300.4 appears as 2300 after the minus sign in the literal.
            Text("\u0441 \u0437\u0430\u043a\u0430\u0437\u043e\u0432 " + DisplayFormats.formatAmount(summary.earnedFromOrders.roundToInt().toDouble(), false)
                    + " \u2212 \u0430\u0440\u0435\u043d\u0434\u0430 \u0438 \u0442\u0440\u0430\u0442\u044b "
                    + DisplayFormats.formatAmount(abs(summary.revenue).roundToInt().toDouble(), false), null, muted, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, KitText.numberStyle(11, normal), composer, 384, 0, 65530)
            // A second Instant.now is taken for the previous-month lookup, so a call made at a
            // month boundary can read the two instants in different months.
            val now = Instant.now()
            val change = summary.previousChangePercent
            val changeText: String?
            if (change != null) {
                val percent: Int = change
                // Subtracting one month in the zone handles year wrap: an instant in January
                // yields December of the previous year, whose monthValue 12 indexes the last list
                // entry.
                val lastMonth = ZonedDateTime.ofInstant(now, zone).minusMonths(1L).toInstant()
                // A positive percent gets a leading plus; a negative one has its hyphen replaced
                // with the minus sign U+2212. Examples: 12 becomes "+12%", -7 becomes "−7%", and 0
                // becomes "0%" with no sign.
                val percentText = if (percent > 0) "+" + percent + "%"
                else percent.toString().replace('-', '\u2212') + "%"
                changeText = percentText + "" +
                        listOf("", "", "", "", "", "", "", "", "", "", "", "")[lastMonth.atZone(zone).monthValue - 1]
            } else {
                changeText = null
            }
            composer.startReplaceGroup(741739156)
            if (changeText != null) {
                val current = summary.previousChangePercent
                // The tone re-reads previousChangePercent and treats null as zero, so zero counts
                // as POSITIVE and only values below zero show NEGATIVE.
                KitParts.ScreenFrame(changeText, null,
                    if ((current ?: 0) >= 0) AlertType.POSITIVE else AlertType.NEGATIVE, null, composer, 0, 10)
            }
            composer.endReplaceGroup()
            val report = state as DriverExpenses?
            val withdrawn: Double? = if (report != null) {
                val value = report.paidOut
                if (value > 0.0) value else null
            } else {
                null
            }
            composer.startReplaceGroup(741745764)
            val base = Modifier
            if (withdrawn != null) {
                val amount = withdrawn
                // clip comes before background so the fill takes the rounded card corners; padding
                // comes last so the label and amount sit 13 dp and 11 dp inside the filled area.
                val boxModifier = base.fillMaxWidth(1.0f)
                    .clip(RoundedCornerShape(KitRadii.card))
                    .background(KitColors.surfaceAlt, RectangleShape)
                    .padding(horizontal = 13.dp, vertical = 11.dp)
                // SpaceBetween pushes the label to the left edge and the amount to the right edge
                // of the full-width box.
                val policy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
                val hash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(boxModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash)
                    composer.apply(hash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val labelStyle = KitText.style(13, semiBold)
                Text("\u0412\u044b\u0432\u0435\u0434\u0435\u043d\u043e \u0441\u0435\u0431\u0435 \u043d\u0430 \u043a\u0430\u0440\u0442\u0443",
                    null, KitColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                    composer, 390, 0, 65530)
                val amountText = DisplayFormats.formatAmount(amount.roundToInt().toDouble(), false)
                val amountStyle = KitText.numberStyle(15, semiBold)
                Text(amountText, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    amountStyle, composer, 384, 0, 65530)
                composer.endNode()
            }
            composer.endReplaceGroup()
            val groups: List<ExpenseGroup> = report?.groups ?: emptyList()
            // Skip amounts under one unit and the commission line; show at most five.
            val visible = ArrayList<ExpenseGroup>()
            for (group in groups) {
                if (abs(group.amount) >= 1.0 && group.key != "commission") {
                    visible.add(group)
                }
            }
            // take(5) keeps the first five qualifying groups in the report's own order, with no
            // sorting by amount. Seven qualifying groups therefore show only the first five
            // listed.
            val topGroups = visible.take(5)
            // An empty filter result becomes null, so no column node is emitted at all rather than
            // an empty one.
            val shown = if (topGroups.isNotEmpty()) topGroups else null
            if (shown != null) {
                val policy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.Start, composer, 6)
                val hash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(base)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash)
                    composer.apply(hash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(-1491973107)
                // Each shown group gets its own full-width row node, opened and closed inside the
                // loop so every row's children stay inside it.
                for (group in shown) {
                    val rowModifier = base.fillMaxWidth(1.0f)
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                    val rowHash = composer.compositeKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val rowFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val rowSetHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, rowSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                    val titleStyle2 = KitText.style(12, normal)
                    // The colour variable is read for the title before it may change. Titles
                    // always use the secondary colour, and only the amount of the group keyed
                    // "fines" switches to the negative colour.
                    var color = KitColors.textSecondary
                    Text(group.title, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle2,
                        composer, 384, 0, 65530)
                    val amountText = DisplayFormats.formatAmount(group.amount.roundToInt().toDouble(), false)
                    val amountStyle = KitText.numberStyle(12, normal)
                    if (group.key == "fines") {
                        color = KitColors.negativeText
                    }
                    Text(amountText, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, amountStyle,
                        composer, 0, 0, 65530)
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
        }
        return Unit
    }

    /**
     * Kind 22: data is an AmendmentScreenState and state the button callback. It fills the screen
     * with a column, 26 dp horizontal inset, whose content is centred horizontally. The column
     * holds a success badge, a title, a message that names the amendment number when one exists,
     * and a primary button at the bottom.
     */
    private fun amendmentDone(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val screenModifier = Modifier.fillMaxSize().padding(horizontal = 26.dp)
            val policy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
            val hash = composer.compositeKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(screenModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(policy, setPolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(locals, setLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hash) {
                composer.updateRememberedValue(hash)
                composer.apply(hash, setHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)
            // Two spacers with equal weight 1 split the leftover height evenly above and below the
            // badge, title and message. That centres those three vertically and pushes the button
            // to the bottom, 30 dp above the edge.
            Spacer(with(ColumnScopeInstance) { Modifier.weight(1.0f, true) }, composer)
            // An 84 dp circle is filled with the positive background colour; clipping before
            // background keeps the fill round.
            val circle = base.size(84.dp).clip(CircleShape).background(KitColors.positiveBackground, RectangleShape)
            // The badge Box reuses the column's node factory and setters; its Center policy places
            // the 40 dp icon in the middle of the circle.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxHash = composer.compositeKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materialize(circle)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
            val icon = Widgets.successIcon()
            Icon(icon, null, base.size(40.dp), KitColors.positiveStrong, composer, 432, 0)
            composer.endNode()
            val titleStyle = KitText.style(24, FontWeight.Bold)
            Text("", base.padding(top = 20.dp), KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 54, 0, 65528)
            val amendment = (data as AmendmentScreenState).amendment
            // When amendment is present its seq number is appended to the message through a fixed
            // connector; when it is null the message has no number.
            val suffix = if (amendment != null) {
                " \u2014 \u0434\u043e\u043f\u0441\u043e\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u0435 \u2116" + amendment.seq
            } else {
                ""
            }
            val message = "\u041d\u043e\u0432\u044b\u0435 \u0443\u0441\u043b\u043e\u0432\u0438\u044f \u0432\u0441\u0442\u0443\u043f\u0438\u043b\u0438 \u0432 \u0441\u0438\u043b\u0443" +
                    suffix +
                    ". \u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u0432 \u0440\u0430\u0437\u0434\u0435\u043b\u0435 \u00ab\u0414\u043e\u0433\u043e\u0432\u043e\u0440\u044b \u0438 \u0430\u043a\u0442\u044b\u00bb."
            val messageStyle = KitText.style(13, FontWeight.Normal)
            // TextAlign.Center centres each wrapped line of the message, in addition to the
            // column's horizontal centring of the Text itself.
            Text(message, base.padding(top = 8.dp), KitColors.textSecondary, 0L, null, null, null, 0L, null, TextAlign.Center, 0L,
                0, false, 0, 0, null, messageStyle, composer, 48, 0, 65016)
            Spacer(with(ColumnScopeInstance) { Modifier.weight(1.0f, true) }, composer)
            val buttonModifier = base.padding(bottom = 30.dp)
            Components.PrimaryButton("", state as () -> Unit, buttonModifier, null, false, false, composer, 390, 56)
            composer.endNode()
        }
        return Unit
    }

    /**
     * Kind 23: data is a nullable level number and state a nullable deadline string. It shows a
     * header with a numbered-list icon, four numbered steps, the park address when contacts
     * provide one, and a contacts block styled as links.
     */
    private fun nextSteps(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The vector icon is built on the first call only and stored in
            // CachedIcons.listNumbered. Later calls from any instance reuse it, so the path is not
            // rebuilt on recomposition.
            var icon = CachedIcons.listNumbered
            if (icon == null) {
                val builder = ImageVector.Builder("Outlined.FormatListNumbered", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f,
                    autoMirror = false)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(2.0f, 17.0f)
                path.horizontalLineToRelative(2.0f)
                path.verticalLineToRelative(0.5f)
                path.lineTo(3.0f, 17.5f)
                path.verticalLineToRelative(1.0f)
                path.horizontalLineToRelative(1.0f)
                path.verticalLineToRelative(0.5f)
                path.lineTo(2.0f, 19.0f)
                path.verticalLineToRelative(1.0f)
                path.horizontalLineToRelative(3.0f)
                path.verticalLineToRelative(-4.0f)
                path.lineTo(2.0f, 16.0f)
                path.verticalLineToRelative(1.0f)
                path.close()
                path.moveTo(3.0f, 8.0f)
                path.horizontalLineToRelative(1.0f)
                path.lineTo(4.0f, 4.0f)
                path.lineTo(2.0f, 4.0f)
                path.verticalLineToRelative(1.0f)
                path.horizontalLineToRelative(1.0f)
                path.verticalLineToRelative(3.0f)
                path.close()
                path.moveTo(2.0f, 11.0f)
                path.horizontalLineToRelative(1.8f)
                path.lineTo(2.0f, 13.1f)
                path.verticalLineToRelative(0.9f)
                path.horizontalLineToRelative(3.0f)
                path.verticalLineToRelative(-1.0f)
                path.lineTo(3.2f, 13.0f)
                path.lineTo(5.0f, 10.9f)
                path.lineTo(5.0f, 10.0f)
                path.lineTo(2.0f, 10.0f)
                path.verticalLineToRelative(1.0f)
                path.close()
                path.moveTo(7.0f, 5.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(14.0f)
                path.lineTo(21.0f, 5.0f)
                path.lineTo(7.0f, 5.0f)
                path.close()
                path.moveTo(7.0f, 19.0f)
                path.horizontalLineToRelative(14.0f)
                path.verticalLineToRelative(-2.0f)
                path.lineTo(7.0f, 17.0f)
                path.verticalLineToRelative(2.0f)
                path.close()
                path.moveTo(7.0f, 13.0f)
                path.horizontalLineToRelative(14.0f)
                path.verticalLineToRelative(-2.0f)
                path.lineTo(7.0f, 11.0f)
                path.verticalLineToRelative(2.0f)
                path.close()
                // The paths are filled black; Icon later tints them with its own colour.
                builder.addPath(path.nodes, fill = fill)
                icon = builder.build()
                CachedIcons.listNumbered = icon
            }
            KitParts.CardHeader("\u0427\u0442\u043e \u0434\u0430\u043b\u044c\u0448\u0435", null, icon, null, composer, 6, 10)
            composer.startReplaceGroup(-1828011091)
            val level = data as Int?
            val passportStep = (level ?: 1) >= 2
            val deadline = state as String?
            val arrival = if (deadline != null) {
                deadline + " \u2014 \u043f\u0440\u0438\u0435\u0437\u0436\u0430\u0439\u0442\u0435 \u0437\u0430 \u043c\u0430\u0448\u0438\u043d\u043e\u0439 \u0434\u043e \u044d\u0442\u043e\u0433\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438."
            } else {
                "\u041f\u0440\u0438\u0435\u0437\u0436\u0430\u0439\u0442\u0435 \u0437\u0430 \u043c\u0430\u0448\u0438\u043d\u043e\u0439, \u043f\u043e\u043a\u0430 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442 \u0431\u0440\u043e\u043d\u044c."
            }
            // Steps are numbered index + 1, giving 1 to 4. The second and fourth steps switch
            // together on the level test; the first depends only on the deadline.
            listOf(
                arrival,
                if (passportStep)
                    "\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u0432\u043c\u0435\u0441\u0442\u0435 \u0441 \u0432\u0430\u043c\u0438 \u043e\u0441\u043c\u043e\u0442\u0440\u0438\u0442 \u043c\u0430\u0448\u0438\u043d\u0443 \u0438 \u0441\u0432\u0435\u0440\u0438\u0442 \u043e\u0440\u0438\u0433\u0438\u043d\u0430\u043b \u043f\u0430\u0441\u043f\u043e\u0440\u0442\u0430."
                else
                    "\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u0432\u043c\u0435\u0441\u0442\u0435 \u0441 \u0432\u0430\u043c\u0438 \u043e\u0441\u043c\u043e\u0442\u0440\u0438\u0442 \u043c\u0430\u0448\u0438\u043d\u0443 \u0438 \u0432\u043d\u0435\u0441\u0451\u0442 \u043e\u0441\u043c\u043e\u0442\u0440 \u0432 \u0430\u043a\u0442.",
                "\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b \u043c\u043e\u0436\u043d\u043e \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0437\u0430\u0440\u0430\u043d\u0435\u0435 \u2014 \u043e\u043d\u0438 \u043d\u0438\u0436\u0435.",
                if (passportStep)
                    "\u041f\u043e\u0434\u043f\u0438\u0441\u044c \u2014 \u043e\u0434\u043d\u0438\u043c \u043a\u043e\u0434\u043e\u043c \u0438\u0437 SMS \u0443 \u043c\u0430\u0448\u0438\u043d\u044b. \u041f\u043e\u0441\u043b\u0435 \u043f\u043e\u0434\u043f\u0438\u0441\u0438 \u043c\u0430\u0448\u0438\u043d\u0430 \u0432\u0430\u0448\u0430."
                else
                    "\u041a\u043e\u0433\u0434\u0430 \u0430\u043a\u0442 \u0431\u0443\u0434\u0435\u0442 \u0433\u043e\u0442\u043e\u0432, \u0437\u0434\u0435\u0441\u044c \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u043f\u043e\u0434\u043f\u0438\u0441\u044c \u043a\u043e\u0434\u043e\u043c \u0438\u0437 SMS. \u041f\u043e\u0441\u043b\u0435 \u043f\u043e\u0434\u043f\u0438\u0441\u0438 \u043c\u0430\u0448\u0438\u043d\u0430 \u0432\u0430\u0448\u0430."
            ).forEachIndexed { index, step ->
                Components.NumberedStep(index + 1, step, composer, 0)
            }
            composer.endReplaceGroup()
            // collectAsState subscribes to the PhoneUpdater.contacts flow, so new contact info
            // recomposes this content. The address line appears only when joinAddressAndHours
            // returns a non-null string.
            val address = (collectAsState(PhoneUpdater.contacts, composer).value as ParkContactInfo).joinAddressAndHours()
            composer.startReplaceGroup(-1828003817)
            if (address != null) {
                val text = "\u041a\u0443\u0434\u0430 \u043f\u0440\u0438\u0435\u0445\u0430\u0442\u044c: " + address
                val style = KitText.style(13, FontWeight.Medium)
                Text(text, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 384, 0, 65530)
            }
            composer.endReplaceGroup()
            ExtraUi.ContactsBlock(null, ContactStyle.LINK, null, composer, 48, 5)
        }
        return Unit
    }

    /**
     * Kind 24: data is a HandoverChecklist and state a nullable Onboarding. It lists checklist
     * items in order: documents read, card consent when the package version allows, card linked,
     * then either three inspection items or one.
     */
    private fun handoverChecklist(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val style = KitText.style(11, FontWeight.SemiBold)
            Text("\u041a \u0412\u042b\u0414\u0410\u0427\u0415", null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null, style, composer, 6, 0, 65530)
            val checklist = data as HandoverChecklist
            ExtraUi.ChecklistItem("\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u043d\u044b",
                checklist.documentsRead(), composer, 6)
            composer.startReplaceGroup(570239187)
            val onboarding = state as Onboarding?
            if ((onboarding?.packageVersion ?: 1) >= 2) {
                val current = checklist.onboarding
                // This reads checklist.onboarding, not the state value. The item shows as done
                // when that field is null or does not require card consent.
                ExtraUi.ChecklistItem("\u0421\u043e\u0433\u043b\u0430\u0441\u0438\u0435 \u043d\u0430 \u0441\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441 \u043a\u0430\u0440\u0442\u044b \u043f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u043e",
                    !(current != null && current.cardConsentRequired), composer, 6)
            }
            composer.endReplaceGroup()
            ExtraUi.ChecklistItem("\u0411\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0430\u044f \u043a\u0430\u0440\u0442\u0430 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043d\u0430",
                checklist.cardLinked(), composer, 6)
            // The source of the inspection items depends on whether the state's onboarding carries
            // a handover. With one, three items come from it; otherwise a single item comes from
            // checklist.inspectionDone.
            val inspection = onboarding?.handover
            if (inspection != null) {
                // The two branches use different group keys, so switching between them replaces
                // the slots instead of reusing one branch's slots for the other.
                composer.startReplaceGroup(497871425)
                ExtraUi.ChecklistItem("\u041f\u0430\u0441\u043f\u043e\u0440\u0442 \u0441\u0432\u0435\u0440\u0435\u043d \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a\u043e\u043c \u043f\u0430\u0440\u043a\u0430",
                    inspection.identityChecked, composer, 6)
                ExtraUi.ChecklistItem(if (inspection.isReady)
                    "\u041e\u0441\u043c\u043e\u0442\u0440 \u0437\u0430\u0432\u0435\u0440\u0448\u0451\u043d"
                else
                    "\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u043e\u0441\u043c\u0430\u0442\u0440\u0438\u0432\u0430\u0435\u0442 \u043c\u0430\u0448\u0438\u043d\u0443",
                    inspection.isReady, composer, 0)
                ExtraUi.ChecklistItem("\u0424\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0438 \u043e\u0441\u043c\u043e\u0442\u0440\u0430 \u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u043d\u044b",
                    inspection.photosViewed, composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(498145806)
                ExtraUi.ChecklistItem(if (checklist.inspectionDone())
                    "\u041e\u0441\u043c\u043e\u0442\u0440 \u0432\u043d\u0435\u0441\u0451\u043d \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a\u043e\u043c \u043f\u0430\u0440\u043a\u0430"
                else
                    "\u041e\u0441\u043c\u043e\u0442\u0440 \u0432 \u043f\u0430\u0440\u043a\u0435", checklist.inspectionDone(), composer, 0)
                composer.endReplaceGroup()
            }
        }
        return Unit
    }

    /**
     * Kind 25: data is a DriverHandover and state the photos callback. A frame shows readiness:
     * POSITIVE once isReady is true, INFO before. Info rows follow for place, manager and power of
     * attorney, each only when non-blank. An identity row always follows, and a photos button
     * appears only when the inspection is ready.
     */
    private fun inspectionCard(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val style = KitText.style(11, FontWeight.SemiBold)
            Text("", null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                390, 0, 65530)
            val inspection = data as DriverHandover
            KitParts.ScreenFrame(if (inspection.isReady)
                "\u041e\u0441\u043c\u043e\u0442\u0440 \u0437\u0430\u0432\u0435\u0440\u0448\u0451\u043d"
            else
                "\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u043e\u0441\u043c\u0430\u0442\u0440\u0438\u0432\u0430\u0435\u0442 \u043c\u0430\u0448\u0438\u043d\u0443",
                null, if (inspection.isReady) AlertType.POSITIVE else AlertType.INFO, null, composer, 0, 10)
            composer.startReplaceGroup(-293371192)
            val primary = inspection.place
            // Each optional row is wrapped in its own replace group, so one field turning blank
            // does not shift the slots of the rows after it.
            if (!primary.isBlank()) {
                InspectionUi.InfoRow("", primary, composer, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-293368674)
            val staff = inspection.managerName
            if (!staff.isBlank()) {
                InspectionUi.InfoRow("\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430", staff,
                    composer, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-293365469)
            val extra = inspection.powerOfAttorney
            if (!extra.isBlank()) {
                InspectionUi.InfoRow("", extra, composer, 6)
            }
            composer.endReplaceGroup()
            // The identity row is unconditional; its value switches between two fixed texts
            // depending on identityChecked.
            InspectionUi.InfoRow("",
                if (inspection.identityChecked)
                    "\u0421\u0432\u0435\u0440\u0435\u043d \u043f\u043e \u043e\u0440\u0438\u0433\u0438\u043d\u0430\u043b\u0443"
                else
                    "\u041f\u043e\u043a\u0430\u0436\u0438\u0442\u0435 \u043e\u0440\u0438\u0433\u0438\u043d\u0430\u043b \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a\u0443",
                composer, 6)
            if (inspection.isReady) {
                InspectionUi.PhotosButton(inspection, state as () -> Unit, composer, 0)
            }
        }
        return Unit
    }

    /**
     * Kind 26: data is a nullable LoyaltyTier and state a nullable date string. It shows a header
     * and three promotion rows separated by dividers: a first-day offer whose text includes the
     * described date, a loyalty discount, and Promotions.standard.
     */
    private fun promotionsCard(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val style = KitText.style(11, FontWeight.SemiBold)
            Text("\u0410\u041a\u0426\u0418\u0418 \u0418 \u0421\u041a\u0418\u0414\u041a\u0418", null, KitColors.textMuted, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 390, 0, 65530)
            val date = Descriptions.describe(state as String?)
            // When Descriptions.describe returns null, the date and its ", " separator are both
            // omitted, so the sentence continues straight to the following phrase.
            val datePart = if (date != null) date + ", " else null
            val firstCharge = datePart ?: ""
            val firstDayKind = PromotionKind.FIRST_DAY
            val firstDayText = "\u0414\u0435\u043d\u044c \u0432\u044b\u0434\u0430\u0447\u0438 \u043d\u0435 \u043e\u043f\u043b\u0430\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f: \u043f\u0435\u0440\u0432\u043e\u0435 \u0441\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u2014 " +
                    firstCharge + "\u0437\u0430 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0434\u0435\u043d\u044c."
            val firstDay = Promotion(firstDayKind,
                "\u041f\u0435\u0440\u0432\u044b\u0439 \u0434\u0435\u043d\u044c \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u043e",
                firstDayText)
            val loyaltyKind = PromotionKind.LOYALTY
            val tier = data as LoyaltyTier?
            val loyaltyText: String
            // Without a tier the loyalty text is a fixed general sentence. With one it joins the
            // current and next labels with their weekly hours, each formatted by
            // DisplayFormats.formatHours.
            if (tier == null) {
                loyaltyText = "\u0427\u0435\u043c \u0431\u043e\u043b\u044c\u0448\u0435 \u0447\u0430\u0441\u043e\u0432 \u043d\u0430 \u043b\u0438\u043d\u0438\u0438 \u0437\u0430 \u043d\u0435\u0434\u0435\u043b\u044e \u2014 \u0442\u0435\u043c \u0434\u0435\u0448\u0435\u0432\u043b\u0435 \u0430\u0440\u0435\u043d\u0434\u0430."
            } else {
                val currentLabel = tier.currentLabel()
                loyaltyText = "" + currentLabel + "" + DisplayFormats.formatHours(tier.currentHours) +
                        " \u0432 \u043d\u0435\u0434\u0435\u043b\u044e, \u2212" + tier.nextLabel() + "" +
                        DisplayFormats.formatHours(tier.nextHours) + "."
            }
            listOf(firstDay,
                Promotion(loyaltyKind,
                    "\u0421\u043a\u0438\u0434\u043a\u0430 \u0437\u0430 \u0447\u0430\u0441\u044b \u043d\u0430 \u043b\u0438\u043d\u0438\u0438",
                    loyaltyText), Promotions.standard).forEachIndexed { index, promotion ->
                composer.startReplaceGroup(-1468844495)
                // A divider is drawn before every row except the first, so three rows get two
                // dividers. The replace group keeps the optional divider from shifting the
                // PromotionRow slots.
                if (index > 0) {
                    HorizontalDivider(null, 0.0f, KitColors.divider, composer, 384, 3)
                }
                composer.endReplaceGroup()
                Components.PromotionRow(promotion, composer, 0)
            }
        }
        return Unit
    }

    /**
     * Kind 27: state is a CatalogCar and data a nullable CarrierDoc. It draws a full-width row
     * with a weighted column of name and document details, an expired frame when the document has
     * lapsed, and a trailing chevron.
     */
    private fun carRow(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val rowModifier = base.fillMaxWidth(1.0f)
            val policy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val hash = composer.compositeKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(policy, setPolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(locals, setLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hash) {
                composer.updateRememberedValue(hash)
                composer.apply(hash, setHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)
            // The details column takes weight 1, so the expired frame and chevron keep their
            // natural widths at the row's end.
            val weighted = with(RowScopeInstance) { base.weight(1.0f, true) }
            val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(3.dp), Alignment.Start, composer, 6)
            val columnHash = composer.compositeKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(weighted)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash)
                composer.apply(columnHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
            val name = (state as CatalogCar).brandAndModel
            val nameStyle = KitText.style(15, FontWeight.SemiBold)
            Text(name, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle,
                composer, 0, 0, 65530)
            // The fallback text stays when there is no document, or when both the number and the
            // described validity are blank.
            var details = "\u041d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u043e"
            val doc = data as CarrierDoc?
            if (doc != null) {
                var number: String? = doc.number
                if (number!!.isBlank()) {
                    number = null
                }
                // Blank parts are turned into null first, so listOfNotNull drops them. A document
                // with a number but a blank validity shows only the number part.
                val numberPart = if (number != null) "" + number else null
                var validity: String? = LegalFormat.describe(doc.validUntil)
                if (validity!!.isBlank()) {
                    validity = null
                }
                val joined = listOfNotNull(numberPart, if (validity != null) "" + validity else null).joinToString("")
                if (!joined.isBlank()) {
                    details = joined
                }
            }
            val detailsStyle = KitText.style(12, FontWeight.Normal)
            val muted = KitColors.textMuted
            Text(details, null, muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailsStyle, composer, 0, 0,
                65530)
            composer.endNode()
            composer.startReplaceGroup(-670848070)
            // The frame needs both a document and its expired flag; a missing document never shows
            // it.
            if (doc != null && doc.expired) {
                KitParts.ScreenFrame("\u0421\u0440\u043e\u043a \u0438\u0441\u0442\u0451\u043a", null, AlertType.NEGATIVE, null,
                    composer, 390, 10)
            }
            composer.endReplaceGroup()
            Icon(SharedUi.chevronIcon(), null, base.size(18.dp), muted, composer, 432, 0)
            composer.endNode()
        }
        return Unit
    }

    /**
     * Kind 28: data is the back callback and state a nullable CatalogCar. It draws a row of a back
     * button and the car's brand and model in 21 sp bold, 12 dp apart. A null car still shows the
     * button.
     */
    private fun backHeader(o1: Any?, o2: Any?, o3: Any?): Any {
        val composer = o2 as Composer
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val spacing = Arrangement.spacedBy(12.dp)
            val base = Modifier
            val policy = rowMeasurePolicy(spacing, Alignment.CenterVertically, composer, 54)
            val hash = composer.compositeKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(base)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hash) {
                composer.updateRememberedValue(hash)
                composer.apply(hash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            NavButtons.BackButton(data as () -> Unit, null, composer, 0)
            val vehicle = state as CatalogCar?
            val name = vehicle?.brandAndModel ?: ""
            val style = KitText.style(21, FontWeight.Bold)
            Text(name, null, KitColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 0, 0, 65530)
            composer.endNode()
        }
        return Unit
    }

    /**
     * Dispatches on kind. Kinds 0 to 5, 9 and every value outside 0 to 28 are drawn inline; the
     * other kinds call a private renderer with the same three arguments. Any unmatched kind falls
     * into the documents-error block, so data and state must then be a LegalViewModel and a
     * MutableState holding LegalState.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val rowScope = RowScopeInstance
        val base = Modifier
        val rectangle = RectangleShape
        val empty = Composer.Empty
        val first = data
        val second = state
        return when (kind) {
            0 -> {
                // Only kinds 0 and 2 read o1. Here o1 is the nullable AppPhase, and it takes part
                // in the change mask below.
                val phase = o1 as AppPhase?
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                // When the caller's mask has neither bit of 6 set, the composer compares phase
                // itself and ORs in 4 if it changed or 2 if not. The skip test then masks with
                // 0x13 and compares with 18.
                val dirty = if ((6 and changed) == 0) changed or (if (composer.changed(phase)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null phase maps to -1 and shows only the auth notice. Other phases go
                    // through WhenMappings.appPhase, and the nested ifs below pick content for
                    // values 1 to 5.
                    val branch = if (phase == null) -1 else WhenMappings.appPhase[phase.ordinal]
                    val rootState = second as MutableState<*>
                    if (branch != -1) {
                        if (branch != 1) {
                            val viewModel = first as RootViewModel
                            if (branch != 2) {
                                if (branch != 3) {
                                    if (branch != 4) {
                                        if (branch != 5) {
                                            // An unmatched mapped value opens and closes an empty
                                            // group before throwing, so the group calls stay
                                            // paired even on this path.
                                            composer.startReplaceGroup(-601240089)
                                            composer.endReplaceGroup()
                                            throw NoWhenBranchMatchedException()
                                        }
                                        composer.startReplaceGroup(-601217074)
                                        // Both RootContent branches differ only in the
                                        // PhaseContent argument and the lambda key.
                                        // rememberComposableLambda with a fixed key keeps the
                                        // content lambda stable across recompositions.
                                        Components.RootContent(viewModel, rootState.value as RootState,
                                            rememberComposableLambda(1535196097, true, PhaseContent(viewModel, 1), composer),
                                            composer, 448)
                                        composer.endReplaceGroup()
                                    } else {
                                        composer.startReplaceGroup(-601219849)
                                        Components.RootContent(viewModel, rootState.value as RootState,
                                            rememberComposableLambda(316916480, true, PhaseContent(viewModel, 0), composer),
                                            composer, 448)
                                        composer.endReplaceGroup()
                                    }
                                } else {
                                    // The inner group holds only the remembered retry reference,
                                    // which is recreated when a different RootViewModel instance
                                    // arrives.
                                    composer.startReplaceGroup(-601222672)
                                    composer.startReplaceGroup(-601221929)
                                    val viewModelChanged = composer.changedInstance(viewModel)
                                    var retry = composer.rememberedValue()
                                    if (viewModelChanged || retry === empty) {
                                        retry = viewModel::retryRestore
                                        composer.updateRememberedValue(retry)
                                    }
                                    composer.endReplaceGroup()
                                    SharedUi.RestoreError(retry as () -> Unit, composer, 0)
                                    composer.endReplaceGroup()
                                }
                            } else {
                                composer.startReplaceGroup(-601224429)
                                AuthUi.AuthScreen(viewModel, null, composer, 0)
                                composer.endReplaceGroup()
                            }
                        } else {
                            composer.startReplaceGroup(-601227177)
                            // This branch paints an empty full-size box in the background colour
                            // and draws nothing on top of it.
                            Box(Modifier.fillMaxSize().background(KitColors.background, rectangle), composer, 0)
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1458373313)
                        // The notice branch draws nothing when authNotice is null.
                        val notice = (rootState.value as RootState).authNotice
                        if (notice != null) {
                            NoticeUi.Notice(notice, composer, 0)
                        }
                        composer.endReplaceGroup()
                    }
                }
                Unit
            }
            // Kind 1: data is a NavItem and state an IntState count. A badge appears only on the
            // item whose route is "more" and only while the count is above zero; the count is
            // rendered by BadgeLambdas.
            1 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((first as NavItem).route == "more") {
                    val count = second as IntState
                    if (count.intValue > 0) {
                        Badge(null, KitColors.badge, 0L,
                            rememberComposableLambda(1860255375, true, BadgeLambdas(0, count), composer), composer, 3072)
                    }
                }
                Unit
            }
            // Kind 2: o1 is the BoxWithConstraintsScope, data the base TextStyle and state a
            // Table. Column widths are computed from text lengths and remembered. The table is
            // drawn as bordered rows of fixed-width cells inside a horizontal scroll.
            2 -> {
                val scope = o1 as BoxWithConstraintsScope
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fontScale = composer.consume(LocalDensity).fontScale
                    val style = first as TextStyle
                    // Scale is font size times system font scale over 13, so 13 sp text at font
                    // scale 1.0 gives 1.0, and 15 sp at 1.3 gives 1.5.
                    val scale = style.fontSize.value * fontScale / 13.0f
                    val maxWidth = scope.maxWidth.value
                    composer.startReplaceGroup(178206761)
                    val table = second as Table
                    val tableChanged = composer.changed(table)
                    // The widths are recomputed only when the available width, the table or the
                    // scale changes; otherwise the remembered list is reused.
                    val inputsChanged = composer.changed(maxWidth) or tableChanged or composer.changed(scale)
                    var widths = composer.rememberedValue()
                    if (inputsChanged || widths === empty) {
                        val rows = table.rows
                        // The column count is the longest row's length, so ragged rows are
                        // allowed. A missing cell in a shorter row counts as empty text.
                        val columnCount = rows.maxOfOrNull { (it as List<*>).size } ?: 0
                        // Per column: the longest cell text and the longest single word in it.
                        val columns = ArrayList<ColumnChars>(columnCount)
                        for (column in 0 until columnCount) {
                            val texts = rows.map { row ->
                                val cell = (row as List<*>).getOrNull(column) as List<*>?
                                val text = cell?.joinToString("", transform = TextLambdas(21) as (Any?) -> CharSequence)
                                text ?: ""
                            }
                            // maxOf is safe here because columnCount above zero means rows is not
                            // empty. With no rows the loop does not run.
                            val widest = texts.maxOf { it.length }
                            // Words are split on single spaces only. The longest word sets a
                            // minimum width so that word is not broken across lines.
                            val longestWord = texts.maxOf { text -> text.split(' ').maxOf { it.length } }
                            columns.add(ColumnChars(widest, longestWord))
                        }
                        // Two dp of the available width are held back before widths are
                        // distributed.
                        val available = scope.maxWidth.value - 2.0f
                        if (columns.isEmpty()) {
                            widths = emptyList<Float>()
                        } else {
                            // Each column gets 8.5 units per character plus 18, clamped to 64–220
                            // times scale, but never below its longest word. At scale 1, 10
                            // characters with a 6-letter word give max(103, 69) = 103; 40
                            // characters clamp to 220 unless a word needs more.
                            val natural = columns.map { column ->
                                max((column.text * 8.5f * scale + 18.0f).coerceIn(64.0f * scale, 220.0f * scale),
                                    column.word * 8.5f * scale + 18.0f)
                            }
                            var total = 0.0f
                            for (width in natural) {
                                total = width + total
                            }
                            // Spread the spare width proportionally when the columns do not fill the table.
                            widths = if (total >= available) {
                                natural
                            } else {
                                // Example: with 300 available and natural widths 103 and 69, the
                                // total is 172 and the spare is 128. The widths become about 179.7
                                // and 120.3, which sum to 300. When the total is already at least
                                // the available width, the natural widths are kept and the scroll
                                // takes the overflow.
                                natural.map { width -> (available - total) * width / total + width }
                            }
                        }
                        composer.updateRememberedValue(widths)
                    }
                    val columnWidths = widths as List<Float>
                    composer.endReplaceGroup()
                    // The horizontal scroll lets a table wider than the screen scroll sideways,
                    // and the 1 dp border outlines the whole table.
                    val tableModifier = InspectionUi.horizontalScroll(base, InspectionUi.rememberScroll(composer))
                        .border(1.dp, KitColors.divider, rectangle)
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hash = composer.compositeKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(tableModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash)
                        composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(-999365128)
                    table.rows.forEachIndexed { rowIndex, row ->
                        val cells = row as List<*>
                        // Only the first row, and only when table.header is set, is styled as a
                        // header: alternate background, semibold text and the primary colour.
                        val header = table.header && rowIndex == 0
                        // IntrinsicSize.Min height, combined with fillMaxHeight on each cell,
                        // makes every cell in a row as tall as the tallest one, so the cell
                        // borders line up.
                        val rowBackground = base.height(IntrinsicSize.Min)
                            .background(if (header) KitColors.surfaceAlt else KitColors.surface, rectangle)
                        composer.startReplaceGroup(-628584384)
                        // The semantics block has no inputs, so it is created once and reused for
                        // every row. semantics with merge set to true makes each row one merged
                        // accessibility node.
                        var semanticsBlock = composer.rememberedValue()
                        if (semanticsBlock === empty) {
                            semanticsBlock = ConfigLambdas(10)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        val properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit
                        composer.endReplaceGroup()
                        val rowModifier = rowBackground.semantics(true, properties)
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                        val rowHash = composer.compositeKeyHash
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = composer.materialize(rowModifier)
                        val rowFactory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        val rowSetHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash)
                            composer.apply(rowHash, rowSetHash)
                        }
                        Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                        composer.startReplaceGroup(-633221591)
                        cells.forEachIndexed { cellIndex, cellValue ->
                            val cell = cellValue as List<*>
                            // Every cellIndex exists in columnWidths because the column count is
                            // the longest row's length, and each cell is fixed to its column's
                            // width.
                            val cellModifier = Modifier.width(columnWidths[cellIndex].dp)
                                .then(Modifier.fillMaxHeight())
                                .border(0.5.dp, KitColors.divider, rectangle)
                                .padding(horizontal = 8.dp, vertical = 6.dp)
                            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            val cellHash = composer.compositeKeyHash
                            val cellLocals = composer.currentCompositionLocalMap
                            val cellMaterialized = composer.materialize(cellModifier)
                            val cellFactory = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(cellFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(cellLocals, ComposeUiNode.SetResolvedCompositionLocals)
                            val cellSetHash = ComposeUiNode.SetCompositeKeyHash
                            if (composer.inserting || composer.rememberedValue() != cellHash) {
                                composer.updateRememberedValue(cellHash)
                                composer.apply(cellHash, cellSetHash)
                            }
                            Updater<ComposeUiNode>(composer).set(cellMaterialized, ComposeUiNode.SetModifier)
                            // Cell text is built as annotated text by BlockRenderer, which also
                            // receives the header flag.
                            val cellText = BlockRenderer.buildAnnotatedText(cell, header)
                            val cellStyle = if (header) style.copy(fontWeight = FontWeight.SemiBold) else style
                            Text(cellText, null, if (header) KitColors.textPrimary else KitColors.textSecondary, 0L, null, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cellStyle, composer, 0, 0, 131066)
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                Unit
            }
            // Kind 3: data is the PeriodSelection and state a MutableState holding AnalyticsState.
            // It passes the summary's net per hour to IncomeCard, using 0.0 when there is no
            // summary yet.
            3 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val summary = ((second as MutableState<*>).value as AnalyticsState).summary
                    val hourly = summary?.netPerHour ?: 0.0
                    AnalyticsUi.IncomeCard(first as PeriodSelection, hourly, composer, 0)
                }
                Unit
            }
            // Kind 4: data is a DriverExpenses report and state the list of groups to draw. It
            // shows a header with the period label and, per group, a title with its amount over a
            // 6 dp bar. A note follows when money was paid out.
            4 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val report = first as DriverExpenses
                    KitParts.CardHeader("\u0420\u0430\u0441\u0445\u043e\u0434\u044b " + report.period.label, null, null, null,
                        composer, 0, 14)
                    // The rows come from state, not from report.groups, so the caller decides
                    // which groups appear.
                    val groups = second as List<ExpenseGroup>
                    // Amounts are negated before summing, so expenses stored as negatives add up
                    // to a positive total. Example: -300 and -100 give a total of 400, and the
                    // bars fill 0.75 and 0.25 of the track. A total of zero or less draws empty
                    // bars.
                    var total = 0.0
                    for (group in groups) {
                        total += -group.amount
                    }
                    composer.startReplaceGroup(-64193695)
                    for (group in groups) {
                        val policy = columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start, composer, 6)
                        val hash = composer.compositeKeyHash
                        val locals = composer.currentCompositionLocalMap
                        val materialized = composer.materialize(base)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setPolicy = ComposeUiNode.SetMeasurePolicy
                        Updater<ComposeUiNode>(composer).set(policy, setPolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composer).set(locals, setLocals)
                        val setHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != hash) {
                            composer.updateRememberedValue(hash)
                            composer.apply(hash, setHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                        val rowModifier = base.fillMaxWidth(1.0f)
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                        val rowHash = composer.compositeKeyHash
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = composer.materialize(rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash)
                            composer.apply(rowHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                        val titleStyle = KitText.style(13, FontWeight.Medium)
                        val primary = KitColors.textPrimary
                        // The title takes weight 1, which pushes the formatted amount to the row's
                        // end.
                        Text(group.title, with(rowScope) { base.weight(1.0f, true) }, primary, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65528)
                        val amount = group.amount
                        Text(DisplayFormats.formatAmount(amount, false), null, primary, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, KitText.numberStyle(13, FontWeight.SemiBold), composer, 384, 0, 65530)
                        composer.endNode()
                        // The grey track is full width and 6 dp tall with rounded ends, and the
                        // coloured bar inside it shares its height.
                        val barHeight = 6
                        val track = base.fillMaxWidth(1.0f).height(barHeight.dp)
                            .clip(RoundedCornerShape(KitRadii.bar))
                            .background(KitColors.track, rectangle)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val boxHash = composer.compositeKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterialized = composer.materialize(track)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash)
                            composer.apply(boxHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                        // Bar share of this group in all expenses.
                        Box(base.fillMaxWidth(if (total > 0.0) (-amount / total).toFloat() else 0.0f)
                            .height(barHeight.dp)
                            .background(KitColors.progress, rectangle), composer, 0)
                        composer.endNode()
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    // A positive paidOut adds a note saying the withdrawn sum is the driver's own
                    // money, not an expense. Zero or less adds nothing.
                    val withdrawn = report.paidOut
                    if (withdrawn > 0.0) {
                        val note = "\u0412\u044b\u0432\u0435\u0434\u0435\u043d\u043e \u043d\u0430 \u043a\u0430\u0440\u0442\u0443 " +
                                DisplayFormats.formatAmount(withdrawn, false) +
                                " \u2014 \u044d\u0442\u043e \u043d\u0435 \u0440\u0430\u0441\u0445\u043e\u0434, \u0430 \u0432\u0430\u0448\u0438 \u0434\u0435\u043d\u044c\u0433\u0438."
                        val noteStyle = KitText.style(11, FontWeight.Normal)
                        Text(note, null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            noteStyle, composer, 384, 0, 65530)
                    }
                }
                Unit
            }
            // Kind 5: data is an AnalyticsSummary and state the selected Period. It shows a row
            // with an animated net figure and an optional change badge, then two rows of three
            // equal-width stat tiles.
            5 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowModifier = base.fillMaxWidth(1.0f)
                    val policy = rowMeasurePolicy(Arrangement.Start, Alignment.Bottom, composer, 48)
                    val hash = composer.compositeKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(policy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash)
                        composer.apply(hash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    val weighted = with(rowScope) { base.weight(1.0f, true) }
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(3.dp), Alignment.Start, composer, 6)
                    val columnHash = composer.compositeKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    val summary = first as AnalyticsSummary
                    val title = "\u0427\u0438\u0441\u0442\u044b\u043c\u0438 " + summary.period.label
                    val titleStyle = KitText.style(11, FontWeight.Normal)
                    Text(title, null, KitColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 384, 0, 65530)
                    composer.startReplaceGroup(1472827082)
                    // The animation target starts at 0 and is remembered without inputs, so it
                    // survives recompositions. It is changed only by the HeroAnimation effect.
                    var target = composer.rememberedValue()
                    if (target === empty) {
                        target = mutableFloatStateOf(0.0f)
                        composer.updateRememberedValue(target)
                    }
                    val heroTarget = target as MutableFloatState
                    composer.endReplaceGroup()
                    // animateFloatAsState eases the shown number towards the target over 900 ms,
                    // so a new net value counts up or down instead of jumping.
                    val animated = animateFloatAsState(heroTarget.floatValue, tween(900), "hero", composer, 3120, 20)
                    val net: Double? = summary.netPerHour
                    composer.startReplaceGroup(1472832590)
                    // The effect lambda is rebuilt when the summary changes, and LaunchedEffect
                    // restarts whenever net or that lambda differs, cancelling any run in
                    // progress.
                    val summaryChanged = composer.changed(summary)
                    var effect = composer.rememberedValue()
                    if (summaryChanged || effect === empty) {
                        effect = HeroAnimation(summary, heroTarget, null)
                        composer.updateRememberedValue(effect)
                    }
                    val animation = effect as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    LaunchedEffect(net, animation, composer)
                    // The animated float is rounded each frame before formatting, so intermediate
                    // values show as whole amounts.
                    val heroText = DisplayFormats.formatAmount(animated.value.roundToInt().toDouble(), false)
                    val heroStyle = KitText.numberStyle(36, FontWeight.SemiBold)
                    Text(heroText, null, KitColors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        heroStyle, composer, 384, 0, 65530)
                    composer.endNode()
                    val change: Number? = summary.previousChangePercent
                    composer.startReplaceGroup(1481602262)
                    // The badge appears only when a change percent exists. Zero or more uses the
                    // positive colours; a plus sign is added only above zero, so 0 shows as "0%".
                    if (change != null) {
                        val percent = change.toInt()
                        val badgeModifier = base.clip(RoundedCornerShape(KitRadii.badge))
                            .background(if (percent >= 0) KitColors.positiveBackground else KitColors.negativeBackground,
                                rectangle)
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val boxHash = composer.compositeKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterialized = composer.materialize(badgeModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash)
                            composer.apply(boxHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                        val sign = if (percent > 0) "+" else ""
                        // The comparison phrase is chosen by the Period ordinal 0, 1 or 2; any
                        // other ordinal throws NoWhenBranchMatchedException.
                        val comparedTo = when ((second as Period).ordinal) {
                            0 -> "\u043a\u043e \u0432\u0447\u0435\u0440\u0430"
                            1 -> "\u043a \u043f\u0440\u043e\u0448\u043b\u043e\u0439"
                            2 -> "\u043a \u043f\u0440\u043e\u0448\u043b\u043e\u043c\u0443"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val badgeText = sign + percent + "% " + comparedTo
                        val badgeStyle = KitText.style(12, FontWeight.Bold)
                        Text(badgeText, null, if (percent >= 0) KitColors.positiveText else KitColors.negativeText, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, badgeStyle, composer, 0, 0, 65530)
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    val firstRowModifier = base.fillMaxWidth(1.0f)
                    val gap = 8
                    val top = Alignment.Top
                    val firstRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(gap.dp), top, composer, 6)
                    val firstRowHash = composer.compositeKeyHash
                    val firstRowLocals = composer.currentCompositionLocalMap
                    val firstRowMaterialized = composer.materialize(firstRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(firstRowPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(firstRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != firstRowHash) {
                        composer.updateRememberedValue(firstRowHash)
                        composer.apply(firstRowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(firstRowMaterialized, setModifier)
                    // Each tile gets weight 1 and the row spaces them 8 dp apart, so the three
                    // tiles share the width equally.
                    Widgets.StatTile("\u0427\u0438\u0441\u0442\u044b\u043c\u0438 \u0432 \u0447\u0430\u0441",
                        DisplayFormats.formatAmount(summary.netPerHour.roundToInt().toDouble(), false),
                        with(rowScope) { base.weight(1.0f, true) }, composer, 6)
                    Widgets.StatTile("\u0421\u0440\u0435\u0434\u043d\u0438\u0439 \u0447\u0435\u043a",
                        DisplayFormats.formatAmount(summary.averageCheck.roundToInt().toDouble(), false),
                        with(rowScope) { base.weight(1.0f, true) }, composer, 6)
                    Widgets.StatTile("", summary.orders.toString(), with(rowScope) { base.weight(1.0f, true) },
                        composer, 6)
                    composer.endNode()
                    val secondRowModifier = base.fillMaxWidth(1.0f)
                    val secondRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(gap.dp), top, composer, 6)
                    val secondRowHash = composer.compositeKeyHash
                    val secondRowLocals = composer.currentCompositionLocalMap
                    val secondRowMaterialized = composer.materialize(secondRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(secondRowPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(secondRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != secondRowHash) {
                        composer.updateRememberedValue(secondRowHash)
                        composer.apply(secondRowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(secondRowMaterialized, setModifier)
                    Widgets.StatTile("\u0427\u0430\u0441\u044b \u043d\u0430 \u043b\u0438\u043d\u0438\u0438",
                        DisplayFormats.formatHours(summary.supplyHours), with(rowScope) { base.weight(1.0f, true) }, composer, 6)
                    Widgets.StatTile("", DisplayFormats.formatAmount(summary.earnedFromOrders.roundToInt().toDouble(), false),
                        with(rowScope) { base.weight(1.0f, true) }, composer, 6)
                    Widgets.StatTile("", DisplayFormats.formatAmount(summary.revenue.roundToInt().toDouble(), false),
                        with(rowScope) { base.weight(1.0f, true) }, composer, 6)
                    composer.endNode()
                }
                Unit
            }
            6 -> usageCard(o1, o2, o3)
            7 -> insuranceRules(o1, o2, o3)
            8 -> parkNote(o1, o2, o3)
            // Kind 9: data and state are two no-argument callbacks passed in that order to
            // FeedUi.FeedFooter.
            9 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    FeedUi.FeedFooter(first as () -> Unit, second as () -> Unit, null, composer, 0)
                }
                Unit
            }
            10 -> onboardingItem(o1, o2, o3)
            11 -> carError(o1, o2, o3)
            12 -> rentAmount(o1, o2, o3)
            13 -> requirements(o1, o2, o3)
            14 -> ordersRestricted(o1, o2, o3)
            15 -> contractsError(o1, o2, o3)
            16 -> finesError(o1, o2, o3)
            17 -> feedItem(o1, o2, o3)
            18 -> feedCard(o1, o2, o3)
            19 -> entryItem(o1, o2, o3)
            20 -> operationsError(o1, o2, o3)
            21 -> monthSummary(o1, o2, o3)
            22 -> amendmentDone(o1, o2, o3)
            23 -> nextSteps(o1, o2, o3)
            24 -> handoverChecklist(o1, o2, o3)
            25 -> inspectionCard(o1, o2, o3)
            26 -> promotionsCard(o1, o2, o3)
            27 -> carRow(o1, o2, o3)
            28 -> backHeader(o1, o2, o3)
            else -> {
                // Fallback for every kind not listed: state is a MutableState holding LegalState
                // and data the LegalViewModel. An error block retries through a cached reference
                // to load.
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val error = ((second as MutableState<*>).value as LegalState).error
                    composer.startReplaceGroup(-737688829)
                    val viewModel = first as LegalViewModel
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var retry = composer.rememberedValue()
                    if (viewModelChanged || retry === empty) {
                        retry = viewModel::load
                        composer.updateRememberedValue(retry)
                    }
                    composer.endReplaceGroup()
                    KitParts.ErrorBlock("\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0438\u0441\u044c",
                        null, error, retry as () -> Unit, composer, 6, 2)
                }
                Unit
            }
        }
    }
}
