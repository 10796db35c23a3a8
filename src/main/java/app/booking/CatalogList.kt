package app.booking

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.driver.model.CatalogModel
import app.driver.model.LoyaltyTiers
import app.ui.cards.KitColors

/**
 * The catalog's models below its header ([topPadding] dp) as a vertical feed, one model a page
 * ([ConstraintsContent]); a page's «Выбрать» opens the model ([onSelect]). The feed goes back to its
 * first page when [key] (class, order, tiers) changes.
 */
@Composable
fun list(items: List<CatalogModel>, tiers: LoyaltyTiers?, topPadding: Float, key: Any?, onSelect: (CatalogModel) -> Unit) {
    val pagerState = rememberPagerState { items.size }
    LaunchedEffect(key) { pagerState.scrollToPage(0) }
    val density = LocalDensity.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    BoxWithConstraints(Modifier.fillMaxSize()) {
        ConstraintsContent(topPadding, density, pagerState, ArrayList<Any>(items), context, tiers ?: LoyaltyTiers(0.0, 0.0, 0.0, 0.0),
            with(density) { 48.dp.toPx() }, onSelect, scope, true)(this)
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
