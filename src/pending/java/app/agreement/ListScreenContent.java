package app.agreement;

import app.banks.BookingVerificationScreen;
import app.driver.model.CardConsentDocument;
import app.payout.ui.ScreenContent;
import app.payout.ui.ScreenContentLambda;
import app.screens2.OnboardingScreens;
import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdaFactory;
import material.TextBlock;
import refs.FunctionReference;
import runtime.Composables;
import runtime.Composer;
import text.DialogConfig;
import tokens.ColorTokens;

public final class ListScreenContent implements Function2 {

    public final int kind;
    public final CardConsentUiState state;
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
                // Low two bits equal to 2 means no inputs changed. If the composer can also skip,
                // the whole group is skipped.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CardConsentUiState cardConsentUiState = this.state;
                    // A blocker takes priority over the document. A null errorMessage shows the
                    // fixed fallback text.
                    if (cardConsentUiState.blocker != null) {
                        // Each branch opens and closes its own group with a distinct key, so the
                        // groups stay balanced when the branch changes.
                        composer.startGroup(1954522354);
                        String str = cardConsentUiState.errorMessage;
                        if (str == null) {
                            str = "Подписать согласие сейчас нельзя.";
                        }
                        DialogConfig dialogConfig = AppFonts.createSecondaryTextStyle(14, ColorTokens.textColor);
                        TextBlock.show(str, null, CardColors.Amber, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dialogConfig, composer, 0, 0, 65530);
                        composer.endGroup(false);
                    } else {
                        CardConsentDocument cardConsentDocument2 = this.pagingState;
                        // Until a document exists, only a gap placeholder is shown.
                        if (cardConsentDocument2 == null) {
                            composer.startGroup(-75490504);
                            OnboardingScreens.Gap(6, 48, 1, null, composer);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(-75480534);
                            Integer readRound = cardConsentUiState.readRound;
                            // The pair changes whenever the text hash or the read round changes.
                            Pair pair = new Pair(cardConsentDocument2.textSha256, readRound);
                            composer.startGroup(-75474187);
                            AgreementViewModel agreementViewModel = this.owner;
                            // The onReachedEnd reference is rebuilt only when the view model
                            // changes or nothing has been remembered yet.
                            boolean changed = composer.changed(agreementViewModel);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == Composables.EMPTY) {
                                remembered = new FunctionReference(0, agreementViewModel, AgreementViewModel.class, "onReachedEnd", "onReachedEnd()V", 0, 26);
                                composer.updateRememberedValue(remembered);
                            }
                            KFunction reachEndAction = (KFunction) remembered;
                            composer.endGroup(false);
                            Function0 action = (Function0) reachEndAction;
                            List list = cardConsentUiState.keyTerms;
                            // An empty keyTerms list is treated like null, so no key-terms lambda
                            // is built.
                            if (list.isEmpty()) {
                                list = null;
                            }
                            composer.startGroup(-75471070);
                            ComposableLambda lambda = list != null ? ComposableLambdaFactory.remember(-685712597, new ScreenContent(2, list), composer) : null;
                            composer.endGroup(false);
                            ComposableLambda lambda2 = ComposableLambdaFactory.remember(-290771484, new ScreenContentLambda(cardConsentUiState, 4, agreementViewModel), composer);
                            cardConsentDocument = this.pagingState;
                            BookingVerificationScreen.showFormattedItems(cardConsentDocument.text, cardConsentDocument.textFormat, null, null, false, 0, pair, action, lambda, lambda2, composer, 805306368, 60);
                            composer.endGroup(false);
                        }
                    }
                }
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AgreementViewModel agreementViewModel = this.owner;
                    // Any kind other than 0 wraps a kind-0 instance with the same state inside
                    // padded content.
                    BookingVerificationScreen.showPaddedContent(null, ComposableLambdaFactory.remember(1586927141, new ListScreenContent(this.state, this.pagingState, agreementViewModel, 0), composer), composer, 48);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
