/*
 * Draws one of four Compose screen fragments: an alternative-login sheet, an onboarding list, a
 * bank-card block or a booking status block. Each constructor stores its own arguments in the same
 * untyped fields and sets kind, and invoke casts those fields back by kind. So the
 * field-to-argument mapping of each constructor must match the casts in its branch, or invoke
 * throws ClassCastException. The three invoke arguments are taken as a layout scope, the composer
 * and an Int change mask, in that order. Lambdas built during invoke are stored through the
 * composer and reused until one of their inputs reports a change.
 */
package app.auth

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.bank.CardBindingViews
import app.bank.CardScreenAction
import app.bank.CardUiState
import app.bank.CardViewModel
import app.bank.ui.CardWidgets
import app.booking.BookingUiState
import app.booking.ui.BookingDeadlineContent
import app.cars.CarSelection
import app.cars.CarViews
import app.common.CommonHelpers
import app.common.HolderConfirmation
import app.driver.model.Booking
import app.driver.model.BookingFormatting
import app.driver.model.CardExpiry
import app.driver.model.CardStatus
import app.driver.model.CatalogCar
import app.driver.model.ParkContactInfo
import app.onboarding.OnboardingListContent
import app.booking.OnboardingUiState
import app.payout.ui.OnboardingViewModel
import app.support.ContactClickAction
import app.support.SupportActions
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens
import app.ui.cards.TextStyles
import app.ui.components.StatusViews
import app.ui.semantics.SemanticsBlock
import app.ui.support.UiHelpers
import java.time.Instant

/**
 * Shared content lambda for several screens; [kind] selects which content is drawn.
 */
class ScreenContent2 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Chooses the invoke branch. The constructors set 0, 1, 2 or 3, and the else branch draws kind
     * 3 (and would catch any other value).
     */
    val kind: Int
    /**
     * Holds a different argument per constructor: onDismiss for kind 0, onBack for 1,
     * onFirstAction for 2 and the booking deadline for 3.
     */
    val primary: Any?
    val model: Any?
    val secondary: Any?
    val context: Context
    /**
     * Holds supportActions for kind 1, onEmailLogin for 0, onDebtAction for 2 and the
     * expanded-state holder for 3. The name does not match the kind 1 and kind 3 contents.
     */
    val onAction: Any?
    val holder: Any?

    constructor(
        onBack: () -> Unit,
        supportActions: SupportActions,
        context: Context,
        carSelection: CarSelection,
        viewModel: OnboardingViewModel,
        uiState: OnboardingUiState,
    ) {
        // Onboarding list content. The six arguments are later passed on unchanged, in this order,
        // to OnboardingListContent.
        kind = 1
        primary = onBack
        model = viewModel
        secondary = uiState
        this.context = context
        onAction = supportActions
        holder = carSelection
    }

    /**
     * Alternative-login sheet: an email/password button, a caption, a divider and a button that
     * calls the park phone shown in contactState.
     */
    constructor(
        scope: Z6.c_2,
        sheetState: v0.z2_2,
        onDismiss: () -> Unit,
        onEmailLogin: () -> Unit,
        contactState: z0.U_2,
        context: Context,
    ) {
        kind = 0
        model = scope
        secondary = sheetState
        primary = onDismiss
        onAction = onEmailLogin
        holder = contactState
        this.context = context
    }

    /**
     * Booking status block. nowState supplies the current Instant used both for the 30-minute
     * closeness check and for the time-left text.
     */
    constructor(
        bookingState: BookingUiState,
        booking: Booking?,
        deadline: Instant?,
        nowState: z0.U_2,
        context: Context,
        expandedState: z0.U_2,
    ) {
        kind = 3
        model = bookingState
        secondary = booking
        primary = deadline
        holder = nowState
        this.context = context
        onAction = expandedState
    }

    /**
     * Bank-card block. card may be null, in which case only the header row is drawn.
     */
    constructor(
        card: CardStatus?,
        cardState: CardUiState,
        cardViewModel: CardViewModel,
        context: Context,
        onFirstAction: () -> Unit,
        onDebtAction: () -> Unit,
    ) {
        kind = 2
        model = card
        secondary = cardState
        holder = cardViewModel
        this.context = context
        primary = onFirstAction
        onAction = onDebtAction
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Marker compared with values read back from the composer. A cached slot equal to it means
        // nothing has been stored yet, so the lambda or semantics block is built and stored.
        val empty = z0.l_2.a
        val context = this.context
        when (kind) {
            0 -> {
                val column = p1 as d0.y
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                // The mask is ANDed with 0x11, and drawing is skipped only if the result is
                // exactly 16 and composer.y() is true. For example, 16 & 17 = 16 can skip, while
                // 17 & 17 = 17 always draws. All four branches use the same test.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val modifier = L0.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val screenPadding = SpacingDimens.screenPadding
                    val smallGap = 4f
                    // The horizontal padding is screenPadding plus 4. If screenPadding were 16,
                    // the sheet content would be inset 20 on each side.
                    val horizontalPadded = androidx.compose.foundation.layout.a_2.k(fullWidth, screenPadding + smallGap, 0.0f, 2)
                    val mediumGap = 8f
                    val padded = androidx.compose.foundation.layout.a_2.m(horizontalPadded, 0.0f, mediumGap, 0.0f, 28f, 5)
                    val columnPolicy = d0.v_2.a(d0.j.c, L0.b_2.m, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = L0.a_2.d(padded, composer)
                    // Layout node for the sheet column
                    val constructor = k1.j.b
                    // When composer.O is true, a new layout node is created with constructor.
                    // Otherwise the existing node is reused. The measure policy, local map and
                    // modifier are then written to it in this order.
                    composer.V()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.e0()
                    }
                    z0.d_2.V(k1.j.f, columnPolicy, composer)
                    z0.d_2.V(k1.j.e, localMap, composer)
                    val setHash = k1.j.g
                    // The composite key hash is written when a node is being created or when the
                    // stored hash no longer equals keyHash.
                    if (composer.O || composer.H() != keyHash) {
                        CommonHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setHash)
                    }
                    z0.d_2.V(k1.j.d, materialized, composer)
                    val titleStyle = TextStyles.sectionTitle
                    val primaryText = CardColors.textPrimary
                    val titleModifier = androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 0.0f, 0.0f, 18f, 7)
                    composer.R(-1864740230)
                    var titleSemantics = composer.H()
                    // The title semantics block has no change inputs. It is created once, when the
                    // slot is empty, and the same instance is reused on every later invocation.
                    if (titleSemantics === empty) {
                        titleSemantics = SemanticsBlock(16)
                        composer.b0(titleSemantics)
                    }
                    val titleProperties = titleSemantics as (Any?) -> Unit
                    composer.q(false)
                    v0.M2_2.b("Другие способы входа",
                        r1.m_2.b(titleModifier, false, titleProperties), primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 390, 1572864, 65528)
                    // Cached "Outlined.Email" icon, built on first use
                    var emailIcon = s3.c_2.a
                    // The icon is kept in the shared static field s3.c_2.a. The path is built only
                    // while that field is null, so later invocations, and any other code reading
                    // the field, reuse the same object.
                    if (emailIcon == null) {
                        val builder = Y0.e("Outlined.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = Y0.G_2.a
                        val black = S0.u_2.b
                        val fill = S0.X_2(black)
                        val path = o5.d_2.a(22.0f, 6.0f)
                        path.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.m(4.0f, 4.0f)
                        path.i(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.w(12.0f)
                        path.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.l(16.0f)
                        path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.m(22.0f, 6.0f)
                        path.f()
                        path.o(20.0f, 6.0f)
                        path.n(-8.0f, 5.0f)
                        path.n(-8.0f, -5.0f)
                        path.l(16.0f)
                        path.f()
                        path.o(20.0f, 18.0f)
                        path.m(4.0f, 18.0f)
                        path.m(4.0f, 8.0f)
                        path.n(8.0f, 5.0f)
                        path.n(8.0f, -5.0f)
                        path.w(10.0f)
                        path.f()
                        // The path commands built above are added to the builder with a solid
                        // fill. The built result is what is cached and passed to the button.
                        Y0.e.a(builder, path.a, fill)
                        emailIcon = builder.b()
                        s3.c_2.a = emailIcon
                    }
                    composer.R(-1864734296)
                    val scope = model as Z6.c_2
                    val scopeChanged = composer.i(scope)
                    val sheetState = secondary as v0.z2_2
                    // Change flags are ORed across scope, sheet state and both callbacks. A change
                    // in any one of them rebuilds the click action.
                    val sheetChanged = scopeChanged or composer.g(sheetState)
                    val onDismiss = primary as () -> Unit
                    val dismissChanged = sheetChanged or composer.g(onDismiss)
                    val onEmailLogin = onAction as () -> Unit
                    val loginChanged = dismissChanged or composer.g(onEmailLogin)
                    var emailClick = composer.H()
                    if (loginChanged || emailClick === empty) {
                        // LoginSheetAction gets the sheet scope, sheet state and both callbacks,
                        // plus a trailing 0. The action is rebuilt only on an input change or an
                        // empty slot.
                        emailClick = LoginSheetAction(scope, sheetState, onDismiss, onEmailLogin, 0)
                        composer.b0(emailClick)
                    }
                    val onEmailClick = emailClick as () -> Unit
                    composer.q(false)
                    // The email-login button uses the cached click action and the cached email
                    // icon.
                    UiHelpers.PrimaryButton("Войти по почте и паролю",
                        onEmailClick, null, emailIcon, false, composer, 6, 20)
                    val captionStyle = TextStyles.caption
                    val secondaryText = CardColors.textSecondary
                    v0.M2_2.b("Для тех, кто заводил аккаунт с паролем раньше.",
                        androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, mediumGap, 0.0f, 0.0f, 13), secondaryText, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 438, 1572864, 65528)
                    val dividerColor = CardColors.divider
                    v0.c1_2.c(androidx.compose.foundation.layout.a_2.k(modifier, 0.0f, 20f, 1), 0.0f, dividerColor, composer, 390, 2)
                    v0.M2_2.b("Потеряли телефон или SIM?",
                        null, primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.subtitle, composer,
                        390, 1572864, 65530)
                    v0.M2_2.b("Позвоните в парк — поможем войти и защитим аккаунт.",
                        androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, smallGap, 0.0f, 14f, 5), secondaryText, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 438, 1572864, 65528)
                    val contactState = holder as z0.U_2
                    // The button label comes from displayPhone() on the current contactState
                    // value. That value must be a ParkContactInfo or the cast throws.
                    val phoneText = (contactState.value as ParkContactInfo).displayPhone()
                    val phoneIcon = s6.g_2.d()
                    composer.R(-1864697422)
                    val contactChanged = composer.g(contactState)
                    var phoneSemantics = composer.H()
                    if (contactChanged || phoneSemantics === empty) {
                        // Phone semantics capture contactState and are rebuilt only when that
                        // holder object itself changes, or when the slot is empty.
                        phoneSemantics = ParkPhoneSemantics(contactState, 0)
                        composer.b0(phoneSemantics)
                    }
                    val phoneProperties = phoneSemantics as (Any?) -> Unit
                    composer.q(false)
                    val phoneModifier = r1.m_2.b(modifier, false, phoneProperties)
                    composer.R(-1864699988)
                    // The call action depends on both context and contactState. ContactClickAction
                    // is built with a trailing 2, unlike the 0 passed to LoginSheetAction above.
                    val callChanged = composer.i(context) or composer.g(contactState)
                    var callClick = composer.H()
                    if (callChanged || callClick === empty) {
                        callClick = ContactClickAction(context, contactState, 2)
                        composer.b0(callClick)
                    }
                    val onCallClick = callClick as () -> Unit
                    composer.q(false)
                    UiHelpers.PrimaryButton(phoneText, onCallClick, phoneModifier, phoneIcon, false, composer, 0, 16)
                    composer.q(true)
                }
            }
            1 -> {
                val screenScope = p1 as d0.s_2
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val screenPadding = SpacingDimens.screenPadding
                    // Content padding is screenPadding on both sides, 12 on top and 28 at the
                    // bottom. Items are spaced by sectionGap.
                    val contentPadding = d0.g0_2(screenPadding, 12f, screenPadding, 28f)
                    val top = d0.j.a
                    val arrangement = d0.j.g(SpacingDimens.sectionGap)
                    composer.R(-1159358965)
                    val backChanged = composer.g(primary as () -> Unit) or composer.i(model as OnboardingViewModel)
                    val uiState = secondary as OnboardingUiState
                    // Six inputs feed the change check: onBack, the view model, uiState, context,
                    // supportActions and carSelection. A change in any of them creates a new
                    // OnboardingListContent.
                    val stateChanged = backChanged or composer.i(uiState) or composer.i(context)
                    val supportActions = onAction as SupportActions
                    val supportChanged = stateChanged or composer.i(supportActions)
                    val carSelection = holder as CarSelection
                    val selectionChanged = supportChanged or composer.g(carSelection)
                    var listContent = composer.H()
                    if (selectionChanged || listContent === empty) {
                        val viewModel = model as OnboardingViewModel
                        val onBack = primary as () -> Unit
                        // The fields are cast back to the same types and order as the kind 1
                        // constructor, so the list content sees exactly the values passed in.
                        listContent = OnboardingListContent(onBack, supportActions, context, carSelection, viewModel, uiState)
                        composer.b0(listContent)
                    }
                    val content = listContent as (Any?) -> Unit
                    composer.q(false)
                    // fillMaxSize, the padding, the vertical arrangement and the cached content
                    // lambda are handed to the list call together.
                    a.a_2.e(fillMaxSize, null, contentPadding, false, arrangement, null, null, false, content, composer, 24582, 234)
                }
            }
            2 -> {
                val column = p1 as d0.y
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val modifier = L0.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val centerVertically = L0.b_2.k
                    // The header row spaces its children 10 apart and centres them vertically.
                    val rowPolicy = d0.k0_2.b(d0.j.g(10f), centerVertically, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = L0.a_2.d(fullWidth, composer)
                    // Layout node for the card header row
                    val constructor = k1.j.b
                    composer.V()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = k1.j.f
                    z0.d_2.V(setMeasurePolicy, rowPolicy, composer)
                    val setLocalMap = k1.j.e
                    z0.d_2.V(setLocalMap, localMap, composer)
                    val setHash = k1.j.g
                    if (composer.O || composer.H() != keyHash) {
                        CommonHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = k1.j.d
                    z0.d_2.V(setModifier, materialized, composer)
                    val rowScope = d0.n0_2.a
                    val cardIcon = s0.a_2.d()
                    val card = model as CardStatus?
                    val iconTint: Long
                    // The accent tint is used only for a non-null, linked card. A null card and an
                    // unlinked card both get the secondary text colour.
                    if (card != null && card.isLinked) {
                        iconTint = CardColors.accent
                    } else {
                        iconTint = CardColors.textSecondary
                    }
                    v0.T0_2.a(cardIcon, null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), iconTint, composer, 432, 0)
                    // The text column takes the row's remaining width, so the status badge after
                    // it sits at the right.
                    val textModifier = rowScope.a(modifier, 1.0f, true)
                    val columnPolicy = d0.v_2.a(d0.j.g(2f), L0.b_2.m, composer, 6)
                    val innerKeyHash = composer.P
                    val innerLocalMap = composer.n()
                    val innerMaterialized = L0.a_2.d(textModifier, composer)
                    // Layout node for the text column inside the row
                    composer.V()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.e0()
                    }
                    z0.d_2.V(setMeasurePolicy, columnPolicy, composer)
                    z0.d_2.V(setLocalMap, innerLocalMap, composer)
                    if (composer.O || composer.H() != innerKeyHash) {
                        CommonHelpers.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setHash)
                    }
                    z0.d_2.V(setModifier, innerMaterialized, composer)
                    val semiBold = y1.z_2.h
                    val labelStyle = AppFonts.textStyle(11, semiBold)
                    v0.M2_2.b("БАНКОВСКАЯ КАРТА",
                        null, CardColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                        390, 0, 65530)
                    val cardState = secondary as CardUiState
                    val statusText: String
                    // There are three cases. A null card shows that the status is unavailable. A
                    // linked card shows its number and expiry. An unlinked card shows a waiting
                    // message while awaitingBank is true, and "not linked" otherwise.
                    if (card == null) {
                        statusText = "Статус недоступен"
                    } else if (card.isLinked) {
                        val lastDigits = card.lastDigits
                        // An empty or null lastDigits falls back to the word "карта". If
                        // lastDigits is "4821" and CardExpiry.format returns "09/27", the status
                        // reads "•• 4821 · до 09/27".
                        val numberText = if (lastDigits != null && lastDigits.length != 0) "•• " + lastDigits
                        else "карта"
                        val expiry = CardExpiry.format(card.expiry)
                        // When CardExpiry.format returns null, no expiry suffix is added and only
                        // the number part is shown.
                        val expirySuffix = if (expiry != null) " · до " + expiry else ""
                        statusText = CommonHelpers.concat(numberText, expirySuffix)
                    } else {
                        statusText = if (cardState.awaitingBank) "Ждём ответ банка…"
                        else "Не привязана"
                    }
                    val statusStyle = AppFonts.textStyle(14, semiBold)
                    v0.M2_2.b(statusText, null, CardColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle,
                        composer, 384, 0, 65530)
                    composer.q(true)
                    // Debt is checked first, so a linked card with a debt shows the warning badge,
                    // not the "linked" badge. An unlinked non-null card gets the neutral badge.
                    if (card != null && card.isLinked && card.debt != null) {
                        composer.R(211622275)
                        StatusViews.StatusBadge("Есть долг", null, AlertType.WARNING, null, composer,
                            390, 10)
                        composer.q(false)
                    } else if (card != null && card.isLinked) {
                        composer.R(211624996)
                        StatusViews.StatusBadge("Привязана", null, AlertType.POSITIVE,
                            null, composer, 390, 10)
                        composer.q(false)
                    } else if (card != null) {
                        composer.R(211627530)
                        StatusViews.StatusBadge("Нужна для выдачи",
                            null, AlertType.NEUTRAL, null, composer, 390, 10)
                        composer.q(false)
                    } else {
                        // A null card still runs the same pair of composer calls with its own key,
                        // but draws no badge.
                        composer.R(-2029417300)
                        composer.q(false)
                    }
                    composer.q(true)
                    // The card preview, actions, debt notice, progress, confirmation row, bind
                    // button and error are drawn only for a non-null card.
                    if (card != null) {
                        CardWidgets.CardPreview(card, null, false, false, composer, 0, 14)
                        val cardInfo = cardState.cardInfo()
                        composer.R(1481993605)
                        val cardViewModel = holder as CardViewModel
                        val consentChanged = composer.i(cardViewModel) or composer.i(context)
                        var consentClick = composer.H()
                        if (consentChanged || consentClick === empty) {
                            // The consent action is rebuilt when the view model or context
                            // changes. It is built with a trailing 1.
                            consentClick = CardScreenAction(cardViewModel, context, 1)
                            composer.b0(consentClick)
                        }
                        val onConsentClick = consentClick as () -> Unit
                        composer.q(false)
                        composer.R(1481995921)
                        val openChanged = composer.i(cardViewModel)
                        var openConsent = composer.H()
                        if (openChanged || openConsent === empty) {
                            // The bound reference to openCardConsent is cached and replaced only
                            // when a different view model instance is passed.
                            openConsent = cardViewModel::openCardConsent
                            composer.b0(openConsent)
                        }
                        composer.q(false)
                        val onOpenConsent = openConsent as () -> Unit
                        // primary, the constructor's onFirstAction, is passed as the third
                        // callback. isLoading comes from the card state.
                        CardBindingViews.CardActions(card, cardInfo, cardState.isLoading, onConsentClick, onOpenConsent, primary as () -> Unit, false, composer, 0, 64)
                        // onAction here is the onDebtAction from the kind 2 constructor.
                        CardWidgets.DebtNotice(card, onAction as () -> Unit, composer, 0)
                        CardWidgets.BindingProgress(cardState, composer, 0)
                        composer.R(1482001485)
                        val holderConfirm = cardState.holderConfirm
                        // The holder confirmation row is shown only when holderConfirm says
                        // confirmation is required for this card. Its toggle calls
                        // setHolderConfirmed on the view model.
                        if (holderConfirm.isRequired(card)) {
                            composer.R(1482004756)
                            val confirmChanged = composer.i(cardViewModel)
                            var setConfirmed = composer.H()
                            if (confirmChanged || setConfirmed === empty) {
                                setConfirmed = cardViewModel::setHolderConfirmed
                                composer.b0(setConfirmed)
                            }
                            composer.q(false)
                            val onConfirmedChange = setConfirmed as (Boolean) -> Unit
                            HolderConfirmation.HolderConfirmRow(holderConfirm.confirmed, onConfirmedChange, composer, 0)
                        }
                        composer.q(false)
                        // The label says "replace" for a linked card and "link" for an unlinked
                        // one. Both start the same startCardBinding flow.
                        val bindText = if (card.isLinked)
                            "Заменить карту"
                        else "Привязать карту"
                        composer.R(1482010514)
                        val bindChanged = composer.i(cardViewModel)
                        var startBinding = composer.H()
                        if (bindChanged || startBinding === empty) {
                            startBinding = cardViewModel::startCardBinding
                            composer.b0(startBinding)
                        }
                        composer.q(false)
                        // The bind button is enabled only when holderConfirm.canBind(card) returns
                        // true.
                        UiHelpers.PrimaryButton(bindText, startBinding as () -> Unit, null, null, holderConfirm.canBind(card), composer, 0, 12)
                        CardWidgets.ErrorMessage(cardState.error, composer, 0)
                    }
                }
            }
            else -> {
                val column = p1 as d0.y
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val bookingState = model as BookingUiState
                    val car = bookingState.car
                    composer.R(570037813)
                    // The car summary is drawn only when the booking state has a car.
                    if (car != null) {
                        val companion = CatalogCar.Companion
                        CarViews.CarSummary(car, composer, 8)
                    }
                    composer.q(false)
                    val booking = secondary as Booking?
                    if (booking != null && booking.isExpired) {
                        composer.R(491400454)
                        val noteStyle = AppFonts.textStyle(13, y1.z_2.f)
                        v0.M2_2.b("Срок брони вышел. Сотрудник парка завершает выдачу",
                            null, CardColors.textTertiary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle,
                            composer, 6, 0, 65530)
                        composer.q(false)
                    } else {
                        val deadline = primary as Instant?
                        if (deadline != null) {
                            composer.R(491684724)
                            val nowState = holder as z0.U_2
                            val now = nowState.value as Instant
                            // Within 30 minutes of the deadline
                            val closeToDeadline = deadline.epochSecond - now.epochSecond <= 1800L
                            val timeText: String?
                            if (booking != null) {
                                val current = nowState.value as Instant
                                // The time-left text reads nowState.value again instead of reusing
                                // now. Without a booking the text is null and an empty string is
                                // drawn.
                                timeText = BookingFormatting.timeLeftText(booking, current)
                            } else {
                                timeText = null
                            }
                            val shownText = timeText ?: ""
                            val noteStyle = AppFonts.textStyle(13, y1.z_2.f)
                            v0.M2_2.b(shownText, null, CardColors.textTertiary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, noteStyle, composer, 0, 0, 65530)
                            val expandedState = onAction as z0.U_2
                            // BookingDeadlineContent receives the closeness flag, the deadline,
                            // context, the now holder and the expanded-state holder, and is drawn
                            // inside a highlight box.
                            StatusViews.HighlightBox(null, H0.c_2.b(233012240, BookingDeadlineContent(closeToDeadline, deadline, context, nowState, expandedState), composer), composer, 48,
                                1)
                            composer.q(false)
                        } else {
                            composer.R(493557713)
                            composer.q(false)
                        }
                    }
                    // Once the booking has a handover act, no inspection badge is drawn. Otherwise
                    // the badge reflects isInspectionDone(): ready to sign when it is true,
                    // waiting for the handover inspection when it is false.
                    if (booking?.handoverAct != null) {
                        composer.R(493693989)
                        composer.q(false)
                    } else if (bookingState.isInspectionDone()) {
                        composer.R(493765475)
                        StatusViews.StatusBadge("Осмотр внесён — можно подписывать",
                            null, AlertType.POSITIVE, null, composer, 390, 10)
                        composer.q(false)
                    } else {
                        composer.R(493880113)
                        StatusViews.StatusBadge("Ждём осмотра при выдаче",
                            null, AlertType.INFO, null, composer, 390, 10)
                        composer.q(false)
                    }
                }
            }
        }
    }
}
