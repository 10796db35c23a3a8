/*
 * Holds three composable lambdas as JVM fields so callers can pass them straight to other
 * composables. One is a short secondary-colour notice text. The other two are pages that differ
 * only in which card content they wrap: each is a full-size, vertically scrolling, horizontally
 * padded column holding a single ContentCard.
 */
package app.consent2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cards.AppColors
import app.ui.cards.AppTypography
import app.ui.cards.Dimens
import app.screens2.KitCard as ContentCard
import androidx.compose.ui.text.font.FontWeight

object ConsentScreenContent {

    /**
     * Rendered in secondary colour at 13 sp medium weight.
     */
    @JvmField
    val passportNotice: @Composable () -> Unit = {
        Text(
            text = "После проверки документов в текст добавлены ваши паспортные данные. Прочитайте и подпишите его ещё раз",
            color = AppColors.textSecondary,
            style = AppTypography.style(13, FontWeight.Medium)
        )
    }

    /**
     * The scroll state is remembered inside the lambda, so each page keeps its own scroll position
     * while it stays in composition.
     */
    @JvmField
    val firstPage: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            ContentCard(content = FirstPageContent.content)
        }
    }

    @JvmField
    val secondPage: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            ContentCard(content = SecondPageContent.content)
        }
    }

}
