/*
 * Renders one of two Compose screens from a single class whose private constructor packs
 * differently typed arguments into shared untyped slots, with a variant tag telling how to read
 * them back. Each public constructor fixes the variant and the slot order, and invoke dispatches
 * to the matching composable, which casts every slot back to its concrete type in that same order.
 * The account screen builds its texts from booking, user, check-result and busy state and passes
 * those holders to remembered click-handler objects. The promo sheet does the same with code,
 * error, promo, applied and applying state. The caller owns every MutableState; any change to one
 * recomposes the screen with new labels.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.driver.model.ActivePromoCode
import app.icons.AppIcons
import app.driver.model.DisplayFormats
import app.driver.model.Onboarding
import app.intervals.SectionLabel
import app.payout.ui.LinkStatus
import app.payout.ui.AppState as OnboardingState
import app.payout.ui.OnboardingViewModel
import app.onboarding.StateAction
import app.payout.ui.OnboardingAction
import app.payout.ui.PrimaryButton
import app.ui.support.UiHelpers
import app.ui.badge.StatusBadge
import app.ui.badge.model.BadgeKind
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CornerRadii
import app.ui.cards.SpacingDimens
import app.ui.screens.ModalSheet
import java.time.Instant
import kotlinx.coroutines.CoroutineScope

/**
 * Screen content shared by two screens: variant 0 draws the "account created" screen,
 * variant 1 draws the promo code bottom sheet. The state fields hold different values per variant.
 */
class ScreenContent private constructor(
    private val variant: Int,
    private val scope: CoroutineScope,
    private val extra: Any,
    private val target: Any,
    private val mainState: MutableState<*>,
    private val detailState: MutableState<*>,
    private val resultState: MutableState<*>,
    private val actionState: MutableState<*>,
    private val busyState: MutableState<*>
) {

    /**
     * Fixes variant 0 and stores exitRequested in extra, the view model in target, and then
     * booking, onboardingState, checkResult, carPickerRequested and checking in the five state
     * slots. AccountCreated reads the slots back in exactly this order, so reordering here means
     * reordering its casts too.
     */
    constructor(
        viewModel: OnboardingViewModel,
        scope: CoroutineScope,
        booking: MutableState<Onboarding?>,
        onboardingState: MutableState<OnboardingState>,
        checkResult: MutableState<Pair<Instant, LinkStatus>?>,
        carPickerRequested: MutableState<Boolean>,
        checking: MutableState<Boolean>,
        exitRequested: MutableState<Boolean>
    ) : this(0, scope, exitRequested, viewModel, booking, onboardingState, checkResult, carPickerRequested, checking)

    /**
     * Fixes variant 1 and stores the API service in extra, the callback in target, and then code,
     * error, promo, applied and applying in the five state slots. PromoCodeSheet reads the slots
     * back in this order.
     */
    constructor(
        onApplied: () -> Unit,
        scope: CoroutineScope,
        api: ApiService,
        code: MutableState<String>,
        error: MutableState<String?>,
        promo: MutableState<ActivePromoCode?>,
        applied: MutableState<Boolean>,
        applying: MutableState<Boolean>
    ) : this(1, scope, api, onApplied, code, error, promo, applied, applying)

    /**
     * As an operator, an instance can be called like a composable function, for example content(),
     * from inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Since the primary constructor is private and only the two constructors above call it,
        // variant is always 0 or 1, so the else branch is reached only with 1.
        when (variant) {
            0 -> AccountCreated()
            else -> PromoCodeSheet()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun AccountCreated() {
        // The casts to MutableState are unchecked because of generic erasure, so a slot holding
        // the wrong kind of state does not fail here but later, where its value is read. The cast
        // of target to the view model class is checked at runtime.
        val viewModel = target as OnboardingViewModel
        val booking = mainState as MutableState<Onboarding?>
        val onboardingState = detailState as MutableState<OnboardingState>
        val checkResult = resultState as MutableState<Pair<Instant, LinkStatus>?>
        val carPickerRequested = actionState as MutableState<Boolean>
        val checking = busyState as MutableState<Boolean>
        val exitRequested = extra as MutableState<Boolean>
        // The two Spacers with weight 1f split the free height equally, which centres the status
        // block between the top edge and the button group.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(CardColors.surface)
                    .border(2.dp, CardColors.accent.copy(alpha = 0.35f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = AppIcons.AccountCreated,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = CardColors.accent
                )
            }
            Text(
                text = "Аккаунт создан",
                modifier = Modifier.padding(top = 20.dp),
                color = CardColors.textPrimary,
                style = AppFonts.text(24, FontWeight.Bold)
            )
            // The message depends only on whether a booking exists, and the booking hint is
            // lowercased before it is inserted mid-sentence.
            Text(
                text = if (booking.value != null) "Машина забронирована. Дочитайте документы и приезжайте в парк — при выдаче сотрудник парка привяжет аккаунт к вашему профилю в Яндекс Про." else "Выберите машину и забронируйте её: ${UiHelpers.bookingHint.lowercase()}. При выдаче сотрудник парка привяжет аккаунт к вашему профилю в Яндекс Про — откроются баланс, аренда и штрафы. Уже работаете в парке? Нажмите «Проверить снова».",
                modifier = Modifier.padding(top = 10.dp),
                color = CardColors.textSecondary,
                textAlign = TextAlign.Center,
                style = AppFonts.text(14, FontWeight.Normal)
            )
            // The login is shown when known, otherwise the phone number
            val userLabel = onboardingState.value.user?.email ?: onboardingState.value.user?.phone
            // When the user has neither an email nor a phone, or there is no user at all, the chip
            // is left out entirely.
            if (userLabel != null) {
                Text(
                    text = userLabel,
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .clip(RoundedCornerShape(CornerRadii.chip))
                        .background(CardColors.surface)
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    color = CardColors.textMuted,
                    style = AppFonts.code(12, FontWeight.Normal)
                )
            }
            // Reading the state into a local val lets Kotlin smart-cast it to non-null, which it
            // cannot do with the state's value property directly.
            val selectedBooking = booking.value
            if (selectedBooking != null) {
                ModalSheet(selectedBooking, Modifier.padding(top = 18.dp))
            }
            val lastCheck = checkResult.value
            if (lastCheck != null) {
                // The pair splits into the time of the check and its LinkStatus.
                val (at, result) = lastCheck
                // Only FAILED gets the connection-error wording and, below, the error colour.
                // Every other LinkStatus is shown as a finished check that found no link.
                val message = when (result) {
                    LinkStatus.FAILED -> "Нет соединения — не удалось проверить в ${DisplayFormats.formatTime(at)}. Повторите позже."
                    else -> "Проверено в ${DisplayFormats.formatTime(at)} — привязки пока нет."
                }
                Text(
                    text = message,
                    modifier = Modifier.padding(top = 16.dp),
                    color = if (result == LinkStatus.FAILED) CardColors.error else CardColors.textMuted,
                    textAlign = TextAlign.Center,
                    style = AppFonts.text(12, FontWeight.Normal)
                )
            }
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp)
            ) {
                // The handler is remembered with carPickerRequested as its key, so the same object
                // is kept across recompositions and is rebuilt only if another state holder is
                // passed in.
                PrimaryButton(
                    label = if (booking.value != null) "Продолжить оформление" else "Выбрать машину",
                    onClick = remember(carPickerRequested) { StateAction(carPickerRequested, 8) }
                )
                // While checking is true the label switches to the in-progress text. The
                // remembered handler is keyed on scope and viewModel only, so it keeps the
                // checking and checkResult holders it received first.
                OnboardingAction(
                    label = if (checking.value) "Проверяем…" else "Проверить снова",
                    onClick = remember(scope, viewModel) { RecheckAction(scope, checking, viewModel, checkResult, 0) }
                )
                StatusBadge(Modifier.align(Alignment.CenterHorizontally), BadgeKind.LINK)
                // Without keys, this handler is created once per composition and keeps the
                // exitRequested holder it saw first.
                val onExit = remember { StateAction(exitRequested, 9) }
                // heightIn comes before clickable, so the touch target is at least 48dp tall.
                // wrapContentHeight then centres the text vertically inside that area.
                Text(
                    text = "Выйти",
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable(onClick = onExit)
                        .wrapContentHeight(),
                    color = CardColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppFonts.text(13, FontWeight.Medium)
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun PromoCodeSheet() {
        // These casts mirror the slot order of the second constructor. As in AccountCreated, the
        // generic state casts are unchecked, while the cast of target to a function type is
        // checked.
        val onApplied = target as () -> Unit
        val api = extra as ApiService
        val code = mainState as MutableState<String>
        val error = detailState as MutableState<String?>
        val promo = resultState as MutableState<ActivePromoCode?>
        val applied = actionState as MutableState<Boolean>
        val applying = busyState as MutableState<Boolean>
        // imePadding keeps the sheet content above the soft keyboard while the code field has
        // focus.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(horizontal = SpacingDimens.screenPadding.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text(
                text = "Промокод",
                color = CardColors.textPrimary,
                style = AppFonts.text(21, FontWeight.Bold)
            )
            Text(
                text = "Скидка начнёт действовать со следующего списания за аренду. Размер скидки и на сколько списаний её хватит — покажем после применения.",
                color = CardColors.textMuted,
                style = AppFonts.text(13, FontWeight.Normal)
            )
            // The placeholder and the text field sit in the same Box with start-centred alignment,
            // so the hint shows exactly where the typed code begins. The field is drawn on top of
            // it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clip(RoundedCornerShape(CornerRadii.field))
                    .background(CardColors.surface)
                    .border(1.dp, CardColors.accent.copy(alpha = 0.3f), RoundedCornerShape(CornerRadii.field))
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Placeholder while the field is empty
                if (code.value.length == 0) {
                    Text(
                        text = "КОД",
                        color = CardColors.textHint,
                        style = AppFonts.code(20, FontWeight.SemiBold)
                    )
                }
                // The keyboard asks for upper-case characters with no autocorrect and a Done
                // action, and singleLine keeps the code on one line.
                BasicTextField(
                    value = code.value,
                    onValueChange = remember { InputFieldUpdater(code, error as MutableState<Boolean?>, 4) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = AppFonts.code(20, FontWeight.SemiBold).copy(color = CardColors.textPrimary),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        autoCorrectEnabled = false,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(CardColors.accent)
                )
            }
            // The already active promo code is shown only while nothing was just applied and there is no error
            val activePromo = promo.value.takeIf { it != null && !applied.value && error.value == null }
            // describe() on the active promo supplies the summary inside the positive label.
            if (activePromo != null) {
                val summary = activePromo.describe()
                SectionLabel(
                    "Активен «" + activePromo.code + "»: " + summary + ". Скидка уже учтена в ближайшем списании.",
                    AlertType.POSITIVE
                )
            }
            // This label and the active-promo label exclude each other, because the one above
            // requires applied to be false. If no promo is stored, the suffix is empty and only
            // the base text shows.
            if (applied.value) {
                val suffix = promo.value?.let { ": " + it.describe() } ?: ""
                SectionLabel("Промокод применён" + suffix, AlertType.POSITIVE)
            }
            // Copying the value into a local again allows the smart cast to a non-null String.
            val errorMessage = error.value
            if (errorMessage != null) {
                SectionLabel(errorMessage, AlertType.NEGATIVE)
            }
            // The button is enabled only when the trimmed code is non-empty and nothing is being
            // applied. For example, "  " trims to "" and leaves the button disabled, and "AB1"
            // enables it while applying is false.
            PrimaryButton(
                label = if (applying.value) "Применяем…" else "Применить",
                onClick = remember(scope, api, onApplied) {
                    // The handler gets the state holders themselves, not their current values. It
                    // is rebuilt only when scope, api or onApplied change.
                    PromoCodeAction(onApplied, scope, api, code, applying, error, applied, promo)
                },
                enabled = code.value.trim().isNotEmpty() && !applying.value
            )
        }
    }
}
