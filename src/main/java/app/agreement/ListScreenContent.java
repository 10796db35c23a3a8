/*
 * Renders the agreement reading screen in two layers selected by kind. Kind 0 draws the body: a
 * blocker message, a gap while no document is loaded, or the key terms followed by the formatted
 * agreement text and its trailing content. Any other kind wraps a new kind-0 instance in
 * showPaddedContent, so the frame and the body share the same state, document and view model. Both
 * layers skip their work when Compose reports that nothing changed.
 */
package app.agreement;

import app.driver.model.CardConsentDocument;
import app.payout.ui.ScreenContentLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import app.documents.FormattedItemsKt;
import app.refs.BoundMethodReference;
import app.screens2.OnboardingScreens;
import app.ui.screens2.LoweredCallsKt;
import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class ListScreenContent implements Function2 {

    /**
     * 0 draws the body; every other value draws the padded frame around a kind-0 body.
     */
    public final int kind;
    public final CardConsentUiState state;
    /**
     * The loaded document, or null while none is available; the body reads its title, text and
     * text hash.
     */
    public final CardConsentDocument pagingState;
    public final AgreementViewModel owner;

    public ListScreenContent(CardConsentUiState state, CardConsentDocument pagingState, AgreementViewModel owner, int kind) {
        this.kind = kind;
        this.state = state;
        this.pagingState = pagingState;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        CardConsentDocument cardConsentDocument;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // When the low two bits equal 2 no argument changed, so if the composer is also
                // skipping, the whole group is skipped.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CardConsentUiState cardConsentUiState = this.state;
                    // A blocker takes precedence over the document: even a loaded document is not
                    // shown while a blocker is set.
                    if (cardConsentUiState.getBlocker() != null) {
                        // Each branch opens a replace group with its own key, so switching between
                        // blocker, gap and document swaps the emitted content instead of mixing
                        // their slots.
                        composer.startReplaceGroup(1954522354);
                        String str = cardConsentUiState.getErrorMessage();
                        if (str == null) {
                            // Used when the state has a blocker but no error message of its own.
                            str = "Подписать согласие сейчас нельзя.";
                        }
                        TextStyle dialogConfig = AppFonts.INSTANCE.createSecondaryTextStyle(14, FontWeight.Companion.getNormal());
                        LoweredCallsKt.Text(str, null, CardColors.Amber(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dialogConfig, composer, 0, 0, 65530);
                        composer.endReplaceGroup();
                    } else {
                        CardConsentDocument cardConsentDocument2 = this.pagingState;
                        if (cardConsentDocument2 == null) {
                            composer.startReplaceGroup(-75490504);
                            OnboardingScreens.Gap(6, 48, 1, null, composer);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-75480534);
                            Integer readRound = cardConsentUiState.getReadRound();
                            // Pairs the text's SHA-256 with the read round, so a new text or a new
                            // round gives a different pair; it is handed to showFormattedItems
                            // along with the text.
                            Pair pair = new Pair(cardConsentDocument2.getTextSha256(), readRound);
                            composer.startReplaceGroup(-75474187);
                            AgreementViewModel agreementViewModel = this.owner;
                            // The onReachedEnd reference is rebuilt only when the view model
                            // instance changes or nothing is remembered yet, so recompositions
                            // reuse the same callback object.
                            boolean changed = composer.changed(agreementViewModel);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == Composer.Companion.getEmpty()) {
                                remembered = new BoundMethodReference(0, agreementViewModel, AgreementViewModel.class, "onReachedEnd", "onReachedEnd()V", 0, 26);
                                composer.updateRememberedValue(remembered);
                            }
                            KFunction reachEndAction = (KFunction) remembered;
                            composer.endReplaceGroup();
                            Function0 action = (Function0) reachEndAction;
                            List list = cardConsentUiState.getKeyTerms();
                            // An empty key-term list becomes null, so no header lambda is built or
                            // drawn.
                            if (list.isEmpty()) {
                                list = null;
                            }
                            composer.startReplaceGroup(-75471070);
                            ComposableLambda lambda = list != null ? ComposableLambdaKt.rememberComposableLambda(-685712597, true, new ScreenContentLambda(list, 2, null), composer, 54) : null;
                            composer.endReplaceGroup();
                            // Trailing content built from the whole UI state and the view model;
                            // unlike the key-term header, it is always present.
                            ComposableLambda lambda2 = ComposableLambdaKt.rememberComposableLambda(-290771484, true, new ScreenContentLambda(cardConsentUiState, 4, agreementViewModel), composer, 54);
                            cardConsentDocument = this.pagingState;
                            // The key terms stand above the text; the marks and signing follow it in its list.
                            composer.startReplaceGroup(-75468000);
                            if (lambda != null) lambda.invoke(composer, 0);
                            composer.endReplaceGroup();
                            // onReachedEnd is the action handed over together with the title and
                            // text; the trailing lambda goes in as the last content argument.
                            FormattedItemsKt.showFormattedItems(cardConsentDocument.getTitle(), cardConsentDocument.getText(), 8, pair, action, (Function2) lambda2, composer, 0);
                            composer.endReplaceGroup();
                        }
                    }
                }
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AgreementViewModel agreementViewModel = this.owner;
                    // Wraps a fresh kind-0 instance built from the same three fields, remembered
                    // under a fixed key so it persists across recompositions.
                    CardConsentScreenKt.showPaddedContent(null, ComposableLambdaKt.rememberComposableLambda(1586927141, true, new ListScreenContent(this.state, this.pagingState, agreementViewModel, 0), composer, 54), composer, 48);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
