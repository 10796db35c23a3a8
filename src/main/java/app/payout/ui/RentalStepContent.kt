/*
 * Builds pieces of the rental flow's screens in Jetpack Compose: a card for verified drivers, a
 * camera-permission prompt, menu rows, section headers, an offline screen and a refresh row. Each
 * piece takes only a click callback, so the caller decides what happens next and the piece only
 * lays out text, icons and buttons. Most headers share the private SectionHeader, and most menu
 * rows delegate to PrimitiveDecoder.MenuRow with a title, a subtitle and an icon. Receiver scopes
 * limit where each piece can be called: ColumnScope pieces go inside a column, LazyItemScope
 * pieces inside a lazy list item, and the offline screen inside a Box.
 */
package app.payout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.banks.BookingVerificationScreen
import app.common.IconSet
import app.decoder.PrimitiveDecoder
import app.intervals.ParkingUi
import app.intervals.PersonIconCache
import app.screens.AppScreens
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.screens2.KitCard
import app.ui.screens2.compose
import app.ui.kit.KitParts.ScreenFrame as StatusBadge

/** Содержимое карточки после одобрения документов. */
@Composable
internal fun ColumnScope.verifiedCard(onClick: () -> Unit) {
    // StatusBadge is the imported name for KitParts.ScreenFrame. Here it gets the status text and
    // AlertType.POSITIVE, and it is placed above the explanation and the button.
    StatusBadge("Вы проверены", type = AlertType.POSITIVE)
    Text(
        "Документы одобрены. Теперь можно выбрать автомобиль и оформить аренду.",
        color = CardColors.onSurfaceVariant,
        style = AppFonts.style(13, FontWeight.Normal)
    )
    // This is the card's only action. onClick is passed through unchanged, so what choosing a car
    // leads to is decided by the caller.
    PrimaryButton(
        text = "Выбрать автомобиль",
        onClick = onClick
    )
}

/** Элемент списка: карточка с [verifiedCard]. */
@Composable
internal fun LazyItemScope.verifiedCardItem(onClick: () -> Unit) {
    // KitCard's content lambda must supply a ColumnScope receiver, because verifiedCard is a
    // ColumnScope extension and LazyItemScope alone could not call it.
    KitCard { verifiedCard(onClick) }
}

/**
 * Shows text in the primary colour and a secondary button with a camera icon. The button's label
 * mentions settings, but what the click does is left entirely to onClick.
 */
@Composable
internal fun ColumnScope.cameraPermissionCard(onClick: () -> Unit) {
    Text(
        "Разрешите доступ к камере в настройках — документы снимаются только в приложении",
        color = CardColors.primary,
        style = AppFonts.style(13, FontWeight.Normal)
    )
    SecondaryButton(
        text = "Открыть настройки",
        onClick = onClick,
        leadingIcon = Icons.Outlined.PhotoCamera
    )
}

/**
 * Unlike the profile and identity rows, this row takes its icon from PersonIconCache.getAccount()
 * rather than from the material icon set.
 */
@Composable
internal fun LazyItemScope.analyticsStepContent(onClick: () -> Unit) =
    PrimitiveDecoder.MenuRow("Аналитика", "заработок, часы, расходы", PersonIconCache.getAccount(), onClick)

@Composable
internal fun LazyItemScope.profileStepContent(onClick: () -> Unit) =
    PrimitiveDecoder.MenuRow("Профиль", "данные аккаунта и выход", Icons.Outlined.Person, onClick)

/**
 * Despite the function's name, this row shows the legal-documents entry, with its icon from
 * IconSet.legalDocuments().
 */
@Composable
internal fun LazyItemScope.profileRowContent(onClick: () -> Unit) =
    PrimitiveDecoder.MenuRow("Правовые документы", "Правила аренды, согласия, электронная подпись", IconSet.legalDocuments(), onClick)

@Composable
internal fun LazyItemScope.identityStepContent(onClick: () -> Unit) =
    PrimitiveDecoder.MenuRow("Подтверждение личности", "снимки прав и паспорта", Icons.Outlined.Badge, onClick)

@Composable
internal fun LazyItemScope.docsRowContent(onClick: () -> Unit) =
    PrimitiveDecoder.MenuRow("Договоры и акты", "договор аренды, акты, допсоглашения", Icons.AutoMirrored.Outlined.ReceiptLong, onClick)

/**
 * Only the callback is handed to AppScreens.ActionItem, so this row's text and icon come from
 * there, not from this file.
 */
@Composable
internal fun LazyItemScope.retryRowContent(onClick: () -> Unit) = AppScreens.ActionItem(onClick)

/** Заголовок экрана: кнопка «назад» и название раздела. */
@Composable
private fun SectionHeader(title: String, onClick: () -> Unit) {
    // Places the back button and a 26sp bold title 12dp apart. Centring them vertically lines the
    // button up with the middle of the title.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ParkingUi.BackButton(onClick)
        Text(title, color = CardColors.onSurface, style = AppFonts.style(26, FontWeight.Bold))
    }
}

/**
 * This header and the four below differ only in title. Each passes onClick straight to the back
 * button.
 */
@Composable
internal fun LazyItemScope.analyticsHeaderContent(onClick: () -> Unit) = SectionHeader("Аналитика", onClick)

@Composable
internal fun LazyItemScope.penaltiesStepContent(onClick: () -> Unit) = SectionHeader("Штрафы", onClick)

@Composable
internal fun LazyItemScope.docsStepContent(onClick: () -> Unit) = SectionHeader("Документы", onClick)

@Composable
internal fun LazyItemScope.operationStepContent(onClick: () -> Unit) = SectionHeader("Операция", onClick)

@Composable
internal fun LazyItemScope.profileHeaderContent(onClick: () -> Unit) = SectionHeader("Профиль", onClick)

/** Заголовок проверки документов с пояснением под названием. */
@Composable
internal fun LazyItemScope.verificationHeaderContent(onClick: () -> Unit) {
    // Uses the same back-button row as SectionHeader, but with a smaller 21sp title and a 12sp
    // hint stacked in a column.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ParkingUi.BackButton(onClick)
        // weight(1f) gives the column the width left over after the back button. The long hint
        // then wraps inside the row instead of overflowing it.
        Column(Modifier.weight(1f)) {
            Text(
                "Подтверждение документов",
                color = CardColors.onSurface,
                style = AppFonts.style(21, FontWeight.Bold)
            )
            Text(
                "Все шаги обязательны. После проверки откроется выбор автомобиля.",
                color = CardColors.outline,
                style = AppFonts.style(12, FontWeight.Normal)
            )
        }
    }
}

/** Экран без сети: иконка и текст по центру, внизу кнопка повтора. */
@Composable
internal fun BoxScope.offlineStepContent(onClick: () -> Unit) {
    // Fills the whole Box. The 26dp horizontal padding keeps the centred text away from the screen
    // edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one after the texts both have weight 1f, so they split the free
        // height equally. That keeps the icon and texts vertically centred while the buttons stay
        // at the bottom.
        Spacer(Modifier.weight(1f))
        Icon(
            Icons.Outlined.CloudOff,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = CardColors.outline
        )
        Text(
            "Нет соединения",
            modifier = Modifier.padding(top = 18.dp),
            color = CardColors.onSurface,
            style = AppFonts.style(24, FontWeight.Bold)
        )
        Text(
            "Не удалось связаться с сервером. Вход сохранён — заново вводить код не нужно. Проверьте интернет и повторите.",
            modifier = Modifier.padding(top = 10.dp),
            color = CardColors.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = AppFonts.style(14, FontWeight.Normal)
        )
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp)
        ) {
            PrimaryButton(text = "Повторить", onClick = onClick)
            // The shared footer from BookingVerificationScreen sits under the retry button, 11dp
            // apart, and takes no arguments.
            BookingVerificationScreen.FooterContent()
        }
    }
}

/** A list row of the ones above as a lazy item's content: [kind] 3 is the fines list's refresh row. */
class RentalStepContent(val onClick: () -> Unit, val kind: Int) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * invoke has the shape of a composable lambda: a lazy-item scope, a Composer and change flags.
     * Through composer.compose it renders one link button labelled «Обновить», and clicking it
     * calls onClick.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composer.compose {
        LinkButton("Обновить", onClick)
    }
}
