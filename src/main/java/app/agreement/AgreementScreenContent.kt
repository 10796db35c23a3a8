/*
 * Builds a full-screen Compose column that scrolls vertically, pads its sides by the base spacing,
 * centres its children and spaces them by the small spacing, with one card inside.
 */
package app.agreement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.screens2.KitCard
import app.ui.cards.SpacingDimens
import androidx.compose.ui.unit.dp

/** Прокручиваемая колонка с карточкой-подсказкой о привязке карты. */
internal val agreementScreenContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = SpacingDimens.BaseSpacing.dp),
        verticalArrangement = Arrangement.spacedBy(SpacingDimens.SmallSpacing.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The card body is cardBindHintContent, which takes a ColumnScope receiver, so the content
        // parameter must accept that type.
        KitCard(content = cardBindHintContent)
    }
}
