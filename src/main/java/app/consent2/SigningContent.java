/*
 * Renders a consent document for signing from PdnConsentUiState, a PdnDocument that may be null,
 * and AgreementViewModel2. Case 0 picks one of three outputs. A set blocker gives an amber
 * message, a missing document gives a gap placeholder, and otherwise the formatted document is
 * shown with an end-reached callback and a nested ScreenContentLambda. Any other index wraps a
 * case-0 instance in showPaddedContent, the same outer and inner split that PageContent uses.
 */
package app.consent2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import app.agreement.CardConsentScreenKt;
import app.consent.ConsentActionInvoker;
import app.documents.FormattedItemsKt;
import app.driver.model.PdnDocument;
import app.payout.ui.ScreenContentLambda;
import app.screens2.OnboardingScreens;
import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import app.ui.screens2.LoweredCallsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class SigningContent implements Function2 {
    public final int caseIndex;
    public final PdnConsentUiState state;
    /**
     * Null until a document is available, and in that case invoke draws a placeholder gap instead
     * of text.
     */
    public final PdnDocument content;
    public final AgreementViewModel2 model;

    public SigningContent(PdnConsentUiState pdnConsentUiState, PdnDocument pdnDocument, AgreementViewModel2 agreementViewModel2, int i) {
        this.caseIndex = i;
        this.state = pdnConsentUiState;
        this.content = pdnDocument;
        this.model = agreementViewModel2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    PdnConsentUiState pdnConsentUiState = this.state;
                    // The blocker is checked first, so it hides the document even when one is
                    // loaded.
                    if (pdnConsentUiState.blocker != null) {
                        composer.startReplaceGroup(914428653);
                        String errorMessage = pdnConsentUiState.errorMessage;
                        // When a blocker is set but no error message exists, this fixed fallback
                        // text is shown.
                        if (errorMessage == null) {
                            errorMessage = "Подписать согласие сейчас нельзя.";
                        }
                        String str = errorMessage;
                        TextStyle secondaryTextStyle = AppFonts.INSTANCE.createSecondaryTextStyle(14, FontWeight.Companion.getMedium());
                        long amber = CardColors.Amber();
                        LoweredCallsKt.Text(str, null, amber, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryTextStyle, composer, 0, 0, 65530);
                        composer.endReplaceGroup();
                    } else {
                        PdnDocument document = this.content;
                        if (document == null) {
                            composer.startReplaceGroup(-1494515235);
                            // Reached only when there is no blocker and no document yet.
                            OnboardingScreens.Gap(6, 48, 1, null, composer);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1494504975);
                            // Keyed by text hash and read round so scrolling state resets when either changes.
                            Pair pair = new Pair(document.getTextSha256(), pdnConsentUiState.readRound);
                            composer.startReplaceGroup(-1494499238);
                            AgreementViewModel2 agreementViewModel2 = this.model;
                            // The callable is rebuilt only when a different view model arrives, so
                            // recompositions with the same model reuse it.
                            boolean changed = composer.changed(agreementViewModel2);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == Composer.Companion.getEmpty()) {
                                // Binds onReachedEnd on this model as a no-argument callable. It
                                // is then passed to the text view as a Function0.
                                Object consentActionInvoker = new ConsentActionInvoker(0, agreementViewModel2, AgreementViewModel2.class, "onReachedEnd", "onReachedEnd()V", 0, 10);
                                composer.updateRememberedValue(consentActionInvoker);
                                remembered = consentActionInvoker;
                            }
                            KFunction callable = (KFunction) remembered;
                            composer.endReplaceGroup();
                            // onReachedEnd goes to the text view together with the pair key. The
                            // personalized note is passed only when state.isPersonalized is true,
                            // and null otherwise.
                            FormattedItemsKt.showFormattedItems(document.getTitle(), document.getText(), 12, pair, (Function0) callable, pdnConsentUiState.isPersonalized ? ConsentScreenContent.passportNotice : null, (Function2) ComposableLambdaKt.rememberComposableLambda(510738943, true, new ScreenContentLambda(pdnConsentUiState, 5, agreementViewModel2), composer, 54), composer, 0);
                            composer.endReplaceGroup();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Builds a case-0 SigningContent from the same state, document and model as
                    // the inner content of the padded wrapper.
                    CardConsentScreenKt.showPaddedContent(null, ComposableLambdaKt.rememberComposableLambda(-1675874560, true, new SigningContent(this.state, this.content, this.model, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
