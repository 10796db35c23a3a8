package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.CatalogModel
import app.driver.model.LoyaltyTiers
import app.screens2.OnboardingScreens
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/**
 * The catalog's models below its header ([topPadding] dp), one card each; a tap opens the model ([onSelect]).
 * The list goes back to its top when [key] (class, order, tiers) changes.
 */
@Composable
fun list(items: List<CatalogModel>, tiers: LoyaltyTiers?, topPadding: Float, key: Any?, onSelect: (CatalogModel) -> Unit) {
    val listState = rememberLazyListState()
    LaunchedEffect(key) { listState.scrollToItem(0) }
    LazyColumn(
        Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = (topPadding + 8).dp, bottom = 24.dp),
    ) {
        items(items, key = { it.key }) { model ->
            OnboardingScreens.ShadowCard(Modifier.padding(bottom = 12.dp).clickable { onSelect(model) }, dimmed = model.freeCount <= 0) {
                Text("${model.brand} ${model.model}".trim(), color = KitColors.textPrimary, style = KitText.style(17, FontWeight.SemiBold))
                Text(listOf(model.carClass, model.years).filter { it.isNotBlank() }.joinToString(" · "), color = KitColors.textSecondary, style = KitTypography.body)
                Text("от ${model.priceFrom.toInt()} ₽/сутки", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
                Text(if (model.freeCount > 0) "Свободно: ${model.freeCount}" else "Все заняты", color = KitColors.textMuted, style = KitTypography.caption)
            }
        }
    }
}

/** The catalog's sort menu: one item per order; choosing one closes the menu. */
@Composable
fun SortMenuItems(onSortChange: (CatalogSortOrder) -> Unit, sort: CatalogSortOrder, expanded: MutableState<Boolean>) {
    for (option in CatalogSortOrder.entries) {
        DropdownMenuItem(
            text = { Text(option.label, color = if (option == sort) KitColors.accent else KitColors.textPrimary) },
            onClick = {
                expanded.value = false
                onSortChange(option)
            },
        )
    }
}
