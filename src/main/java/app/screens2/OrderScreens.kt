package app.screens2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.AppSettings
import app.booking.CarCardContent
import app.booking.ImageErrorPlaceholder
import app.booking.PreloadNeighborsCoroutine
import app.booking.ThumbnailLoader
import app.driver.model.CatalogModel
import app.driver.model.LoyaltyTiers
import app.payout.ui.ServiceLocator
import app.ui.AppDimens
import app.decoder.PrimitiveDecoder
import app.ui.buttons.PrimaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** The catalog feed's pages. */
object OrderScreens {
    /**
     * One model of the catalog's vertical feed, a page high: its photos (a strip of their own, the
     * neighbours fetched ahead), facts, name, price, the choice ([onSelect]) and the next model
     * ([onNext]). [offset] moves the photos as the page scrolls; a sold-out model's photos are grey.
     */
    @Composable
    fun CardItem(
        model: CatalogModel,
        next: CatalogModel?,
        tiers: LoyaltyTiers,
        isFirst: Boolean,
        layout: AppSettings,
        offset: () -> Float,
        onSelect: () -> Unit,
        onNext: () -> Unit,
    ) {
        val context = LocalContext.current
        val token = remember { ServiceLocator.getPreferences(context).getToken() }
        Column(
            Modifier.fillMaxSize().clickable(onClick = onSelect)
                .padding(start = 16.dp, end = 16.dp, top = (layout.topContentPadding + 6).dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                Modifier.fillMaxWidth().height(layout.metrics.cardHeight).graphicsLayer { translationY = offset() }
                    .clip(RoundedCornerShape(KitRadii.card)),
            ) {
                if (model.photos.isEmpty()) {
                    ImageErrorPlaceholder()
                } else {
                    val photos = rememberPagerState { model.photos.size }
                    LaunchedEffect(photos.currentPage) { PreloadNeighborsCoroutine(photos, model, context, layout)() }
                    HorizontalPager(photos, Modifier.fillMaxSize()) { page ->
                        ThumbnailLoader(model.photos[page], ContentScale.Crop, !model.isSelected(), 0.55f, context, token.orEmpty())
                    }
                }
            }
            Spacer(Modifier.weight(1f))
            CarCardContent(model, 0).invoke(this, currentComposer, 0)
            Text(model.getFullName(), color = KitColors.textPrimary, style = KitText.style(if (layout.isTablet) 24 else 28, FontWeight.Bold))
            Text("от ${model.priceFrom.toInt()} ₽/сутки", color = KitColors.textPrimary, style = KitText.style(17, FontWeight.Medium))
            if (tiers.level2Percent > 0.0) {
                Text("Скидка до ${tiers.level2Percent.toInt()}% за ${tiers.level2Hours.toInt()} ч на линии", color = KitColors.textMuted, style = KitTypography.caption)
            }
            PrimaryButton(if (model.isSelected()) "Выбрать" else "Подробнее", onSelect, Modifier.fillMaxWidth())
            Box(Modifier.height(AppDimens.bottomBlockHeight)) {
                if (next != null) PrimitiveDecoder.NextModelLink(next, isFirst, onNext, Modifier)
            }
        }
    }
}
