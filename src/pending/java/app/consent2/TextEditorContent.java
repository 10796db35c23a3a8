package app.consent2;

import app.buttons.PayoutUiHelpers;
import app.consent.ConsentActionInvoker;
import app.driver.model.PendingRule;
import app.driver.model.RentalRulesStatus;
import app.support.AppHelpers;
import app.widgets.GenderSwitch2;

/**
 * caseIndex 0 draws the rule card and its buttons. Any other value wraps that same content,
 * rebuilt with caseIndex 0, in a header.
 */
public final class TextEditorContent implements I6.Function2 {
    public final int caseIndex;
    public final PendingRule session;
    public final EditorState state;
    public final DocumentViewModel editor;

    public TextEditorContent(PendingRule pendingRule, EditorState editorState, DocumentViewModel documentViewModel, int i) {
        this.caseIndex = i;
        this.session = pendingRule;
        this.state = editorState;
        this.editor = documentViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        switch (this.caseIndex) {
            case 0: {
                z0.o_2 composer = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    composer.R(2045795115);
                    PendingRule pendingRule = this.session;
                    EditorState editorState = this.state;
                    // Without a pending rule only a loading gap can appear. If nothing is loading,
                    // the body stays empty.
                    if (pendingRule == null) {
                        if (editorState.isLoading()) {
                            GenderSwitch2.Gap(4, 48, 1, null, composer);
                        }
                        // The group opened above is closed in both branches, here and just before
                        // the card, so each R call has exactly one matching q(false).
                        composer.q(false);
                    } else {
                        composer.q(false);
                        GenderSwitch2.ShadowCard(null, 0.0f, 0.0f, 0.0f, false, H0.c_2.b(-905792565, new KitContent(pendingRule, 1), composer), composer, 196608, 31);
                        composer.R(2045818809);
                        DocumentViewModel documentViewModel = this.editor;
                        boolean changed = composer.i(documentViewModel);
                        Object remembered = composer.H();
                        z0.O_2 empty = z0.l_2.a;
                        // The openText invoker is rebuilt only when the view model changes. The
                        // same check guards openPrevious below.
                        if (changed || remembered == empty) {
                            obj3 = new ConsentActionInvoker(0, documentViewModel, DocumentViewModel.class, "openText", "openText()V", 0, 23);
                            composer.b0(obj3);
                        } else {
                            obj3 = remembered;
                        }
                        P6.e callable = (P6.e) obj3;
                        composer.q(false);
                        PayoutUiHelpers.SecondaryButton("Читать полный текст", (I6.Function0) callable, null, null, false, composer, 6, 28);
                        composer.R(2045819990);
                        RentalRulesStatus status = editorState.rules;
                        // The previous edition button is shown only when one exists.
                        if ((status != null ? status.previous : null) != null) {
                            composer.R(2045823261);
                            boolean changed2 = composer.i(documentViewModel);
                            Object remembered2 = composer.H();
                            if (changed2 || remembered2 == empty) {
                                Object consentActionInvoker = new ConsentActionInvoker(0, documentViewModel, DocumentViewModel.class, "openPrevious", "openPrevious()V", 0, 24);
                                composer.b0(consentActionInvoker);
                                remembered2 = consentActionInvoker;
                            }
                            P6.e callable2 = (P6.e) remembered2;
                            composer.q(false);
                            PayoutUiHelpers.SecondaryButton("Прежняя редакция", (I6.Function0) callable2, null, null, false, composer, 6, 28);
                        }
                        composer.q(false);
                        // The rule is passed to both KitContent instances, with 1 for the card
                        // body and 2 for the trailing section.
                        GenderSwitch2.Section(null, H0.c_2.b(-1539671894, new KitContent(pendingRule, 2), composer), composer, 48, 1);
                    }
                }
                return v6.Unit.INSTANCE;
            }
            default: {
                z0.o_2 composer2 = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.y()) {
                    composer2.L();
                } else {
                    DocumentViewModel editor = this.editor;
                    // This passes the same session, state and editor on, so the header and the
                    // body always render the same rule.
                    AppHelpers.ShowHeader(H0.c_2.b(709754213, new TextEditorContent(this.session, this.state, editor, 0), composer2), composer2, 6);
                }
                return v6.Unit.INSTANCE;
            }
        }
    }
}
