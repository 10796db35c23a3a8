package profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.Onboarding
import app.shift.ContentLambda
import app.shift.OnboardingSteps
import app.shift.PanelLambda
import app.shift.ShiftLambda
import app.shift.ShiftUiState
import app.shift.ShiftActions
import app.shift.ShiftItemSpacing
import app.shift.ShiftScreenModel
import app.shift.ShortageScreenContent
import app.shift.VerifyPhoneResponse
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.compose.KitSection
import app.ui.dispatch.ItemBody
import app.ui.screens2.unsafeCast

/* Parts of the shift list (ui/dispatch/CaseLambda case 19) that stand nowhere else in the build. */

object ProfileDimens {
    val spacing = ShiftItemSpacing
}

object TextRules {
    /** What may end a sentence: details ending so get no period added. */
    val sentenceEndings = listOf(".", "!", "?", "…")
}

/** The rental's restriction split into a title and the details after its first sentence. */
data class RestrictionText(val title: String, val details: String?)

/** The fact line looks of the loyalty card: the figures are set in the card's mono brand style. */
object FactStyle {
    val MONO = VerifyPhoneResponse.MONO_BRAND
    val MONO_POSITIVE = VerifyPhoneResponse.MONO_BRAND
}

/** Fixed items of the list: the stale-data note, the loading skeleton, waiting for an order. */
object ProfileSections {
    val stale: ComposableLambda = lambda { Column(content = ContentLambda.KitInsetUpdate) }
    val skeleton: ComposableLambda = lambda { KitSection(content = ContentLambda.SkeletonLarge) }
    val waiting: ComposableLambda = lambda {
        KitSection {
            Text("Ждём заказ", color = CardColors.White, style = AppFonts.createSecondaryTextStyle(15, FontWeight.W900))
        }
    }

    private fun lambda(body: @Composable LazyItemScope.() -> Unit): ComposableLambda = body.unsafeCast()
}

/** The error block of a list that has nothing loaded, with its retry. */
class ErrorContent(private val state: ShiftScreenModel, private val actions: ShiftActions, private val kind: Int) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = { ShortageScreenContent(kind, state, actions)(this) }
}

/** A booking under way: the steps to the car, opening the booking. */
class BookingContent(
    private val booking: Onboarding,
    private val state: ShiftScreenModel,
    private val actions: ShiftActions,
    private val kind: Int,
) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = { OnboardingSteps(actions.onOnboarding) }
}

/** The list's status header (state, driver, actions) or its action rows (driver, state, actions): app.shift.ShiftLambda. */
class ProfileSectionContent private constructor(lambda: ShiftLambda) : ItemBody() {
    constructor(state: ShiftScreenModel, driver: ShiftUiState, actions: ShiftActions) : this(ShiftLambda(state, driver, actions))
    constructor(driver: ShiftUiState, state: ShiftScreenModel, actions: ShiftActions) : this(ShiftLambda(driver, state, actions))

    override val content = lambda.content
}

/** The newcomer's steps to a car (kind 0) or the no-car prompt (kind 1): app.shift.PanelLambda. */
class PromptContent(actions: ShiftActions, kind: Int) : ItemBody() {
    override val content = PanelLambda(actions, kind).content
}
