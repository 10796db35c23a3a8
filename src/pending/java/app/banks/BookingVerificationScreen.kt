package app.banks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.ImageUtils
import app.booking.RentTerms
import app.driver.model.DisplayFormats
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.shift.OnlineCardModel
import app.shift.ShortageModel
import app.shift.StatusItem
import app.shift.UiWidgets
import app.ui.cards.CardColors
import app.ui.cards.CardShapes
import app.ui.cards.CardTones
import app.ui.cards.CardTypography
import java.lang.reflect.Field
import java.lang.reflect.Method

object BookingVerificationScreen {
    // Cached reflection lookups: each flag records whether the matching member was already resolved.
    @JvmField
    var methodResolved: Boolean = false

    @JvmField
    var resolvedMethod: Method? = null

    @JvmField
    var fieldResolved: Boolean = false

    @JvmField
    var resolvedField: Field? = null

    @JvmField
    var keyboardArrowDownIcon: ImageVector? = null

    @Composable
    fun renderShiftSummary(model: OnlineCardModel) {
        val tone = CardTones.primaryTone
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(UiWidgets.toneBackground(tone, 28.dp))
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The heading semantics lets screen readers treat this title as a section heading.
            Text(
                "Чистыми за смену",
                modifier = Modifier.semantics { heading() },
                color = tone.value,
                style = CardTypography.style(15, FontWeight.SemiBold)
            )

            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    DisplayFormats.formatRubles(model.net, asCompact = false),
                    color = CardColors.amount,
                    style = UiWidgets.amountStyle
                )
                UiWidgets.DetailText(
                    model.bar,
                    CardTypography.style(14, FontWeight.Normal),
                    tone.secondary,
                    highlightColor = CardColors.muted
                )
            }

            // The progress bar appears only when the model has a status.
            model.status?.let {
                renderProgressItem(it)
            }

            BalanceCard(model)
        }
    }

    @Composable
    fun renderPhotoPreview(photos: List<String>) {
        // A single photo is shown full width at 210 dp. Any other count, including an empty list,
        // goes to the row of 112 dp thumbnails, which shows nothing when the list is empty.
        if (photos.size == 1) {
            ImageUtils.NetworkImage(
                url = photos.first(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(210.dp)
                    .clip(RoundedCornerShape(CardShapes.photoCorner))
            )
            // This return keeps the single photo from also being rendered in the row below.
            return
        }

        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(photos) { photoUrl ->
                ImageUtils.NetworkImage(
                    url = photoUrl,
                    modifier = Modifier.height(112.dp)
                )
            }
        }
    }

    @Composable
    fun renderLoanTerms(t: RentTerms) {
        // The promo rows need both promoRate and promoDays. If either is null, a single daily-rate
        // row is shown instead.
        if (t.promoRate != null && t.promoDays != null) {
            // A one-day promo gets its own singular label. Longer promos use the wording from
            // formatDays.
            val promoLabel = if (t.promoDays == 1) "Первый день" else "Первые ${DisplayFormats.formatDays(t.promoDays)}"
            KeyValueRow(promoLabel, DisplayFormats.formatRubles(t.promoRate, asCompact = false))
            KeyValueRow("Далее в сутки", DisplayFormats.formatRubles(t.ratePerDay, asCompact = false))
        } else {
            KeyValueRow("Аренда в сутки", DisplayFormats.formatRubles(t.ratePerDay, asCompact = false))
        }

        // A per-day deposit takes precedence. The flat deposit row appears only when depositPerDay
        // is null and deposit is above zero.
        t.depositPerDay?.let { per ->
            val capSuffix = t.depositCap?.let { " до ${DisplayFormats.formatRubles(it, asCompact = false)}" } ?: ""
            KeyValueRow("Залог", "${DisplayFormats.formatRubles(per, asCompact = false)}/сутки$capSuffix")
            // The first charge is one day of deposit plus the first day's rent: promoRate whenever
            // it is set, otherwise ratePerDay. For example, per = 200, promoRate = 900 and
            // ratePerDay = 1500 give 1100.
            KeyValueRow("Первое списание", DisplayFormats.formatRubles(per + (t.promoRate ?: t.ratePerDay), asCompact = false))
            DepositNotice(depositPerDay = per, cap = t.depositCap)
        } ?: run {
            if (t.deposit > 0) KeyValueRow("Залог", DisplayFormats.formatRubles(t.deposit, asCompact = false))
        }

        // A zero or negative term hides the contract-length row.
        if (t.termMonths > 0) KeyValueRow("Срок договора", "${t.termMonths} мес.")
        // The charge-time label is skipped when chargeTime is null, empty or only whitespace.
        if (!t.chargeTime.isNullOrBlank()) NextDayChargeLabel(t.chargeTime)
    }

    @Composable
    fun renderSbpBankPicker(state: PayoutUiState, viewModel: PayoutViewModel, onBack: () -> Unit) {
        ScreenContent(
            title = "Банк для СБП",
            subtitle = "Выбор банка",
            onBack = onBack,
            {
                // If no bank matches the selected id, including when that id is null, the header
                // shows an empty string.
                val selected = state.sbpBanks.firstOrNull { it.id == state.selectedSbpBankId }
                Text(selected?.displayName.orEmpty(), style = MaterialTheme.typography.bodyMedium)
            }
        ) {
            val items = state.sbpBanks
            val selectedId = state.selectedSbpBankId
            ShowCard {
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    items.forEachIndexed { index, row ->
                        val isSelected = row.id == selectedId
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { viewModel.selectSbpBank(row.id); onBack() }
                                .padding(horizontal = 14.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            BankLogo(row)
                            Spacer(Modifier.width(12.dp))
                            // The weighted column fills the free space so the check mark stays at
                            // the end of the row.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(row.displayName, style = MaterialTheme.typography.bodyMedium, fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal)
                            }
                            if (isSelected) {
                                // With a null content description, screen readers skip the icon.
                                // The selected row is also marked by its SemiBold name.
                                Icon(Icons.Default.Check, null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.primary)
                            }
                        }
                        // Dividers go only between rows, never after the last one. An empty list
                        // (lastIndex -1) draws none.
                        if (index < items.lastIndex) {
                            HorizontalDivider(modifier = Modifier.padding(horizontal = 14.dp), thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun renderProgressItem(item: StatusItem) {
        val tone = CardTones.primaryTone
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The corner radius of 5 dp is half of the 10 dp height, which gives the track and its
            // fill rounded pill ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(CardTones.track)
            ) {
                // The filled segment is drawn only for a positive fraction. Otherwise just the
                // track shows.
                if (item.fraction() > 0f) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(item.fraction())
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(5.dp))
                            .background(CardColors.progress)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes all remaining width, which pushes the detail text to the right
                // edge.
                Text(
                    item.title(),
                    modifier = Modifier.weight(1f),
                    color = tone.value,
                    style = CardTypography.style(13, FontWeight.SemiBold)
                )
                UiWidgets.DetailText(item.detail(), CardTypography.style(13, FontWeight.SemiBold), tone.secondary)
            }
        }
    }

    @Composable
    fun renderTopUpOptions(
        model: ShortageModel,
        onTopUp: (Any) -> Unit
    ) {
        val active = model.isActive
        // Both the tone and the background follow isActive, so active and inactive cards differ in
        // text and fill colours.
        val tone = if (active) CardTones.activeTone else CardTones.secondaryTone
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(if (active) CardColors.activeBackground else CardColors.inactiveBackground)
                .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(model.title, color = tone.value, style = CardTypography.style(14, FontWeight.Bold))
                Text(model.subtitle, color = tone.secondary, style = CardTypography.style(12, FontWeight.Normal))
            }
            // The whole model is passed to the callback, typed as Any.
            UiWidgets.TopUpButton(onClick = { onTopUp(model) })
        }
    }

}
