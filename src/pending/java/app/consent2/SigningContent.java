package app.consent2;

import app.banks.BookingVerificationScreen;
import app.consent.ConsentActionInvoker;
import app.driver.model.PdnDocument;
import app.payout.ui.ScreenContentLambda;
import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import app.widgets.GenderSwitch2;
import v0.M2_2;

/**
 * caseIndex 0 draws the signing body. Any other value places that body, rebuilt with caseIndex 0,
 * inside padded content.
 */
public final class SigningContent implements I6.Function2 {
    public final int caseIndex;
    public final PdnConsentUiState state;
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
                z0.o_2 composer = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    PdnConsentUiState pdnConsentUiState = this.state;
                    // A blocker takes precedence over everything else. Even a loaded document is
                    // not shown, only the error or a fallback message in amber.
                    if (pdnConsentUiState.blocker != null) {
                        composer.R(914428653);
                        String errorMessage = pdnConsentUiState.errorMessage;
                        // A null errorMessage falls back to a fixed text, so the blocked state
                        // never shows an empty line.
                        if (errorMessage == null) {
                            errorMessage = "Подписать согласие сейчас нельзя.";
                        }
                        String str = errorMessage;
                        t1.K_2 secondaryTextStyle = AppFonts.createSecondaryTextStyle(14, y1.z_2.f);
                        long amber = CardColors.Amber;
                        M2_2.b(str, null, amber, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryTextStyle, composer, 0, 0, 65530);
                        composer.q(false);
                    } else {
                        PdnDocument document = this.content;
                        // While the document is still null, a gap stands in for the text.
                        if (document == null) {
                            composer.R(-1494515235);
                            GenderSwitch2.Gap(6, 48, 1, null, composer);
                            composer.q(false);
                        } else {
                            composer.R(-1494504975);
                            // Keyed by text hash and read round so scrolling state resets when either changes.
                            v6.Pair pair = new v6.Pair(document.textSha256, pdnConsentUiState.readRound);
                            composer.R(-1494499238);
                            AgreementViewModel2 agreementViewModel2 = this.model;
                            boolean changed = composer.i(agreementViewModel2);
                            Object remembered = composer.H();
                            // The invoker is created anew only when the view model changes, so the
                            // text view keeps one callback across passes.
                            if (changed || remembered == z0.l_2.a) {
                                Object consentActionInvoker = new ConsentActionInvoker(0, agreementViewModel2, AgreementViewModel2.class, "onReachedEnd", "onReachedEnd()V", 0, 10);
                                composer.b0(consentActionInvoker);
                                remembered = consentActionInvoker;
                            }
                            P6.e callable = (P6.e) remembered;
                            composer.q(false);
                            // onReachedEnd goes to the text view together with the pair key. The
                            // personalized note is passed only when state.personalized is true,
                            // and null otherwise.
                            BookingVerificationScreen.showFormattedItems(document.text, document.textFormat, null, null, false, 0, pair, (I6.Function0) callable, pdnConsentUiState.personalized ? ApiException.personalizedNote : null, H0.c_2.b(510738943, new ScreenContentLambda(pdnConsentUiState, 5, agreementViewModel2), composer), composer, 805306368, 60);
                            composer.q(false);
                        }
                    }
                }
                return v6.Unit.INSTANCE;
            }
            default: {
                z0.o_2 composer2 = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.y()) {
                    composer2.L();
                } else {
                    BookingVerificationScreen.showPaddedContent(null, H0.c_2.b(-1675874560, new SigningContent(this.state, this.content, this.model, 0), composer2), composer2, 48);
                }
                return v6.Unit.INSTANCE;
            }
        }
    }
}
