package app.intervals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.screens2.compose
import androidx.compose.runtime.MutableState
import app.api.ApiError
import app.common.isNotFound
import app.common.toUserMessage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.booking.Document
import app.support.AppTextField

/** Form parts of the signing screens. */
object ParkingUi {
    /** A booking's error: the message and a retry through the feed's actions, off while [loading]. */
    @JvmStatic
    @Composable
    fun ErrorBlock(state: app.booking.BookingState, message: String, loading: Boolean, actions: app.booking.FeedActions) {
        BodyText(message)
        app.ui.buttons.LinkButton("Повторить", actions.onRetry, enabled = !loading)
    }

    @Composable
    fun FormField(
        label: String,
        value: String,
        onValueChange: (String) -> Unit,
        placeholder: String? = null,
        imeAction: ImeAction = ImeAction.Next,
        focusRequester: FocusRequester? = null,
        onImeAction: (() -> Unit)? = null,
        isNumeric: Boolean = false,
    ) = AppTextField(
        label, value, onValueChange,
        if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier,
        placeholder = placeholder,
        keyboardType = if (isNumeric) KeyboardType.NumberPassword else KeyboardType.Text,
        imeAction = imeAction,
        onImeAction = onImeAction,
    )

    @Composable
    fun BackButton(onClick: () -> Unit) = app.navigation.NavButtons.BackButton(onClick)

    @Composable
    fun ErrorText(text: String) = app.ui.support.ErrorText(text)

    /**
     * Runs [save] once at a time ([busy]) and hands its file to [onFile]; a failure shows in [error]
     * ([notFoundMessage] when the park has no such file yet).
     */
    @JvmStatic
    fun launchOnce(
        scope: CoroutineScope,
        busy: MutableState<Boolean>,
        error: MutableState<String?>,
        notFoundMessage: String,
        save: suspend () -> File,
        onFile: (File) -> Any?,
    ) {
        if (busy.value) return
        busy.value = true
        error.value = null
        scope.launch {
            runCatching { save() }
                .onSuccess { onFile(it) }
                .onFailure { error.value = if (it is ApiError && it.isNotFound) notFoundMessage else it.toUserMessage() }
            busy.value = false
        }
    }

    @Composable
    fun BodyText(text: String) = androidx.compose.material3.Text(text, color = app.ui.cards.KitColors.textSecondary, style = app.ui.cards.KitTypography.body)

    /** A message paragraph of the rental cards, in the compiled form they call (composer, changed flags, defaults mask last). */
    fun messageText(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = composer.compose {
        androidx.compose.material3.Text(text, modifier ?: Modifier, color = app.ui.cards.KitColors.textSecondary,
            style = app.ui.cards.KitTypography.body)
    }

    /** A booking document's line: its number ([index] from 0) and title. */
    @JvmStatic
    @Composable
    fun DocumentItem(document: Document, index: Int) = BodyText("${index + 1}. ${document.title}")

    /**
     * The catalog card in a box of [maxWidth] x [maxHeight] below [topInset]: a 4:3 photo across the
     * card's width (16 dp margins), no taller than what leaves 300 dp for the card's text and buttons.
     */
    fun computeCardMetrics(maxWidth: Dp, maxHeight: Dp, topInset: Dp): CardMetrics =
        CardMetrics(minOf((maxWidth - 32.dp) * 0.75f, maxHeight - topInset - 300.dp).coerceAtLeast(120.dp), 14.dp)
}

/** The catalog card's photo frame height and the page indicator's width, as [ParkingUi.computeCardMetrics] sizes them. */
data class CardMetrics(val cardHeight: Dp, val indicatorSize: Dp)
