package app.screens2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.CatalogClassOption
import app.booking.CatalogFilters
import app.booking.CatalogSortOrder
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.booking.SortMenuItems
import app.driver.model.Onboarding
import app.driver.model.OnboardingStatus
import app.screens2.OnboardingScreens.DismissNotice
import app.screens2.OnboardingScreens.ShadowCard
import app.ui.components.ErrorBanner
import app.ui.components.RetryLabelContent
import app.ui.support.BackButton
import app.ui.theme.AppColors
import app.ui.theme.AppType
import app.ui.theme.Radius
import app.ui.theme.Spacing

// The catalog's header and filters ("Выбор машины"), moved here from OnboardingScreens.kt with the retry card.

/** A booking still open: booked or being signed. */
private fun Onboarding.canResume(): Boolean = status == OnboardingStatus.BOOKED || status == OnboardingStatus.SIGNING

@Composable
fun ContinueButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Radius.Banner))
            .background(AppColors.AccentContainer)
            .clickable(
                onClickLabel = "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435",
                onClick = onClick,
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            val textColor = AppColors.OnAccentContainer
            Text(
                "\u041e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435 \u043d\u0430\u0447\u0430\u0442\u043e",
                color = textColor,
                style = AppType.text(13, FontWeight.Black),
            )
            Text(
                "\u041c\u0430\u0448\u0438\u043d\u0430 \u0443\u0436\u0435 \u0437\u0430 \u0432\u0430\u043c\u0438 \u2014 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c \u0434\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b \u0438 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u0442\u044c \u043a\u0430\u0440\u0442\u0443, \u043f\u043e\u043a\u0430 \u0431\u0440\u043e\u043d\u044c \u043d\u0435 \u0438\u0441\u0442\u0435\u043a\u043b\u0430.",
                color = textColor,
                style = AppType.text(12, FontWeight.Medium),
            )
        }
        Text(
            "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c",
            color = AppColors.Accent,
            style = AppType.text(13, FontWeight.Bold),
        )
    }
}

@Composable
fun SelectableChip(
    text: String,
    selected: Boolean,
    icon: ImageVector? = null,
    role: Role = Role.Tab,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(Radius.Chip)
    // Tabs use selectable so accessibility services report the selected state. Other roles, such
    // as DropdownList, are plain clickable.
    val clickModifier = if (role == Role.Tab) {
        Modifier.selectable(selected, true, role = role, onClick = onClick)
    } else {
        Modifier.clickable(role = role, onClick = onClick)
    }
    val chipModifier = Modifier
        .height(36.dp)
        .clip(shape)
        .background(if (selected) AppColors.Surface else AppColors.SurfaceVariant)
        .border(1.dp, if (selected) AppColors.Accent.copy(alpha = 0.6f) else AppColors.Border, shape)
        .then(clickModifier)
    val descriptionModifier = if (contentDescription != null) {
        Modifier.semantics { this.contentDescription = contentDescription }
    } else {
        Modifier
    }
    Row(
        modifier = chipModifier.then(descriptionModifier).padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val contentColor = if (selected) AppColors.TextPrimary else AppColors.TextSecondary
        if (icon != null) {
            Icon(icon, null, Modifier.size(14.dp), tint = contentColor)
        }
        Text(
            text,
            color = contentColor,
            maxLines = 1,
            style = AppType.text(12, if (selected) FontWeight.Bold else FontWeight.SemiBold),
        )
    }
}

@Composable
fun CatalogScreen(
    state: OnboardingUiState,
    filters: CatalogFilters,
    viewModel: OnboardingViewModel,
    onBack: () -> Unit,
    modifier: Modifier,
) {
    // The background fades from 92% opacity to transparent at the bottom edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    0.0f to AppColors.Background.copy(alpha = 0.92f),
                    0.6f to AppColors.Background.copy(alpha = 0.7f),
                    1.0f to AppColors.Background.copy(alpha = 0.0f),
                ),
            )
            .padding(horizontal = Spacing.ScreenHorizontal)
            .padding(top = 12.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onBack, null)
            Column {
                Text(
                    "\u0431\u0440\u043e\u043d\u044c \u0438 \u0434\u043e\u0433\u043e\u0432\u043e\u0440 \u2014 \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438",
                    color = AppColors.TextTertiary,
                    style = AppType.text(11, FontWeight.Bold),
                )
                Text(
                    "\u0412\u044b\u0431\u043e\u0440 \u043c\u0430\u0448\u0438\u043d\u044b",
                    color = AppColors.TextPrimary,
                    style = AppType.text(21, FontWeight.Black),
                )
            }
        }
        // Filters are shown only while the catalog has entries and no car is selected.
        if (state.models.isNotEmpty() && state.selectedCar == null) {
            CatalogFilterRow(filters, state.catalogSort, viewModel::selectCatalogClass, viewModel::setCatalogSort)
        }
        val draft = state.onboarding
        // Continue is offered only for a draft whose canResume returns true.
        if (draft != null && draft.canResume()) {
            ContinueButton(viewModel::resume)
        }
        val notice = state.catalogNotice
        if (notice != null) {
            DismissNotice(notice, viewModel::dismissCatalogNotice)
        }
        val error = state.errorMessage
        if (error != null) {
            ErrorBanner(error)
        }
    }
}

@Composable
fun CatalogFilterRow(
    filters: CatalogFilters,
    sort: CatalogSortOrder,
    onSelectClass: (String?) -> Unit,
    onSortChange: (CatalogSortOrder) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val classes = filters.classes
        // With one class or none, a spacer replaces the chips so the sort chip still sits at the
        // end.
        if (classes.size > 1) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        drawContent()
                        // Content stays fully opaque up to 90% of the width, and the last 10%
                        // fades to transparent.
                        drawRect(
                            brush = Brush.horizontalGradient(0.9f to Color.Black, 1f to Color.Transparent),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                    .horizontalScroll(rememberScrollState())
                    .padding(end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                val selectedClassId = filters.selectedClassId
                // The "all" chip is selected when no class id is set, and it reports null when
                // clicked.
                SelectableChip("\u0412\u0441\u0435", selectedClassId == null, onClick = { onSelectClass(null) })
                for (catalogClass: CatalogClassOption in classes) {
                    SelectableChip(
                        catalogClass.title,
                        selectedClassId == catalogClass.key,
                        onClick = { onSelectClass(catalogClass.key) },
                    )
                }
            }
        } else {
            Spacer(Modifier.weight(1f))
        }
        SortOptionRow(sort, onSortChange)
    }
}

@Composable
fun SortOptionRow(sort: CatalogSortOrder, onSortChange: (CatalogSortOrder) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    Box {
        // The chip shows as selected whenever the order is not STANDARD.
        SelectableChip(
            sort.label,
            sort != CatalogSortOrder.STANDARD,
            Icons.Filled.SwapVert,
            Role.DropdownList,
            "\u0421\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u043a\u0430: " + sort.title,
            onClick = { expanded.value = true },
        )
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.background(AppColors.Surface),
        ) {
            SortMenuItems(onSortChange, sort, expanded)
        }
    }
}

@Composable
fun RetryLabel(
    text: String,
    modifier: Modifier = Modifier,
    details: String?,
    retry: () -> Unit,
) {
    ShadowCard(modifier) {
        RetryLabelContent(text, details, retry)
    }
}
