/*
 * Renders a bank card's consent and debt section with Compose. ContractActions maps the card's
 * consent status to a hint or a sign/open action, then adds the withdraw action chosen by
 * CardInfo. DebtList shows the amounts to be charged only when isActiveDebt accepts the debt.
 * These functions keep no state: they read the given models and report taps through callbacks.
 * ConfirmDialog asks the user to confirm withdrawing consent, and the caller decides when to show
 * and hide it.
 */
package app.bank

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.CardDebt
import app.driver.model.CardDebtItem
import app.driver.model.CardStatus
import app.driver.model.DisplayFormats
import app.screens2.InfoCard
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import java.time.format.DateTimeFormatter

/**
 * Fixing a zone on the formatter lets it render instants, which carry no zone of their own.
 */
val timeFmt: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm dd.MM").withZone(DisplayFormats.moscowZone)
val dateFmt: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(DisplayFormats.moscowZone)

/**
 * A null debt has a null state and falls to false. A "window" debt counts only once listedTotal is
 * set, so "window" with listedTotal null gives false.
 */
fun isActiveDebt(debt: CardDebt?): Boolean = when (debt?.state) {
    "planned", "paused", "stopped" -> true
    "window" -> debt?.listedTotal != null
    else -> false
}

@Composable
fun SectionTitle(title: String, color: Color) {
    Text(title, color = color, style = AppFonts.createTextStyle(13, FontWeight.Bold))
}

@Composable
fun ActionButton(
    title: String,
    onClick: () -> Unit,
    color: Color = CardColors.Amber
) {
    // The 48dp minimum height sets the tap target. wrapContentHeight then centres the text inside
    // that height, and the horizontal padding sits inside the clickable area.
    Text(
        title,
        Modifier
            .heightIn(min = 48.dp)
            .clickable(role = Role.Button, onClick = onClick)
            .wrapContentHeight()
            .padding(horizontal = 4.dp),
        color = color,
        style = AppFonts.createTextStyle(14, FontWeight.SemiBold)
    )
}

@Composable
fun ContractActions(card: CardStatus, info: CardInfo, canOpenPdf: Boolean, onOpenPdf: () -> Unit, onSignContract: () -> Unit, onWithdraw: () -> Unit, showWithdraw: Boolean = true) {
    val debt = card.consent
    // Returning here also skips the withdraw action below, so a card without consent shows nothing
    // at all.
    if (debt == null) {
        return
    }
    // A missing bindRequires counts as false, the same as an explicit false.
    val requiresNewConsent = card.bindRequires?.consent == true
    // Consent status decides which hint and action the card shows
    when (when (debt.status) {
        "required" -> if (card.bound) LoadStatus.SIGN_REQUIRED else LoadStatus.NONE
        "legacy" -> when {
            !requiresNewConsent -> LoadStatus.IN_CONTRACT
            card.bound -> LoadStatus.SIGN_NEW
            else -> LoadStatus.NONE
        }

        "accepted" -> LoadStatus.SIGNED
        else -> LoadStatus.NONE
    }) {
        LoadStatus.SIGNED -> Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When signedAt is null the suffix is empty, so the text ends at the label with no
            // date.
            val dateSuffix = debt.signedAt?.let { " от ${dateFmt.format(it)}" }.orEmpty()
            Text(
                "Согласие на списание$dateSuffix",
                Modifier.weight(1f),
                color = CardColors.Green,
                style = AppFonts.createTextStyle(12, FontWeight.Medium)
            )
            ActionButton(if (canOpenPdf) "Открываем…" else "Открыть PDF", onOpenPdf)
        }

        LoadStatus.IN_CONTRACT -> Text(
            "Согласие подписано в составе договора",
            color = CardColors.Green,
            style = AppFonts.createTextStyle(12, FontWeight.Medium)
        )

        LoadStatus.SIGN_REQUIRED -> ConsentPrompt(onSignContract)

        LoadStatus.SIGN_NEW -> {
            Text(
                "Для брони по новым условиям нужно новое согласие на списание с карты. Карту привязывать заново не нужно.",
                color = CardColors.Teal,
                style = AppFonts.createTextStyle(12, FontWeight.Bold)
            )
            ActionButton("Подписать новое согласие", onSignContract)
        }

        LoadStatus.NONE -> Unit
    }
    // The withdraw action is appended after the consent row whatever status was chosen, unless the
    // caller turns it off.
    if (showWithdraw) {
        WithdrawAction(info, onWithdraw)
    }
}

@Composable
fun DebtList(debt: CardDebt) {
    // Inactive debts are not rendered, so no empty card with only a title appears.
    if (!isActiveDebt(debt)) {
        return
    }
    InfoCard {
        SectionTitle("С карты к погашению", CardColors.Gray)
        DebtItems(debt.items)
    }
}

@Composable
fun DebtItems(items: List<CardDebtItem>) {
    // Each item becomes one row with its title on the left, taking the remaining width, and its
    // amount on the right. An empty list leaves just the section title.
    items.forEach { listedDebt ->
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                listedDebt.title,
                Modifier.weight(1f),
                color = CardColors.Green,
                style = AppFonts.createTextStyle(12, FontWeight.Medium)
            )
            Text(
                DisplayFormats.formatRubles(listedDebt.amount, false),
                color = CardColors.Green,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.Bold)
            )
        }
    }
}

@Composable
fun SecondaryText(text: String) {
    Text(text, color = CardColors.Gray, style = AppFonts.createTextStyle(12, FontWeight.Medium))
}

@Composable
fun WithdrawAction(info: CardInfo, onWithdraw: () -> Unit) {
    // Only Loading offers the withdraw button; Blocked shows just the reason.
    when (info) {
        CardInfo.None -> Unit
        CardInfo.Loading -> {
            Spacer(Modifier.height(8.dp))
            ActionButton("Отозвать согласие на списание", onWithdraw, CardColors.Green)
        }

        is Blocked -> Text(info.reason, color = CardColors.Gray, style = AppFonts.createTextStyle(12, FontWeight.Medium))
    }
}

@Composable
fun ConsentPrompt(onSignContract: () -> Unit) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "Нужно подписать согласие на списание",
            Modifier.weight(1f),
            color = CardColors.Teal,
            style = AppFonts.createTextStyle(12, FontWeight.Bold)
        )
        ActionButton("Подписать", onSignContract)
    }
}

/**
 * Both the Cancel button and a dismiss request call onDismiss. Confirm calls only onConfirm, so
 * the caller has to hide the dialog itself after confirming.
 */
@Composable
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ActionButton("Подтвердить", onConfirm) },
        dismissButton = { ActionButton("Отмена", onDismiss) },
        title = { Text("Отозвать согласие?") },
        text = { Text("Списания с карты по этому согласию прекратятся.") },
        containerColor = CardColors.Blue
    )
}
