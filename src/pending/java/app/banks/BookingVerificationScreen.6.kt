package app.banks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.intervals.ParkingUi
import app.common.RowIcons
import app.payout.ui.ScreenBuilder
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CornerDimens
import app.ui.cards.FontWeightToken
import app.ui.cards.SpacingDimens
import app.ui.compose.ItemStateHolder
import app.ui.support.UiHelpers

// Composables that draw read-status rows, padded card content, formatted message lists,
// titled screens, captions, item lists and a saveable-state provider.
object BookingVerificationScreen {
    @Composable
    fun getReadStatus(modifier: String, isRead: Boolean, onClick: () -> Unit, onSelect: String? = null, formatType: Boolean) {
        // Opened but not read to the end yet.
        val notFinished = formatType && !isRead
        // isRead is checked first, so a read item never shows the unfinished text even when
        // formatType is set.
        val statusText = when {
            isRead -> "Прочитан"
            notFinished -> "Не дочитан — откройте и пролистайте до конца"
            else -> "Нажмите, чтобы прочитать"
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (isRead) UiHelpers.checkIcon() else ParkingUi.starIcon(),
                contentDescription = null,
                tint = when {
                    isRead -> CardColors.Green
                    notFinished -> CardColors.Yellow
                    else -> CardColors.Gray
                },
                modifier = Modifier.size(18.dp)
            )
            // weight(1f) takes the remaining width, which keeps the trailing icon at the row's
            // end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    text = modifier,
                    color = CardColors.Slate,
                    style = AppFonts.createSecondaryTextStyle(
                        fontSizeSp = 14,
                        weight = FontWeightToken.h
                    )
                )
                if (onSelect != null) {
                    Text(
                        text = onSelect,
                        color = CardColors.Gray,
                        style = AppFonts.createSecondaryTextStyle(
                            fontSizeSp = 12,
                            weight = FontWeightToken.f
                        )
                    )
                }
                Text(
                    text = statusText,
                    color = when {
                        isRead -> CardColors.Green
                        notFinished -> CardColors.Yellow
                        else -> CardColors.Gray
                    },
                    style = AppFonts.createSecondaryTextStyle(
                        fontSizeSp = 12,
                        weight = FontWeightToken.f
                    )
                )
            }
            Icon(
                imageVector = RowIcons.trailingIcon(),
                contentDescription = null,
                tint = CardColors.Gray,
                modifier = Modifier.size(18.dp)
            )
        }
    }

    @Composable
    fun getPaddedContent(onClose: Modifier = Modifier, onBack: @Composable () -> Unit) {
        // The horizontal padding comes before the clip and background, so it forms an outer
        // margin. The 16.dp padding comes after them and insets the content inside the card.
        Box(
            modifier = onClose
                .fillMaxSize()
                .padding(horizontal = SpacingDimens.BaseSpacing)
                .clip(RoundedCornerShape(CornerDimens.Card))
                .background(CardColors.DarkGrayAlpha)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            onBack()
        }
    }

    @Composable
    fun getFormattedItems(
        text: String,
        format: String,
        onNext: Modifier = Modifier,
        onSelect: Map<String, Any> = emptyMap(),
        align: Boolean = false,
        onSelect2: Int = 13,
        formatType: Any?,
        center: (() -> Unit)? = null,
        modifier: (@Composable () -> Unit)? = null,
        modifier2: (@Composable () -> Unit)? = null
    ) {
        // Parsing reruns only when text, format or align change. The onSelect map is applied per
        // block at draw time and does not cause a reparse.
        val items = remember(text, format, align) {
            parseMessageBlocks(text, format, align)
        }
        val textStyle = AppFonts.createSecondaryTextStyle(
            fontSizeSp = onSelect2,
            weight = FontWeightToken.f
        )
        // Keyed on text and formatType, so new content starts at the top while the same content
        // keeps its scroll position across recreation through LazyListState.Saver.
        val listState = rememberSaveable(text, formatType, saver = LazyListState.Saver) {
            LazyListState()
        }
        // The effect reads the newest callback through this state, so passing a new lambda does
        // not restart the scroll watch.
        val latestOnScrolledToEnd = rememberUpdatedState(center)
        // The header item, when present, shifts the index of the last list entry by one.
        val lastIndex = if (items.isEmpty()) -1 else (if (modifier != null) 1 else 0) + items.lastIndex

        // Restarts whenever the list state or the end index changes, so a new text or a changed
        // header starts a fresh watch. snapshotFlow emits only when the last visible index
        // changes, so the callback can fire again after scrolling away from the end and back.
        LaunchedEffect(listState, lastIndex) {
            // With no message blocks there is no end to reach, and the callback is never called.
            if (lastIndex < 0) return@LaunchedEffect
            // Yields -1 before anything is laid out, which is never at or past a real end index,
            // so an empty first frame cannot count as reaching the end.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
                .collect { visibleIndex ->
                    if (visibleIndex >= lastIndex) latestOnScrolledToEnd.value?.invoke()
                }
        }

        LazyColumn(modifier = onNext.fillMaxSize(), state = listState) {
            if (modifier != null) {
                item { modifier() }
            }
            // The end index counts the header but not the footer. With a header and 3 blocks it is
            // 1 + 2 = 3, so the end is reached once the last block shows, before the footer is
            // scrolled into view.
            this.items(items) { block ->
                MessageBlock(block, textStyle, onSelect)
            }
            if (modifier2 != null) {
                item { modifier2() }
            }
        }
    }

    @Composable
    fun getTitledCard(
        title: String,
        onSelect: String? = null,
        onClick: () -> Unit,
        modifier: @Composable () -> Unit,
        onClick2: (@Composable () -> Unit)? = null,
        onClose: @Composable () -> Unit
    ) {
        ScreenBuilder.Content(scrollable = false) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onClick) {
                        modifier()
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = title,
                            color = CardColors.Slate,
                            style = AppFonts.createSecondaryTextStyle(
                                fontSizeSp = 13,
                                weight = FontWeightToken.f
                            )
                        )
                        onSelect?.let { Text(
                            text = it,
                            color = CardColors.Gray,
                            style = AppFonts.createSecondaryTextStyle(
                                fontSizeSp = 12,
                                weight = FontWeightToken.f
                            )
                        ) }
                    }
                    onClick2?.invoke()
                }
                onClose()
            }
        }
    }

    @Composable
    fun getCaption(text: String) {
        Text(
            text = text,
            color = CardColors.Gray,
            style = AppFonts.createSecondaryTextStyle(
                fontSizeSp = 12,
                weight = FontWeightToken.f
            )
        )
    }

    @Composable
    fun getItemList(viewModel: OnboardingUiState, navController: OnboardingViewModel) {
        val items = viewModel.items
        ScreenBuilder.ListContainer {
            // Every item is composed at once, not lazily.
            items.forEach { item ->
                OnboardingScreens.ItemRow(item = item, state = viewModel, viewModel = navController)
            }
        }
    }

    @Composable
    fun getResourceProvider(def: @Composable () -> Unit) {
        val parentRegistry = LocalSaveableStateRegistry.current
        // Keyed on parentRegistry, so a new parent registry discards this holder and builds a
        // fresh one. The saver stores the holder's performSave map and restores it around the same
        // parent.
        val holder = rememberSaveable(
            parentRegistry,
            saver = Saver<ItemStateHolder, Map<String, List<Any?>>>(
                save = { it.performSave() },
                restore = { restored -> ItemStateHolder(parentRegistry, restored) }
            )
        ) {
            ItemStateHolder(parentRegistry, emptyMap())
        }
        // Descendants register their saveable state with this holder instead of directly with the
        // parent registry.
        CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
            def()
        }
    }

}
