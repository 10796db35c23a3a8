/*
 * Builds the composable bodies of three signing steps inside one function object and picks the
 * body by the kind that each secondary constructor fixes. Each constructor puts its arguments into
 * the same six generic fields, so source, onAction and the three states mean different things for
 * each kind and are cast back inside invoke. Kind 0 shows optional messages and a
 * read-confirmation checkbox row. Kind 1 shows one action button with a remembered handler. Kind 2
 * lays out a card column by hand with a title, two status labels, an optional error, and report
 * and cancel controls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import app.ui.screens2.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.account.CarActionsBlock
import app.account.ResetFlagAction
import app.booking.CodeStatus
import app.account2.ReportSlots
import app.auth.ActionLambda
import app.driver.model.OnboardingDocumentText
import app.intervals.ParkingUi
import app.onboarding.OnboardingViewModel
import app.ui.buttons.CheckboxRow
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardDimens
import app.ui.compose.ComposableLambdas
import app.ui.kit.ActionButton
import app.ui.kit.TextBlock
import app.ui.modifiers.CardModifiers
import app.ui.sections.StatusLabel
import app.ui.text.BodyText
import app.ui.tokens.ColorTokens
import app.util.HashUtil
import app.ui.screens2.unsafeCast
import kotlinx.coroutines.CoroutineScope

/** Содержимое шагов подписания; kind: 0 — подтверждение прочтения документа, 1 — текстовая кнопка действия, 2 — сообщение об утрате телефона или SIM. */
class SignFlowContent private constructor(
    private val kind: Int,
    private val source: Any?,
    private val onAction: Any?,
    private val textState: MutableState<String?>,
    private val checkedState: MutableState<Boolean>,
    private val extraState: Any?,
) : (Composer, Int) -> Unit {
    /**
     * Kind 0: the UI state goes to source, the sign callback to onAction, the message and canSign
     * flag to the two states, and the loaded document to extraState.
     */
    constructor(src: OnboardingUiState, signNowButton: Function0<Unit>, docState: OnboardingDocumentText?, messageState: MutableState<String?>, canSign: MutableState<Boolean>) : this(0, src, signNowButton, messageState, canSign, docState)

    /**
     * Kind 1: the coroutine scope becomes source and the view model becomes onAction, the reverse
     * of the kind 2 order.
     */
    constructor(viewModel: OnboardingViewModel, scope: CoroutineScope, uiState: MutableState<String?>, uiEvent: MutableState<Boolean>, unit: MutableState<*>) : this(1, scope, viewModel, uiState, uiEvent, unit)

    /**
     * Kind 2: the view model goes to source, the cancel callback to onAction, key to textState,
     * licence to checkedState and error to extraState; the body uses key as the report reason and
     * licence as the sending flag.
     */
    constructor(vm: OnboardingViewModel, key: MutableState<String?>, unit: Function0<Unit>, licence: MutableState<Boolean>, error: MutableState<*>) : this(2, vm, unit, key, licence, error)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // A cast below fails at runtime if a field holds a type other than the one its kind
        // expects, and only the three constructors keep the fields in line.
        when (this.kind) {
            0 -> {
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer is skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val value = this.textState.value
                    composer.startReplaceGroup(-789059326)
                    if (value != null) {
                        BodyText(value, null, composer, 0, 2)
                    }
                    composer.endReplaceGroup()
                    val state = this.source as OnboardingUiState
                    val catalogError = state.catalogError
                    composer.startReplaceGroup(-789057598)
                    if (catalogError != null) {
                        BodyText(catalogError, null, composer, 0, 2)
                    }
                    composer.endReplaceGroup()
                    // Кнопка доступна, когда документ пролистан до конца и он загружен.
                    val enabled = this.checkedState.value && (this.extraState as OnboardingDocumentText?) != null
                    // Passes the loading flag from the UI state and uses onAction as the row's
                    // callback.
                    CheckboxRow("Документ прочитан", this.onAction as () -> Unit, null, null, state.isLoading, enabled, composer, 0, 12)
                    // The hint shows while the flag is false, even when the document is already
                    // loaded.
                    if (!this.checkedState.value) {
                        val k = AppFonts.style(11, ColorTokens.body)
                        TextBlock.text("Чтобы продолжить, документ нужно пролистать до конца.", null, CardColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, k, composer, 6, 0, 65530)
                    }
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(671624782)
                    val scope = this.source as CoroutineScope
                    val viewModel = this.onAction as OnboardingViewModel
                    // The handler is rebuilt when either the scope or the view model instance
                    // changes, or on first composition when nothing is remembered yet.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(viewModel)
                    var action = composer.rememberedValue()
                    if (invalid || action == Composer.Empty) {
                        // The handler captures both states and extraState, which kind 1 must hold
                        // as a MutableState.
                        action = ActionLambda(viewModel, scope, this.textState, this.checkedState, this.extraState as MutableState<*>)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    ActionButton(action as () -> Unit, null, false, null, null, null, null, null, null, CodeStatus.buttonLabel, composer, 805306368, 510)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The card clips to the corner radius before it paints the surface, so the
                    // background follows the rounded shape, and then it adds 20 dp of padding
                    // inside the decoration.
                    val modifier = Modifier
                    val columnModifier = CardModifiers.decorate(
                        modifier.clip(RoundedCornerShape(CardDimens.cornerRadius.dp)).background(CardColors.surface, RectangleShape),
                        CardModifiers.decoration(composer),
                    ).padding(20.dp)
                    // Колонка с промежутком 14 dp между элементами.
                    val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(14.dp), Alignment.Start, composer, 6)
                    // The column node is emitted directly: the code creates or reuses the node,
                    // sets the measure policy, composition locals, key hash and modifier, and
                    // closes the node with endNode at the end of this branch.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(columnModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        HashUtil.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val titleStyle = AppFonts.style(21, ColorTokens.heading)
                    TextBlock.text("Утрата телефона или SIM", null, CardColors.Title, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 390, 0, 65530)
                    // The first status label holds the fixed report header slot, and the second
                    // gets a remembered content lambda bound to the reason and sending states.
                    StatusLabel(null, 0.0F, 0.0F, 0.0F, false, ReportSlots.header, composer, 196608, 31)
                    val reasonState = this.textState
                    val sendingState = this.checkedState
                    StatusLabel(null, 0.0F, 0.0F, 0.0F, false, ComposableLambdas.remember(-1242963912, CarActionsBlock(reasonState.unsafeCast(), sendingState.unsafeCast(), 2), composer), composer, 196608, 31)
                    val errorState = this.extraState as MutableState<*>
                    // The error is read from extraState, which kind 2 must hold as a MutableState
                    // of a String or null.
                    val error = errorState.value as String?
                    composer.startReplaceGroup(-2092033323)
                    if (error != null) {
                        val errorStyle = AppFonts.style(13, ColorTokens.accent)
                        TextBlock.text(error, null, CardColors.danger, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 384, 0, 65530)
                    }
                    composer.endReplaceGroup()
                    val sending = sendingState.value
                    composer.startReplaceGroup(-2092015856)
                    // The semantics block has no inputs, so it is remembered once and never
                    // rebuilt.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock == Composer.Empty) {
                        semanticsBlock = SemanticsBlock(6)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    composer.endReplaceGroup()
                    val buttonModifier = modifier.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    composer.startReplaceGroup(-2092026835)
                    val viewModel = this.source as OnboardingViewModel
                    // The report handler is rebuilt when the view model instance or the reason
                    // state changes, and it also receives the sending and error states.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(reasonState)
                    var reportAction = composer.rememberedValue()
                    if (invalid || reportAction == Composer.Empty) {
                        reportAction = ParkingUi(viewModel, sendingState, errorState, reasonState, 5)
                        composer.updateRememberedValue(reportAction)
                    }
                    composer.endReplaceGroup()
                    // The sending flag goes in the same position where kind 0 passes isLoading.
                    CheckboxRow("Сообщить", reportAction as () -> Unit, buttonModifier, null, sending, false, composer, 6, 40)
                    composer.startReplaceGroup(-2092009368)
                    val onCancel = this.onAction as () -> Unit
                    val cancelChanged = composer.changed(onCancel)
                    var cancelAction = composer.rememberedValue()
                    if (cancelChanged || cancelAction == Composer.Empty) {
                        // The cancel handler wraps onCancel together with the sending state and is
                        // rebuilt only when the callback changes.
                        cancelAction = ResetFlagAction(onCancel, sendingState, 5)
                        composer.updateRememberedValue(cancelAction)
                    }
                    composer.endReplaceGroup()
                    SecondaryButton("Отмена", cancelAction as () -> Unit, null, null, false, composer, 6, 28)
                    // Closes the node opened by startReusableNode, and every path through this
                    // branch must reach it.
                    composer.endNode()
                }
            }
        }
    }
}
