package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.content.Context
import app.consent2.CardScope2
import app.driver.model.CatalogModel
import app.driver.model.DisplayFormats
import app.driver.model.Onboarding
import app.driver.model.statusText
import app.inspection.InspectionUi.InfoRow
import app.screens2.OnboardingScreens
import app.screens2.OnboardingScreens.ShadowCard
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AlertType
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography
import app.ui.support.ErrorText
import java.time.Instant

/*
 * The blocks of the booking screen (BookingScreenContent), each written from its call there; the
 * slot texts they show stand in ActionSlots.
 */

/** The booking screen's outer padding and the gap between its blocks. */
object CardLayout {
    val BookingOuterPadding: Dp = 16.dp
    val BookingGap: Dp = 12.dp
}

/** A card slot: the lowered content of `@Composable CardScope2.() -> Unit` ([CarCardContent]). */
fun interface ContentFunction {
    @Composable
    fun invoke(scope: CardScope2, composer: androidx.compose.runtime.Composer, changed: Int)
}

/** Russian plural classes of a count: 1 and 21 are ONE, 2-4 and 22 FEW, 5-20 and 25 MANY. */
enum class PluralCategory { ONE, FEW, MANY }

fun pluralCategory(n: Int): PluralCategory = when {
    n % 100 in 11..14 -> PluralCategory.MANY
    n % 10 == 1 -> PluralCategory.ONE
    n % 10 in 2..4 -> PluralCategory.FEW
    else -> PluralCategory.MANY
}

/** The model's free cars out of its fleet, as the compact car card shows them. */
@Composable
fun CarGroupedAvailability(car: CatalogModel) {
    Text(
        if (car.freeCount > 0) "Свободно ${car.freeCount} из ${maxOf(car.totalCount, car.freeCount)}" else "Все заняты",
        color = if (car.freeCount > 0) KitColors.positiveText else KitColors.textMuted,
        style = KitTypography.caption,
    )
}

/** The booked car's card: its model's summary and specifications ([CarCardContent] 0 and 1). */
@Composable
fun BookingCard(state: OnboardingUiState, viewModel: OnboardingViewModel) {
    val car = state.onboarding?.car
    // The model card of the booked car: the one the driver chose, else the catalog's model of that car.
    val model = state.selectedModel
        ?: state.models.firstOrNull { car != null && it.brand == car.brand && it.model == car.model }
        ?: return
    ShadowCard {
        Text(model.getFullName(), color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
        CarCardContent(model, 0).invoke(this, currentComposer, 0)
        CarCardContent(model, 1).invoke(this, currentComposer, 0)
    }
}

/** The booking's title, its car and the deadline counting down on [instantState]. */
@Composable
fun BookingHeader(
    state: OnboardingUiState,
    booking: Onboarding?,
    time: Instant,
    instantState: MutableState<Instant>,
    context: Context,
    pendingState: MutableState<String>,
) {
    Text("Машина забронирована", color = KitColors.textPrimary, style = KitText.style(19, FontWeight.SemiBold))
    val car = booking?.car ?: state.selectedCar
    car?.let { Text("${it.brand} ${it.model} ${it.plate}".trim(), color = KitColors.textSecondary, style = KitTypography.body) }
    booking?.bookingUntilText?.takeIf { it.isNotBlank() }?.let {
        Text("Бронь действует $it", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
    }
    booking?.let { Text(statusText(it, instantState.value), color = KitColors.textMuted, style = KitTypography.caption) }
}

/** The contract the package holds, once it is ready to sign. */
@Composable
fun BookingContractSection(booking: Onboarding) {
    Text("Договор аренды", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
    booking.contractNumber?.let { InfoRow("Номер", "№$it") }
    if (booking.termMonths > 0) InfoRow("Срок", "${booking.termMonths} мес.")
    if (booking.packageDate.isNotBlank()) InfoRow("Редакция пакета", booking.packageDate)
}

/** The booking's status alone, when there is no handover, act or contract to show yet. */
@Composable
fun StatusPostCard(code: String?, text: String?) {
    OnboardingScreens.StatusLabel(text ?: "Статус брони обновляется", caption = code)
}

/** The package: each document with its reading mark, and the reading of what is left. */
@Composable
fun BookingInfoSection(booking: Onboarding?, state: OnboardingUiState, viewModel: OnboardingViewModel) {
    Text("Документы", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
    val documents = booking?.documents.orEmpty()
    if (documents.isEmpty()) {
        Text("Документы готовятся", color = KitColors.textMuted, style = KitTypography.caption)
    }
    // A row opens its document to read to the end (the first commit's SwitchAction tag 0).
    for (document in documents) {
        Box(Modifier.clickable { viewModel.openDocument(document.docType) }) {
            InfoRow(document.title.ifBlank { document.docType }, if (state.isDocRead(document.docType)) "прочитан" else "не прочитан")
        }
    }
    if (state.docTypes.isNotEmpty()) {
        SecondaryButton("Дочитать документы", viewModel::openDocFeed, Modifier.fillMaxWidth())
    }
}

/** Signing the package with a code from SMS, once the booking is ready for it. */
@Composable
fun BookingOrderScreen(viewModel: OnboardingViewModel) {
    PrimaryButton("Подписать документы", viewModel::onSignRequested, Modifier.fillMaxWidth())
}

/** What blocks signing, as the booking reports it, and the last error. */
@Composable
fun BookingVerificationScreen(state: OnboardingUiState, viewModel: OnboardingViewModel) {
    for (blocker in state.signBlockers) {
        OnboardingScreens.SectionTitle(blocker.text.ifBlank { blocker.code }, color = AlertType.WARNING)
    }
    state.errorMessage?.let { ErrorText(it) }
}

/** Signing is suspended until the driver's identity is checked (the slot's text). */
@Composable
fun ColumnScope.SuspendedBlocker() = ActionSlots.signatureNotice(this, currentComposer, 0)

/** The PEP agreement comes before the contract (the slot's text). */
@Composable
fun ColumnScope.BookingVerification() = ActionSlots.smsAgreement(this, currentComposer, 0)

/** The bank card rent is charged from, and the consent to those charges. */
@Composable
fun ConfirmationCardLoader(state: OnboardingUiState, booking: Onboarding?) {
    val card = state.card
    Text("Карта для списаний", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
    when {
        card == null -> Text("Загружаем карту…", color = KitColors.textMuted, style = KitTypography.caption)
        card.bound -> InfoRow("Карта", "•• ${card.last4.orEmpty()}")
        else -> Text("Карта не привязана", color = KitColors.negativeText, style = KitTypography.body)
    }
    if (booking?.cardConsentRequired == true) {
        Text("Нужно подписать согласие на списания с карты", color = KitColors.warningText, style = KitTypography.caption)
    }
}

/** What the rent costs: the day's price (a promo for its first [days]), deposit, first payment, term, charge time. */
data class PriceDetails(
    val price: Double,
    val basePrice: Double,
    val days: Int,
    val deposit: Double,
    val fee: Double,
    val extraFee: Double,
    val period: Int,
    val periodLabel: String,
)

/** The price block of the booking ([card]) with the note on daily charges. */
@Composable
fun ColumnScope.CatalogLookupFailureScreen(card: PriceDetails) {
    Text("Стоимость", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
    Row(verticalAlignment = Alignment.Bottom) {
        Text("${DisplayFormats.formatMoney(card.price, false)} в сутки", color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
        if (card.price < card.basePrice) {
            Text(
                "  ${DisplayFormats.formatMoney(card.basePrice, false)}",
                color = KitColors.textMuted,
                style = KitTypography.caption.copy(textDecoration = TextDecoration.LineThrough),
            )
        }
    }
    if (card.price < card.basePrice && card.days > 0) InfoRow("Цена со скидкой", "первые ${card.days} дн.")
    if (card.deposit > 0.0) InfoRow("Депозит", "${DisplayFormats.formatMoney(card.deposit, false)} в сутки до ${DisplayFormats.formatMoney(card.fee, false)}")
    if (card.extraFee > 0.0) InfoRow("Первый платёж", DisplayFormats.formatMoney(card.extraFee, false))
    if (card.period > 0) InfoRow("Срок договора", "${card.period} мес.")
    if (card.periodLabel.isNotBlank()) InfoRow("Списание", "ежедневно в ${card.periodLabel}")
    ActionSlots.balanceNotice(this, currentComposer, 0)
}

/** Where and from whom the driver gets the car. */
@Composable
fun CardCenter(state: OnboardingUiState) {
    val handover = state.onboarding?.handover
    Text("Получение машины", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
    if (handover == null) {
        Text("Место выдачи сообщит парк", color = KitColors.textMuted, style = KitTypography.caption)
        return
    }
    if (handover.place.isNotBlank()) InfoRow("Место", handover.place)
    if (handover.managerName.isNotBlank()) InfoRow("Выдаёт", handover.managerName)
    if (handover.powerOfAttorney.isNotBlank()) InfoRow("Основание", handover.powerOfAttorney)
    InfoRow("Личность", if (handover.identityChecked) "проверена" else "проверят при выдаче")
}
