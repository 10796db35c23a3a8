/*
 * Private composables that lay out the inside of the account cards. ArchiveCardContent and
 * ArchiveListCardContent each draw a header row of icon, title and a trailing slot. That slot
 * shows a progress spinner or an action icon, depending on the Boolean flag the caller passes.
 * BlurredArtwork draws a faded, blurred image in the centre of the caller's BoxWithConstraints.
 * AppIconDisplay passes its arguments straight to Icon. None of them hold state, so every change
 * to loading or exporting comes from the caller recomposing with new arguments.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderZip
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.common.IconSet
import app.icons.ActionIcons
import app.media.ArtworkImage
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.support.ColorTokens

/** Строка карточки: иконка, заголовок и индикатор загрузки либо значок «Открыть». */
@Composable
private fun ArchiveCardContent(title: String, isLoading: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Icon(IconSet.cardIcon(), null, modifier = Modifier.size(18.dp), tint = CardColors.Cyan)
        // weight(1f) gives the title all the width the fixed-size icons leave, which keeps the
        // trailing slot pinned to the right edge.
        Text(
            text = title,
            style = AppFonts.textStyle(15, ColorTokens.Title),
            color = CardColors.White,
            modifier = Modifier.weight(1f)
        )
        // The spinner and the open icon are both 18.dp, so switching between them does not move
        // the title.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = CardColors.Progress,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector = ActionIcons.open(),
                contentDescription = "Открыть",
                modifier = Modifier.size(18.dp),
                tint = CardColors.Cyan
            )
        }
    }
}

/**
 * Карточка архива: заголовок с индикатором выгрузки, пояснение и, если передана,
 * дополнительная подпись.
 */
@Composable
private fun ArchiveListCardContent(forLabel: String?, isExporting: Boolean) {
    // This Row and the Texts after it are emitted as siblings with no container of their own, so
    // how they stack depends on the caller's layout.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        AppIconDisplay(
            imageVector = Icons.Outlined.FolderZip,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = CardColors.Cyan
        )
        Text(
            text = "Архив для проверки подписи",
            style = AppFonts.textStyle(14, ColorTokens.Title),
            color = CardColors.White,
            modifier = Modifier.weight(1f)
        )
        if (isExporting) {
            // While exporting, the 18.dp share icon is replaced by a smaller 16.dp spinner.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = CardColors.Cyan,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector = Icons.Outlined.IosShare,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = CardColors.Cyan
            )
        }
    }
    Text(
        text = "Архив с документами, текстами и подписями — по нему подпись парка можно проверить без обращения в парк.",
        color = CardColors.Cyan,
        style = AppFonts.textStyle(12, ColorTokens.Body)
    )
    // A null forLabel leaves out the caption completely; an empty string still emits an empty
    // Text.
    if (forLabel != null) {
        Text(
            text = forLabel,
            color = CardColors.Pink,
            style = AppFonts.textStyle(12, ColorTokens.Caption)
        )
    }
}

/** Размытая подложка в центре, занимающая четверть доступной ширины и высоты. */
@Composable
private fun BoxWithConstraintsScope.BlurredArtwork(source: String, isLoading: Boolean) {
    // Constraints of 400 by 800 dp, for example, give a centred box of 100 by 200 dp. The
    // graphicsLayer alpha of 0.6 fades the whole blurred layer.
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .size(maxWidth / 4f, maxHeight / 4f)
            .graphicsLayer { alpha = 0.6f }
            .blur(9.dp)
    ) {
        // Animation is turned off while loading. Alpha stays at 1 here because the outer
        // graphicsLayer already does the fading.
        ArtworkImage(source, Modifier.fillMaxSize(), isAnimated = !isLoading, alpha = 1f)
    }
}

/**
 * Used for the archive icon in the list card.
 */
@Composable
private fun AppIconDisplay(
    imageVector: androidx.compose.ui.graphics.vector.ImageVector,
    contentDescription: String?,
    modifier: Modifier,
    tint: androidx.compose.ui.graphics.Color
) {
    Icon(imageVector, contentDescription, modifier = modifier, tint = tint)
}
