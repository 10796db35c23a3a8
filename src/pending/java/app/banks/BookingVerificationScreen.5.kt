package app.banks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.opengl.Matrix
import android.os.Build
import android.os.UserManager
import android.os.WorkSource
import androidx.compose.ui.platform.LocalContext
import app.actions.DismissAction
import app.booking.ConsentPresenter
import app.booking.OnboardingRestart
import app.booking.OnboardingState
import app.booking.OnboardingViewModel
import app.booking.OpenLinkAction
import app.booking.PollingCoroutine
import app.buttons.AppButtons
import app.consent.ComposableCallback
import app.consent.StartupInitializer
import app.contact.ButtonStyle
import app.contact.ContactDialogParts
import app.driver.model.DisplayFormats
import app.driver.model.ParkContactInfo
import app.driver.model.PhoneUpdater
import app.driver.model.ViewUtils
import app.driver.model.WorkingHoursFormatter
import app.icons.RadioIcons
import app.screens.DialogButtonContent
import app.payout.ui.ParkingSectionRenderer
import app.payout.ui.PayoutContentLambda
import app.payout.ui.ScreenSectionRenderer
import app.screens.TextRestart
import app.screens.VerifyPhoneRequest
import app.screens2.OnboardingScreens
import app.symbols.ContactIcons
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.dispatch.CaseLambda
import app.widgets.DepositRestart
import app.widgets.LabelRestart
import camera.CameraAnimator
import camera.CameraMotion
import checks.Preconditions
import com.google.android.gms.location.LocationRequest
import graphics.Color
import graphics.SolidBrush
import layout.Arrangement
import layout.ColumnPolicies
import layout.LayoutPolicies
import location.LocationServices
import location.Priorities
import material.Dialogs
import material.IconDisplay
import material.TextBlock
import motion.AnimationConfig
import pathutil.PathStarts
import ru.dalbetix.driver.geo.GeoUpdatesReceiver
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerUtils
import runtime.MutableState
import runtime.StateHolder
import runtime.StateMarker
import runtime.internal.ComposableLambdaFactory
import saveable.SaveLambda
import saveable.Savers
import semantics.Role
import semantics.SemanticsModifiers
import strings.StringJoin
import support.HashUtil
import tasks.TaskCallBuilder
import text.ColorTokens
import ui.Alignment
import ui.ColumnHeading
import ui.ComposedModifierKt
import ui.Modifier
import ui.node.ComposeNodeCompanion
import vector.ImageVectorBuilder
import vector.VectorDefaults
import kotlin.math.max
import kotlin.math.min

/**
 * The value added on API 31 and above is the platform's FLAG_MUTABLE bit; API 31 requires every
 * PendingIntent to declare mutability, and the location service fills results into this intent.
 * FLAG_UPDATE_CURRENT is always added, so a later call with the same request code updates the
 * existing intent rather than creating a second one.
 */
fun getGeoUpdatePendingIntent(context: Context, requestCode: Int): PendingIntent =
    PendingIntent.getBroadcast(
        context,
        requestCode,
        Intent(context, GeoUpdatesReceiver::class.java).setAction("ru.dalbetix.driver.geo.LOCATION_UPDATE"),
        (if (Build.VERSION.SDK_INT >= 31) 33554432 else 0) or 134217728
    )

fun PaymentScreen(state: OnboardingState, viewModel: OnboardingViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1219628581)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changedInstance(state)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(viewModel)) 32 else 16
    }
    // The call is skipped only when it isn't forced (bit 0 clear) and both parameters are known
    // unchanged: 2 in bits 1-3 and 16 in bits 4-6 give 18 under the mask 0x13.
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val uiState = state.uiState
        OnboardingScreens.card(null, 0.0f, 0.0f, 0.0f, false, ComposableLambdaFactory.remember(-619611071, ScreenSectionRenderer(uiState, state, viewModel, 20), composer), composer, 196608, 31)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = OnboardingRestart(state, viewModel, changed, 2)
    }
}

/**
 * This returns false until the user first unlocks after boot; credential-protected storage can't
 * be read before then.
 */
fun isUserUnlocked2(context: Context): Boolean =
    context.getSystemService(UserManager::class.java).isUserUnlocked()

fun ObserveState(state: OnboardingState, viewModel: OnboardingViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(649786207)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changedInstance(state)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(viewModel)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(-1549279655)
        // The link lambda is rebuilt only when one of its captured instances changes; otherwise
        // the same object is passed on each recomposition.
        val linkChanged: Boolean = composer.changedInstance(state) or composer.changedInstance(viewModel) or composer.changedInstance(context)
        var linkValue = composer.rememberedValue()
        val empty = ComposerConstants.empty
        if (linkChanged || linkValue === empty) {
            linkValue = OpenLinkAction(state, viewModel, context, null)
            composer.updateRememberedValue(linkValue)
        }
        val linkEffect = linkValue as Function2<Any?, Any?, Any?>
        composer.endGroup(false)
        ComposerUtils.launchedEffect(linkEffect, state.linkEvent, composer)
        // The nullable pollingActive value is passed as is, so null is a distinct value from
        // false.
        val polling: Boolean? = state.pollingActive
        composer.startReplaceGroup(-1549272367)
        val pollingChanged: Boolean = composer.changedInstance(state) or composer.changedInstance(viewModel)
        var pollingValue = composer.rememberedValue()
        if (pollingChanged || pollingValue === empty) {
            pollingValue = PollingCoroutine(state, viewModel, null)
            composer.updateRememberedValue(pollingValue)
        }
        val pollingEffect = pollingValue as Function2<Any?, Any?, Any?>
        composer.endGroup(false)
        ComposerUtils.launchedEffect(pollingEffect, polling, composer)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = OnboardingRestart(state, viewModel, changed, 0)
    }
}

fun createStateFlow(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?): VerifyPhoneResponse {
    val saveLambda = SaveLambda(save)
    val autoSaver: VerifyPhoneResponse = Savers.autoSaver
    return VerifyPhoneResponse(3, saveLambda, restore, false)
}

fun FrameContent(viewModel: OnboardingViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(-202744858)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changedInstance(viewModel)) 4 else 2
    }
    // With a single parameter, the value 2 in the low two bits means viewModel is unchanged and no
    // forced recomposition is pending.
    if ((dirty and 3) == 2 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        OnboardingScreens.card(null, 0.0f, 0.0f, 0.0f, false, ComposableLambdaFactory.remember(1090482380, ParkingSectionRenderer(24, viewModel), composer), composer, 196608, 31)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = VerifyPhoneRequest(changed, 10, viewModel)
    }
}

fun getCameraOnAnimator(target: CameraMotion, config: AnimationConfig, composer: Composer, changed: Int): CameraAnimator {
    // Both operands are always evaluated, as with the composer's change tracking.
    val invalid: Boolean =
        (((changed and 0xe) xor 6) > 4 && composer.changed(target) || (changed and 6) == 4) or
            (((changed and 0x70) xor 0x30) > 32 && composer.changed(config) || (changed and 0x30) == 32)
    // The animator is kept across recompositions and replaced only when target or config changes.
    var animator = composer.rememberedValue()
    if (invalid || animator === ComposerConstants.empty) {
        animator = CameraAnimator(target, config)
        composer.updateRememberedValue(animator)
    }
    return animator as CameraAnimator
}

fun NextDayChargeLabel(chargeTime: String, composer: Composer, changed: Int) {
    composer.startRestartGroup(759412128)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changed(chargeTime)) 4 else 2
    }
    if ((dirty and 3) == 2 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // If the formatter returns null, the raw chargeTime is shown instead.
        val formatted: String? = WorkingHoursFormatter.formatWorkingHours(chargeTime)
        KeyValueRow("\u0421\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0437\u0430 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0434\u0435\u043d\u044c",
            formatted ?: chargeTime, composer, 6)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = TextRestart(changed, 12, chargeTime)
    }
}

/**
 * The matrix is changed in place and must hold at least 16 floats. Rotation is about the centre
 * (0.5, 0.5), not the origin: at 90 degrees the point (1, 0.5) maps to (0.5, 1).
 */
fun rotateTransform(matrix: FloatArray, degrees: Float) {
    Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
    Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f)
    Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
}

fun RadioButtonItem(label: String, selected: Boolean, composer: Composer, changed: Int) {
    composer.startRestartGroup(704719938)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changed(label)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedBoolean(selected)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val base = ColumnHeading.base
        val rowModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
        val verticalAlignment = Alignment.centerVertically
        val measurePolicy = LayoutPolicies.rowMeasurePolicy(Arrangement.spacedBy(10), verticalAlignment, composer, 54)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap()
        val materialized = ComposedModifierKt.materialize(rowModifier, composer)
        val factory = ComposeNodeCompanion.constructor
        // A node is created only on first insertion; on later passes the existing node is reused
        // and its values are updated below.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposerUtils.setNodeValue(ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composer)
        ComposerUtils.setNodeValue(ComposeNodeCompanion.setLocals, locals, composer)
        val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
        // The key hash is written only when the node is new or the stored hash differs.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            HashUtil.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        ComposerUtils.setNodeValue(ComposeNodeCompanion.setModifier, materialized, composer)
        val icon = if (selected) {
            RadioIcons.checked()
        } else {
            // The unchecked icon is built once and cached.
            var cached = ViewUtils.radioUncheckedIcon
            if (cached == null) {
                val builder = ImageVectorBuilder("Outlined.RadioButtonUnchecked",
                    24.0f, 24.0f, 24.0f, 24.0f,
                    0L, 0, false, 96)
                val fillType = VectorDefaults.fillType
                val fill = SolidBrush(Color.black)
                // Two subpaths, an outer circle of radius 10 and an inner one of radius 8 around
                // (12, 12), are drawn in opposite directions, so the inner circle stays unfilled
                // and a 2-unit ring remains.
                val path = PathStarts.startAt(12.0f, 2.0f)
                path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                path.close()
                path.moveTo(12.0f, 20.0f)
                path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                path.close()
                ImageVectorBuilder.addPath(builder, path.nodes, fill)
                cached = builder.build()
                ViewUtils.radioUncheckedIcon = cached
            }
            cached
        }
        val tint = if (selected) CardColors.accent else CardColors.secondaryText

        IconDisplay.icon(icon, null, androidx.compose.foundation.layout.c_2.l(base, 18), tint, composer, 432, 0)
        val textStyle = AppFonts.style(13, ColorTokens.regular)

        // The label's own change bits (bits 1-3 of dirty) pass straight through as the first
        // argument's bits.
        TextBlock.text(label, null, if (selected) CardColors.primaryText else CardColors.mutedText,
            0L, null, null, null, 0L, null, null, 0L,
            0, false, 0, 0, null, textStyle,
            composer, dirty and 0xe, 0, 65530)
        // This closes the node group opened by startReusableNode.
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = LabelRestart(label, selected, changed, 2)
    }
}

/**
 * This maps y to 1 - y about the centre line: y = 0.25 becomes 0.75, and x is unchanged.
 */
fun flipVertical(matrix: FloatArray) {
    Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
    Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
    Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
}

/**
 * The dialog's dismiss callback is onCall. Its change bits sit in bits 4-6 and are shifted down to
 * bits 1-3 because it is the first argument of alertDialog: dirty 0x20 (changed) becomes 4.
 */
fun MapContent(parkInfo: ParkContactInfo, onCall: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1196795230)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changed(parkInfo)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(onCall)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        val containerColor = CardColors.surface
        Dialogs.alertDialog(onCall, ContactDialogParts.confirmButton, null,
            ComposableLambdaFactory.remember(-210031976, DialogButtonContent(onCall, 14),
                composer), null, ContactDialogParts.title, ComposableLambdaFactory.remember(-488709003,
                PayoutContentLambda(parkInfo, onCall,
                    context), composer), null, containerColor, 0L, 0L, 0L, 0.0f,
            null, composer, ((dirty shr 3) and 0xe) or 0x61b0c30, 0)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ConsentPresenter(parkInfo, onCall, changed, 17)
    }
}

fun ParkingButton(
    modifier: Modifier,
    style: ButtonStyle,
    text: String,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // Bit 1 of changed1 means the modifier was left at its default and bit 2 means the style was.
    // A defaulted parameter is marked static in dirty, and its default value is only filled in
    // when the body runs.
    composer.startRestartGroup(1152491834)
    val defaultModifier = changed1 and 1
    var dirty: Int
    var actualModifier: Modifier
    if (defaultModifier != 0) {
        dirty = changed or 6
        actualModifier = modifier
    } else if ((changed and 6) == 0) {
        actualModifier = modifier
        dirty = changed or if (composer.changed(modifier)) 4 else 2
    } else {
        actualModifier = modifier
        dirty = changed
    }
    val defaultStyle = changed1 and 2
    var actualStyle: ButtonStyle
    if (defaultStyle != 0) {
        dirty = dirty or 0x30
        actualStyle = style
    } else if ((changed and 0x30) == 0) {
        actualStyle = style
        dirty = dirty or if (composer.changed(style)) 32 else 16
    } else {
        actualStyle = style
    }
    // The label is always the fixed one; the text argument is only passed on when the call is skipped.
    val dirtyAll = dirty or 0x180
    val actualText: String
    if ((dirtyAll and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        actualText = text
    } else {
        if (defaultModifier != 0) {
            actualModifier = ColumnHeading.base
        }
        if (defaultStyle != 0) {
            actualStyle = ButtonStyle.SECONDARY
        }
        val context = composer.consume(LocalContext) as Context
        val contactState = ComposerUtils.rememberUpdatedState(PhoneUpdater.contactInfo, composer)
        composer.startReplaceGroup(795969021)
        var showDialogValue = composer.rememberedValue()
        val empty = ComposerConstants.empty
        if (showDialogValue === empty) {
            showDialogValue = ComposerUtils.mutableStateOf(false, StateMarker.structuralPolicy)
            composer.updateRememberedValue(showDialogValue)
        }
        val showDialog = showDialogValue as MutableState
        composer.endGroup(false)
        composer.startReplaceGroup(795970782)
        val clickChanged: Boolean = composer.changed(contactState) or composer.changedInstance(context)
        var clickValue = composer.rememberedValue()
        if (clickChanged || clickValue === empty) {
            clickValue = StartupInitializer(context, contactState, showDialog, 1)
            composer.updateRememberedValue(clickValue)
        }
        val onClick = clickValue as () -> Unit
        composer.endGroup(false)
        composer.startReplaceGroup(795975189)
        val semanticsChanged: Boolean = ((dirtyAll and 0x380) == 256) or composer.changed(contactState)
        var semanticsValue = composer.rememberedValue()
        if (semanticsChanged || semanticsValue === empty) {
            semanticsValue = CaseLambda("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c", 21, contactState)
            composer.updateRememberedValue(semanticsValue)
        }
        val semanticsBlock = semanticsValue as (Any?) -> Unit
        composer.endGroup(false)
        val semanticModifier = SemanticsModifiers.semantics(actualModifier, false, semanticsBlock)
        // Which branch renders depends on the enum ordinal: 0 is the primary button, 1 the
        // secondary button, 2 a clickable text column. Any other value throws, so reordering or
        // adding ButtonStyle entries changes this mapping.
        val ordinal = actualStyle.ordinal
        val phoneState: StateHolder
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw HashUtil.unexpectedBranch(795977987, composer, false)
                }
                // Each style uses its own replace-group key, so switching style replaces the
                // subtree instead of reusing the old one.
                composer.startReplaceGroup(795987777)
                val clickableModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.f(
                        androidx.compose.foundation.layout.c_2.f(semanticModifier, 48, 0.0f, 2),
                        false, null, Role(0), onClick, 3
                    ),
                    0.0f, 6, 1
                )
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.center, Alignment.centerHorizontally, composer, 54)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ComposedModifierKt.materialize(clickableModifier, composer)
                val factory = ComposeNodeCompanion.constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerUtils.setNodeValue(ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composer)
                ComposerUtils.setNodeValue(ComposeNodeCompanion.setLocals, locals, composer)
                val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    HashUtil.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposerUtils.setNodeValue(ComposeNodeCompanion.setModifier, materialized, composer)

                val titleStyle = AppFonts.style(14, ColorTokens.emphasized)
                val titleColor = CardColors.linkText
                phoneState = contactState
                // The shifted bits come from the text slot, which is forced static, so this is
                // always 6 (static) for the first argument.
                TextBlock.text("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c", null,
                    titleColor, 0L, null, null, null,
                    0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composer, ((dirtyAll shr 6) and 0xe) or 0x180, 0, 65530)

                val phone: String = (phoneState.value as ParkContactInfo).displayPhone()
                val phoneStyle = AppFonts.style(12, ColorTokens.regular)
                TextBlock.text(phone, null, CardColors.secondaryText,
                    0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null,
                    phoneStyle, composer, 384, 0, 65530)

                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                phoneState = contactState
                composer.startReplaceGroup(-1094324698)
                AppButtons.secondaryButton("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c",
                    onClick, semanticModifier, ContactIcons.contactIcon(), false, composer, (dirtyAll shr 6) and 0xe, 16)
                composer.endGroup(false)
            }
        } else {
            phoneState = contactState
            composer.startReplaceGroup(-1094457688)
            AppButtons.primaryButton("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c",
                onClick, semanticModifier, ContactIcons.contactIcon(), false, false, composer, 0xe and (dirtyAll shr 6), 48)
            composer.endGroup(false)
        }
        // The state is remembered once with an initial value of false and lives as long as this
        // call site.
        if (showDialog.value as Boolean) {
            val info = phoneState.value as ParkContactInfo
            composer.startReplaceGroup(796005711)
            // The dismiss action is remembered with no keys because showDialog is the same state
            // object for the whole lifetime of this call site.
            var dismissValue = composer.rememberedValue()
            if (dismissValue === empty) {
                dismissValue = DismissAction(showDialog, 29)
                composer.updateRememberedValue(dismissValue)
            }
            val dismiss = dismissValue as () -> Unit
            composer.endGroup(false)

            // 48 is 0x30, which marks the dismiss callback as static for MapContent.
            MapContent(info, dismiss, composer, 48)
        }
        actualText = "\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c"
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Passing changed1 again on restart makes the defaulted parameters be treated as defaulted
        // once more.
        scope.block = ComposableCallback(actualModifier, actualStyle, actualText, changed, changed1, 2)
    }
}

fun DepositNotice(deposit: Double, remaining: Double?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-2119759912)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (composer.changedDouble(deposit)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changed(remaining)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // When remaining is null the suffix is empty, so the sentence runs straight from the
        // deposit amount to the full stop.
        val remainingText: String = (if (remaining == null) null else StringJoin.concat(", \u043f\u043e\u043a\u0430 \u043d\u0435 \u043d\u0430\u0431\u0435\u0440\u0451\u0442\u0441\u044f ", DisplayFormats.formatMoney(remaining, false))) ?: ""
        val s1 = "Залог не нужно вносить сразу: к суточному списанию добавляется ${DisplayFormats.formatMoney(deposit, false)}$remainingText. Вернём в течение 14 дней после сдачи машины по акту — за вычетом долга, штрафов и ущерба, если они будут."
        val textStyle = AppFonts.style(12, ColorTokens.regular)
        // Change bits of 0 leave the text's state uncertain, so it is compared on every pass.
        TextBlock.text(s1, null, CardColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = DepositRestart(deposit, changed, remaining)
    }
}

/**
 * The high-accuracy flag picks between the LocationRequest priorities 100 (high accuracy) and 102
 * (balanced power); interval must be at least 0 or the precondition throws.
 */
fun requestLocationUpdates(context: Context, intervalMillis: Long, highAccuracy: Boolean) {
    val priority = if (highAccuracy) 100 else 102

    Preconditions.checkArgument("intervalMillis must be greater than or equal to 0", intervalMillis >= 0L)
    Priorities.validate(priority)
    // The fastest interval is half the requested one: 10000 ms asks for updates every 10 s and
    // accepts them as often as every 5 s.
    var minUpdateIntervalMillis = intervalMillis / 2
    Preconditions.checkArgument(
        "minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
        minUpdateIntervalMillis == -1L || minUpdateIntervalMillis >= 0L
    )
    // Because the interval was checked to be at least 0, half of it is never -1 and never larger
    // than the interval, so the half value stays unchanged here.
    minUpdateIntervalMillis = if (minUpdateIntervalMillis == -1L) intervalMillis else if (priority != 105) min(minUpdateIntervalMillis, intervalMillis) else minUpdateIntervalMillis
    val locationRequest = LocationRequest(
        priority,
        intervalMillis,
        minUpdateIntervalMillis,
        max(0L, intervalMillis),
        Long.MAX_VALUE,
        Long.MAX_VALUE,
        Int.MAX_VALUE,
        0.0f,
        true,
        intervalMillis,
        0,
        0,
        false,
        WorkSource(null),
        null
    )
    val client = LocationServices.getClient(context)
    // Results arrive at GeoUpdatesReceiver through this broadcast, and a later call must use
    // request code 7101 to get the same PendingIntent back.
    val pending = getGeoUpdatePendingIntent(context, 7101)
    val builder = TaskCallBuilder.create()
    builder.body = LocationCallBody(pending, 8, locationRequest)
    builder.methodKey = 2417
    client.execute(1, builder.build())
}
