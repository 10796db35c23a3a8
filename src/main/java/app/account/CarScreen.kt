/*
 * Provides both composable bodies of the car screen as one callable class, chosen by kind. The
 * outer body (kind 1) hosts a PullToRefreshBox driven by the state's isRefreshing flag. The inner
 * body (kind 0) fills that box with a LazyColumn whose items come from a remembered
 * CarScreenContent. On each pass it does not skip, the outer body builds a new inner instance
 * through the second constructor and hands it over as the box content. Pull-to-refresh launches
 * refreshLoadingJob in the view model's scope.
 */
package app.account

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.cards.SpacingDimens
import app.ui.screens2.compose
import app.ui.screens2.rememberComposableLambda
import app.ui.screens2.unsafeCast

// kind 0: list content inside the pull-to-refresh box; kind 1: screen content hosting the box
@OptIn(ExperimentalMaterial3Api::class)
internal class CarScreen private constructor(
    private val kind: Int,
    private val viewModel: FeedViewModel,
    private val carState: MutableState<Any?>,
    private val documentState: MutableState<Any?>,
    private val onRefresh: () -> Unit,
    private val onOpenDocument: () -> Unit,
    private val onDocumentClick: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val pendingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any {
    /**
     * Builds the kind-1 outer body; its parameters arrive in the same order as the fields.
     */
    constructor(
        viewModel: FeedViewModel,
        carState: MutableState<Any?>,
        documentState: MutableState<Any?>,
        onRefresh: () -> Unit,
        onOpenDocument: () -> Unit,
        onDocumentClick: (Any?) -> Unit,
        onDismiss: () -> Unit,
        context: Context,
        pendingState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) : this(
        1, viewModel, carState, documentState, onRefresh, onOpenDocument,
        onDocumentClick, onDismiss, context, pendingState, errorState
    )

    /**
     * Builds the kind-0 inner body; its parameter order differs from the fields, so callers must
     * follow this order rather than the primary constructor's.
     */
    constructor(
        carState: MutableState<Any?>,
        onRefresh: () -> Unit,
        onOpenDocument: () -> Unit,
        documentState: MutableState<Any?>,
        onDocumentClick: (Any?) -> Unit,
        onDismiss: () -> Unit,
        viewModel: FeedViewModel,
        context: Context,
        pendingState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) : this(
        0, viewModel, carState, documentState, onRefresh, onOpenDocument,
        onDocumentClick, onDismiss, context, pendingState, errorState
    )

    /**
     * p1 is not read; p2 must be a Composer and p3 a Number, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        when (kind) {
            // Skips only when the masked change bits equal 16 and the composer allows skipping;
            // e.g. changed = 16 gives 16 & 0x11 = 16 and skips, while changed = 17 gives 17 and
            // re-runs the body.
            0 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(1172088558)
                // The non-short-circuit or makes every changed call run on each pass, so the
                // composer records each checked input every time.
                val invalid = composer.changed(carState) or composer.changed(onRefresh) or
                    composer.changed(onOpenDocument) or composer.changed(documentState) or
                    composer.changed(onDocumentClick) or composer.changed(onDismiss) or
                    composer.changedInstance(viewModel) or composer.changedInstance(context)
                var content = composer.rememberedValue()
                // Composer.Empty means nothing is remembered yet; in that case, or when any
                // checked input differs, a new CarScreenContent replaces the cached one.
                if (invalid || content === Composer.Empty) {
                    content = CarScreenContent(
                        viewModel, carState.unsafeCast(), documentState.unsafeCast(), onRefresh, onOpenDocument,
                        onDocumentClick, onDismiss, context, pendingState, errorState
                    )
                    composer.updateRememberedValue(content)
                }
                composer.endReplaceGroup()
                // Fills the available space with BaseSpacing dp side padding, 12 dp top, 28 dp
                // bottom and ActiveAlpha dp between items.
                composer.compose { LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(SpacingDimens.BaseSpacing.dp, 12.dp, SpacingDimens.BaseSpacing.dp, 28.dp),
                    verticalArrangement = Arrangement.spacedBy(SpacingDimens.ActiveAlpha.dp),
                    content = content.unsafeCast(),
                ) }
            }

            else -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Read on every pass that is not skipped, so the indicator follows the state; the
                // cast throws if carState holds anything other than a CarUiState.
                val isRefreshing = (carState.value as CarUiState).isRefreshing
                composer.startReplaceGroup(1632161269)
                // The refresh lambda is rebuilt only when the view model instance changes, so the
                // box keeps the same callback across recompositions.
                val invalid = composer.changedInstance(viewModel)
                var refresh = composer.rememberedValue()
                if (invalid || refresh === Composer.Empty) {
                    // Launches in viewModelScope, so the refresh keeps running after this
                    // composable leaves the composition.
                    refresh = { viewModel.viewModelScope.launch { refreshLoadingJob(viewModel) } }
                    composer.updateRememberedValue(refresh)
                }
                composer.endReplaceGroup()
                // Wraps a fresh kind-0 instance built through the second constructor, together
                // with the current composer.
                val boxContent = rememberComposableLambda(
                        289697188,
                        true,
                        CarScreen(
                            documentState,
                            onRefresh,
                            onOpenDocument,
                            carState,
                            onDocumentClick,
                            onDismiss,
                            viewModel,
                            context,
                            pendingState,
                            errorState,
                        ),
                        composer,
                    )
                // the nested content instance keeps the two states in swapped slots
                composer.compose { PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = refresh as () -> Unit, content = boxContent.unsafeCast()) }
            }
        }
        // Unit satisfies the Any return type of the function interface.
        return Unit
    }
}
