package app.account

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.driver.model.Amendment
import app.driver.model.CarDocumentItem
import app.driver.model.CatalogCar
import app.driver.model.DisplayFormats
import app.driver.model.NextChargePause
import app.screens2.ActionRow
import app.screens2.KitCard
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import java.io.File
import java.time.Instant
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * The car list's same-package parts that CarScreenContent, CarScreens and CarActionsBlock call.
 */

/** A failed refresh over loaded data: the list keeps the old data; a tap retries. */
@Composable
internal fun OfflineBanner(onClick: () -> Unit, onInfoClick: () -> Unit) {
    KitCard(Modifier.clickable(onClick = onClick)) { CarScreenSlots.updateFailedItem(this) }
}

/** An amendment of the contract waiting to be signed; a tap opens it by id. */
@Composable
internal fun BannerItem(amendment: Amendment, onClick: (String) -> Unit) {
    KitCard(Modifier.clickable { onClick(amendment.id) }) {
        headline("Изменение договора")
        Text(amendment.title ?: "Дополнительное соглашение №${amendment.seq}", color = CardColors.textPrimary)
    }
}

/** No car and no rental in progress: the way to choose one. */
@Composable
internal fun RentalStepContent(onClick: () -> Unit) {
    PrimaryButton("Выбрать машину", onClick)
}

/** The rented car: model, plate and class, then its use mode, no-go zones and insurance. */
@Composable
internal fun CarDetailsHeaderCard(car: CatalogCar, screenState: MutableState<CarUiState>) {
    KitCard {
        ActionRow {
            Text(car.brandAndModel, Modifier.weight(1f), color = CardColors.textPrimary, style = AppFonts.createTextStyle(18, FontWeight.SemiBold))
            if (car.carClass.isNotBlank()) CarCardItem(car, 1).Content()
        }
        labeledValue("Госномер", car.plate)
        if (car.rentPerDay > 0) labeledValue("Аренда в сутки", DisplayFormats.formatRubles(car.rentPerDay, false))
    }
}

@Composable
internal fun NextChargeCard(amount: Double, dialogState: MutableState<Any?>, sheetState: MutableState<Any?>) {
    KitCard { labeledValue("Следующее списание", DisplayFormats.formatRubles(amount, false)) }
}

@Composable
internal fun PauseChargeCard(pause: NextChargePause) {
    KitCard { Text(pause.text, color = CardColors.textSecondary, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium)) }
}

@Composable
internal fun ReturnByCard(dueAt: Instant, dialogState: MutableState<Any?>, sheetState: MutableState<Any?>) {
    KitCard { labeledValue("Вернуть до", DisplayFormats.formatDateTime(dueAt, true)) }
}

/** One car document; a tap downloads it into the cache and opens it. */
@Composable
internal fun DocumentItem(document: CarDocumentItem, viewModel: FeedViewModel, context: Context, screenState: MutableState<CarUiState>) {
    val loading = screenState.value.documentLoadingId == document.id
    SecondaryButton(if (loading) "Загружаем…" else document.getDisplayTitle(), {
        viewModel.viewModelScope.launch { documentDownloadJob(viewModel, document, File(context.cacheDir, "documents").apply { mkdirs() }) }
    }, enabled = screenState.value.documentLoadingId == null)
}

@Composable
internal fun DocumentsNote(text: String) {
    Text(text, color = CardColors.Rose)
}

/** The downloaded document: open it in a viewer app, or close it. */
@Composable
internal fun DocumentDetailContent(viewModel: FeedViewModel, screenState: MutableState<CarUiState>) {
    val opened = screenState.value.openDocument ?: return
    val context = androidx.compose.ui.platform.LocalContext.current
    KitCard {
        headline(opened.title)
        PrimaryButton("Открыть", {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".files", opened.file)
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, if (opened.isPdf) "application/pdf" else "image/*")
            runCatching { context.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)) }
                .onFailure { Toast.makeText(context, "Нет приложения для просмотра этого файла", Toast.LENGTH_SHORT).show() }
        })
        SecondaryButton("Закрыть", { viewModel.state.update { it.copy(openDocument = null) } })
    }
}

@Composable
internal fun RentalInfoBlock(car: CatalogCar, showRentalTerms: Boolean, forbiddenTerritories: List<String>) {
    if (car.useModeTitle.isNotBlank()) labeledValue("Режим", car.useModeTitle)
    if (showRentalTerms) labeledValue("Аренда в сутки", DisplayFormats.formatRubles(car.rentPerDay, false))
    if (forbiddenTerritories.isNotEmpty()) {
        headline("Куда нельзя выезжать")
        forbiddenTerritories.forEach { bulletedLine(it) }
    }
}

@Composable
internal fun ParkingSection(kasko: app.driver.model.CarKasko) {
    headline("КАСКО")
    if (kasko.insurer.isNotBlank()) labeledValue("Страховая", kasko.insurer)
    kasko.validUntil?.let { labeledValue("Действует до", runCatching { dateFormat.format(java.time.LocalDate.parse(it)) }.getOrDefault(it)) }
    kasko.franchise?.let { labeledValue("Франшиза", DisplayFormats.formatRubles(it, false)) }
    if (kasko.excerpt.isNotBlank()) textWithCrossfade(kasko.excerpt)
}

/** The insurance excerpt: three lines, the whole text after a tap. */
@Composable
internal fun RowScope.CarFeedbackBlock(expanded: MutableState<Boolean>, text: String) {
    Text(text, Modifier.weight(1f).clickable { expanded.value = !expanded.value }, color = CardColors.textSecondary,
        maxLines = if (expanded.value) Int.MAX_VALUE else 3, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
}

object CarCardSlots {
    val cardContent: @Composable RowScope.() -> Unit = { HorizontalDivider(Modifier.weight(1f), color = CardColors.surfaceMuted) }
}

/** "Сдать автомобиль": opens the return sheet with nothing chosen yet. */
internal fun openReturnSheet(selectedItem: MutableState<Any?>, sheetShown: MutableState<Any?>) {
    selectedItem.value = null
    sheetShown.value = true
}

/** Kind 1 of [CarActionsBlock]: asks its holder to load the operation again. */
internal fun retryOperation(retryRequested: MutableState<Any?>) {
    retryRequested.value = true
}
