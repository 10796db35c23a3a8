@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package rules

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.consent2.DocumentViewModel
import app.consent2.EditorState
import app.consent2.TextEditorContent
import app.consent2.kitContent
import app.driver.model.RulesPending
import app.screens2.OnboardingScreens
import app.support.AppHelpers
import app.support.RulesDecision
import app.support.deadline
import app.contracts.ContentLambda
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/*
 * Parts of AppHelpers' compiled rental rules flow (its screens are AppHelpers.RentalRulesFlow and the screens it
 * shows), on the build's rules review (DocumentViewModel, EditorState).
 */

/** Initial values of the flow's saveable state: kind 4 the scroll position, 5 the "loaded" flag. */
class SaveableInits(val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 4) ScrollState(0) else mutableStateOf(false)
}

/** The new-revision notice's body: the revision's card with when it counts from and what changed. */
class RevisionNoticeBody(revision: RulesPending, kind: Int) : (Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = {
        OnboardingScreens.ShadowCard(Modifier.padding(horizontal = 16.dp), content = kitContent(revision, kind))
    }

    override fun invoke(composer: Composer, changed: Int) = composer.compose(body)
}

/** Restarts [AppHelpers.ScrollableColumn]. */
class ColumnRestart(val content: ComposableLambda, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) =
        AppHelpers.ScrollableColumn(content, composer, updateChangedFlags(changed or 1))
}

/**
 * The declined screen's body: the park's message, until when the decision may be changed (while [canReconsider]),
 * then the declined revision's card with its texts.
 */
class DeclinedBody(state: EditorState, viewModel: DocumentViewModel, canReconsider: Boolean, revision: RulesPending?, kind: Int) :
    (Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The park's message (or the refusal text) and, while [canReconsider], until when: the first
            // commit's ContentLambda kind 4.
            Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                ContentLambda(4, state, revision, canReconsider).content(this)
            }
            (TextEditorContent(revision, state, viewModel, 0) as (Composer, Int) -> Any?).invoke(currentComposer, 0)
        }
    }

    override fun invoke(composer: Composer, changed: Int) = composer.compose(body)
}

/** The acceptance screen's actions: the error, accept the [revision] and, unless already declined, decline it. */
class AcceptanceActions(state: EditorState, revision: RulesPending?, viewModel: DocumentViewModel, onClose: () -> Unit, kind: Int) :
    (Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            state.errorMessage?.let { Text(it, color = KitColors.negativeText, style = KitText.style(14, FontWeight.Normal)) }
            if (revision != null) RulesDecision(state, viewModel)
        }
    }

    override fun invoke(composer: Composer, changed: Int) = composer.compose(body)
}
