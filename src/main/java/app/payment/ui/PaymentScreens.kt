/*
 * Compose UI for topping up a balance. TopUpScreen gets a TopUpViewModel, collects its state flow
 * and switches on state.screen to pick one of five screens: the entry form, the bank wait,
 * processing, failure or success. The form draws fields from TopUpUiState and passes every tap or
 * keystroke back to the view model (onAmountInput, selectAmount, selectMethod, startPayment); the
 * new state then flows back in through collectAsState. When state.paymentUrl becomes non-null,
 * TopUpScreen opens it with an ACTION_VIEW intent and then calls onPaymentPageOpened.
 */
package app.payment.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.payout.ui.ViewModelFactory
import app.driver.model.DisplayFormats
import app.driver.model.PaymentMethod
import screen.ScreenContainer
import style.ActionStyle
import support.SupportLink
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.text.font.FontWeight
import app.screens2.InfoCard
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors as ColorTokens
import app.ui.cards.KitRadii as Radii
import app.ui.cards.SpacingDimens

// Quick top-up amounts offered as chips.
val presetAmounts = listOf(1000.0, 2000.0, 5000.0)

/**
 * Entry form. The text field, the shortfall hint, the method cards and the rate line all read from
 * state, so nothing is kept locally. Parsing the amount is left to the view model, which exposes
 * the result as parsedAmount.
 */
@Composable
fun TopUpForm(state: TopUpUiState, viewModel: TopUpViewModel, onClose: () -> Unit) {
    // imePadding comes before verticalScroll, so the column first shrinks above the on-screen
    // keyboard and its content then scrolls within the space that is left. Without it, the lower
    // fields and the pay button could end up under the keyboard.
    Column(
        modifier = Modifier.fillMaxSize().imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = SpacingDimens.BaseSpacing.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(SpacingDimens.SmallSpacing.dp),
    ) {
        // The title and the close button share one Box. The inner full-width Box pushes the button
        // to the end, so the title stays centered on the screen whatever the button's width.
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "Пополнение баланса",
                color = ColorTokens.textPrimary,
                style = AppFonts.createSecondaryTextStyle(22, FontWeight.Black),
            )
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                CloseButton(onClose)
            }
        }
        InfoCard {
            // The field shows state.amountText, not a local copy, so the text on screen is
            // whatever the view model stores after onAmountInput. The Decimal keyboard type only
            // chooses which keyboard appears and does not stop other characters from being pasted
            // in.
            OutlinedTextField(
                value = state.amountText,
                onValueChange = viewModel::onAmountInput,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            // Each chip has weight 1f, so the three presets split the row width left after the two
            // 9dp gaps equally. Tapping the 2000.0 chip calls selectAmount(2000.0), the same path
            // the shortfall hint uses.
            for (amount in presetAmounts) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(RoundedCornerShape(Radii.badge))
                        .background(ColorTokens.surface)
                        .clickable { viewModel.selectAmount(amount) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        DisplayFormats.formatRubles(amount, false),
                        color = ColorTokens.textPrimary,
                        style = AppFonts.createSecondaryTextStyle(14, FontWeight.Bold),
                    )
                }
            }
        }
        // Tapping the hint fills in the amount missing for the next charge.
        val shortfall = if (state.prefilled) null else state.recommendedAmount
        // The hint shows only when prefilled is false and recommendedAmount is non-null. For
        // example, prefilled=false and recommendedAmount=350.0 shows the formatted 350 and
        // selectAmount(350.0) on tap. Copying the value into a local val lets the null check
        // smart-cast it for both the text and the click lambda.
        if (shortfall != null) {
            // clickable is applied before padding, so the whole tinted area, padding included,
            // responds to a tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Radii.badge))
                    .background(ColorTokens.warningBackground)
                    .clickable { viewModel.selectAmount(shortfall) }
                    .padding(horizontal = 14.dp, vertical = 12.dp),
            ) {
                Text(
                    "На ближайшее списание не хватает около ${DisplayFormats.formatRubles(shortfall, false)} — сумма подставится по нажатию.",
                    color = ColorTokens.warningText,
                    style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
                )
            }
        }
        Text(
            "СПОСОБ ОПЛАТЫ",
            modifier = Modifier.padding(start = 2.dp, top = 4.dp),
            color = ColorTokens.textSecondary,
            style = AppFonts.createSecondaryTextStyle(12, FontWeight.Bold),
        )
        // The two cards take equal widths. Each works out its own highlight by comparing
        // state.method with its own method.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PaymentMethodCard(PaymentMethod.SBP, state, viewModel, Modifier.weight(1f))
            PaymentMethodCard(PaymentMethod.CARD, state, viewModel, Modifier.weight(1f))
        }
        // The card is always drawn. While no method is selected or rates have not loaded, it stays
        // empty. warning=true gives the value the accent color and a 17sp size.
        InfoCard {
            val method = state.method
            val rates = state.rates
            if (method != null && rates != null) {
                InfoRow(method.label, rates.formatRate(method), warning = true)
            }
        }
        // The button stays disabled until the amount parses and rates are present. It also stays
        // disabled while isPaying is true, which blocks a second startPayment during one that is
        // still running.
        PrimaryButton(
            "Пополнить",
            viewModel::startPayment,
            loading = state.isPaying,
            enabled = state.parsedAmount != null && state.rates != null && !state.isPaying,
        )
    }
}

/**
 * The outer size is 48dp, but the 8dp padding comes before clip, background, border and clickable.
 * So the visible circle and the area that responds to taps are both 48 − 2×8 = 32dp, and the icon
 * is 16dp inside it.
 */
@Composable
fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(48.dp)
            .padding(8.dp)
            .clip(CircleShape)
            .background(ColorTokens.surface)
            .border(1.dp, ColorTokens.divider, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Filled.Close,
            "Закрыть",
            modifier = Modifier.size(16.dp),
            tint = ColorTokens.textMuted,
        )
    }
}

/**
 * Two Spacers with weight 1f split the leftover height equally, which centers the icon and texts
 * vertically and pushes the buttons to the bottom. message is shown as given; TopUpScreen passes
 * errorMessage.orEmpty(), so a null message gives an empty text line.
 */
@Composable
fun PaymentFailedScreen(message: String, onRetry: () -> Unit, onClose: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier.size(84.dp).clip(CircleShape).background(ColorTokens.negativeBackground),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Close, null, modifier = Modifier.size(40.dp), tint = ColorTokens.negativeText)
        }
        Text(
            "Платёж не прошёл",
            modifier = Modifier.padding(top = 20.dp),
            color = ColorTokens.textPrimary,
            style = AppFonts.createSecondaryTextStyle(24, FontWeight.Black),
        )
        Text(
            message,
            modifier = Modifier.padding(top = 8.dp),
            color = ColorTokens.textMuted,
            textAlign = TextAlign.Center,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
        )
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PrimaryButton("Попробовать снова", onRetry)
            SecondaryButton("Закрыть", onClose)
        }
    }
}

/**
 * A selectable card for one payment method. It is highlighted when state.method == method. The
 * clip and the border use the same rounded shape, so the 1.5dp outline follows the corners, and
 * clickable comes before padding so the whole card takes taps.
 */
@Composable
fun PaymentMethodCard(
    method: PaymentMethod,
    state: TopUpUiState,
    viewModel: TopUpViewModel,
    modifier: Modifier,
) {
    val selected = state.method == method
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Radii.card))
            .background(if (selected) ColorTokens.infoBackground else ColorTokens.surface)
            .border(
                1.5.dp,
                if (selected) ColorTokens.accent else ColorTokens.divider,
                RoundedCornerShape(Radii.card),
            )
            .clickable { viewModel.selectMethod(method) }
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            method.label,
            color = if (selected) ColorTokens.infoText else ColorTokens.textPrimary,
            style = AppFonts.createSecondaryTextStyle(15, FontWeight.Bold),
        )
        // While state.rates is null, the fee line shows the "still being determined" placeholder
        // in place of a rate. Once rates arrive, the same text shows formatRate(method) after the
        // fixed prefix.
        val fee = state.rates?.let { "плата за приём " + it.formatRate(method) }
            ?: "плата за приём уточняется"
        Text(
            fee,
            color = if (selected) ColorTokens.infoText else ColorTokens.textSecondary,
            style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
        )
    }
}

/**
 * Shown when the bank has not answered yet. Its text tells the user not to pay again if money was
 * taken. onPayAgain is wired to startPayment by TopUpScreen, so a second payment is started only
 * by an explicit tap here.
 */
@Composable
fun PaymentProcessingScreen(onPayAgain: () -> Unit, onDone: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier.size(84.dp).clip(CircleShape).background(ColorTokens.surface),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Schedule, null, modifier = Modifier.size(40.dp), tint = ColorTokens.textMuted)
        }
        Text(
            "Платёж обрабатывается",
            modifier = Modifier.padding(top = 20.dp),
            color = ColorTokens.textPrimary,
            style = AppFonts.createSecondaryTextStyle(24, FontWeight.Black),
        )
        Text(
            "Банк ещё не ответил. Если деньги списались, баланс обновится сам — повторять оплату не нужно.",
            modifier = Modifier.padding(top = 8.dp),
            color = ColorTokens.textMuted,
            textAlign = TextAlign.Center,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
        )
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PrimaryButton("Готово", onDone)
            Text(
                "Деньги не списались? Тогда можно оплатить ещё раз.",
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.textSecondary,
                textAlign = TextAlign.Center,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
            )
            SecondaryButton("Оплатить ещё раз", onPayAgain)
            // The enclosing Column sets no horizontalAlignment, so it uses the default start
            // alignment. align(CenterHorizontally) is what centers the support link under the
            // buttons.
            SupportLink(Modifier.align(Alignment.CenterHorizontally), ActionStyle.LINK)
        }
    }
}

/**
 * An indeterminate spinner with a single close action. It makes no view-model calls, so the screen
 * changes only when the view model moves state.screen on, or when the user leaves through onClose.
 */
@Composable
fun BankConfirmationScreen(onClose: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))
        CircularProgressIndicator(
            modifier = Modifier.size(44.dp),
            color = ColorTokens.accent,
            strokeWidth = 3.dp,
        )
        Text(
            "Ждём подтверждение банка",
            modifier = Modifier.padding(top = 22.dp),
            color = ColorTokens.textPrimary,
            style = AppFonts.createSecondaryTextStyle(19, FontWeight.Black),
        )
        Text(
            "Обычно это несколько секунд. Можно закрыть — если оплата пройдёт, баланс обновится сам.",
            modifier = Modifier.padding(top = 8.dp),
            color = ColorTokens.textSecondary,
            textAlign = TextAlign.Center,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
        )
        Spacer(Modifier.weight(1f))
        SecondaryButton("Закрыть", onClose, modifier = Modifier.padding(bottom = 30.dp))
    }
}

/**
 * creditedAmount is shown with a leading "+"; for example, 2000.0 gives "+" followed by
 * formatRubles(2000.0, false). The new-balance line appears only when newBalance is non-null, and
 * the local val lets that check smart-cast the value.
 */
@Composable
fun PaymentSuccessScreen(state: TopUpUiState, onClose: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier.size(84.dp).clip(CircleShape).background(ColorTokens.positiveBackground),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Check, null, modifier = Modifier.size(40.dp), tint = ColorTokens.positiveStrong)
        }
        Text(
            "Баланс пополнен",
            modifier = Modifier.padding(top = 20.dp),
            color = ColorTokens.textPrimary,
            style = AppFonts.createSecondaryTextStyle(24, FontWeight.Black),
        )
        Text(
            "+" + DisplayFormats.formatRubles(state.creditedAmount, false),
            modifier = Modifier.padding(top = 6.dp),
            color = ColorTokens.positiveText,
            style = AppFonts.createTextStyle(32, FontWeight.Bold),
        )
        val newBalance = state.newBalance
        if (newBalance != null) {
            Text(
                "Теперь на балансе " + DisplayFormats.formatRubles(newBalance, false),
                modifier = Modifier.padding(top = 8.dp),
                color = ColorTokens.textSecondary,
                style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
            )
        }
        Spacer(Modifier.weight(1f))
        PrimaryButton("Готово", onClose, modifier = Modifier.padding(bottom = 30.dp))
    }
}

/**
 * The label has weight 1f, so it fills the spare width and the value sits at its natural width on
 * the right edge. warning switches both colors and sets the value's size to 17sp; otherwise it is
 * 14sp.
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    warning: Boolean = false,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = if (warning) ColorTokens.textPrimary else ColorTokens.textSecondary,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
        )
        Text(
            value,
            color = if (warning) ColorTokens.accent else ColorTokens.textPrimary,
            style = AppFonts.createTextStyle(if (warning) 17 else 14, FontWeight.Bold),
        )
    }
}

/**
 * Entry point. It wires the view model to the screen switch, to the one-off start call, and to
 * launching the external payment page.
 */
@Composable
fun TopUpScreen(onClose: () -> Unit, initialAmount: Long?) {
    val context = LocalContext.current
    // viewModel() returns the instance already held by the nearest ViewModelStoreOwner if there is
    // one, so the factory built here is used only when that instance is first created. State
    // therefore survives recomposition and configuration changes.
    val viewModel: TopUpViewModel = viewModel(factory = ViewModelFactory(context))
    // collectAsState recomposes this function on each new emission. Every branch below reads this
    // one snapshot.
    val state by viewModel.state.collectAsState()

    // Keyed on initialAmount, so start runs on first composition and again whenever initialAmount
    // changes. Because the view model outlives the composition, recreating the activity runs this
    // effect again and calls start a second time on the same instance.
    LaunchedEffect(initialAmount) {
        viewModel.start(initialAmount)
    }

    // Opens the payment page whenever a new payment link arrives.
    LaunchedEffect(state.paymentUrl) {
        // A null URL ends the effect without doing anything. Because the effect is keyed on the
        // URL value, the same non-null URL emitted twice in a row does not reopen the page.
        val url = state.paymentUrl ?: return@LaunchedEffect
        // An ACTION_VIEW intent for the parsed URI lets the system choose an app able to open it.
        // onPaymentPageOpened runs only after startActivity returns; if startActivity throws, the
        // exception leaves the effect before that call.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        viewModel.onPaymentPageOpened()
    }

    ScreenContainer {
        // The when covers all five TopUpScreenState values. The retry actions in PROCESSING and
        // FAILED call the same startPayment as the form's pay button.
        when (state.screen) {
            TopUpScreenState.FORM -> TopUpForm(state, viewModel, onClose)
            TopUpScreenState.WAITING_FOR_BANK -> BankConfirmationScreen(onClose)
            TopUpScreenState.PROCESSING -> PaymentProcessingScreen(
                onPayAgain = viewModel::startPayment,
                onDone = onClose,
            )
            TopUpScreenState.FAILED -> PaymentFailedScreen(
                message = state.errorMessage.orEmpty(),
                onRetry = viewModel::startPayment,
                onClose = onClose,
            )
            TopUpScreenState.SUCCESS -> PaymentSuccessScreen(state, onClose)
        }
    }
}
