/*
 * Shows a pending rules item from RulesPending and EditorState, with buttons bound to
 * DocumentViewModel. Case 0 handles two situations. With no pending item it shows a loading gap,
 * and only while loading. With a pending item it shows a shadow card, a full-text button, a
 * previous-edition button when rules.getCurrent() is non-null, and a section. The card and the
 * section both come from KitContent with different indices. Any other index wraps a case-0
 * instance in ScrollableColumn.
 */
package app.consent2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.consent.ConsentActionInvoker;
import app.driver.model.RulesPending;
import app.driver.model.RentalRulesStatus;
import app.screens2.OnboardingScreens;
import app.support.AppHelpers;
import app.ui.buttons.ButtonsKt;

public final class TextEditorContent implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    public final RulesPending session;
    public final EditorState state;
    public final DocumentViewModel editor;

    public TextEditorContent(RulesPending pendingRule, EditorState editorState, DocumentViewModel documentViewModel, int i) {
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
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Both branches end this group, the null branch after the optional gap and the
                    // other branch immediately. So the card and buttons sit outside it.
                    composer.startReplaceGroup(2045795115);
                    RulesPending pendingRule = this.session;
                    EditorState editorState = this.state;
                    if (pendingRule == null) {
                        // When there is no pending item and loading is false, nothing is drawn.
                        if (editorState.isLoading()) {
                            OnboardingScreens.Gap(4, 48, 1, null, composer);
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.endReplaceGroup();
                        OnboardingScreens.ShadowCard(null, 0.0f, 0.0f, 0.0f, false, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-905792565, true, new KitContent(pendingRule, 1), composer, 54), composer, 196608, 31);
                        composer.startReplaceGroup(2045818809);
                        DocumentViewModel documentViewModel = this.editor;
                        boolean changed = composer.changedInstance(documentViewModel);
                        Object remembered = composer.rememberedValue();
                        // The empty sentinel is read once here and reused by the second remember
                        // site below.
                        Object empty = Composer.Companion.getEmpty();
                        if (changed || remembered == empty) {
                            // Binds openText on the view model, and rebuilds it only when a
                            // different view model instance arrives.
                            obj3 = new ConsentActionInvoker(0, documentViewModel, DocumentViewModel.class, "openText", "openText()V", 0, 23);
                            composer.updateRememberedValue(obj3);
                        } else {
                            obj3 = remembered;
                        }
                        kotlin.reflect.KFunction callable = (kotlin.reflect.KFunction) obj3;
                        composer.endReplaceGroup();
                        ButtonsKt.SecondaryButton("Читать полный текст", (kotlin.jvm.functions.Function0) callable, null, false, null, composer, 6, 28);
                        composer.startReplaceGroup(2045819990);
                        RentalRulesStatus status = editorState.rules;
                        // The previous edition button is shown only when one exists.
                        if ((status != null ? status.getCurrent() : null) != null) {
                            composer.startReplaceGroup(2045823261);
                            boolean changed2 = composer.changedInstance(documentViewModel);
                            Object remembered2 = composer.rememberedValue();
                            if (changed2 || remembered2 == empty) {
                                // Binds openPrevious on the same view model, with its own group
                                // and remembered slot separate from openText.
                                Object consentActionInvoker = new ConsentActionInvoker(0, documentViewModel, DocumentViewModel.class, "openPrevious", "openPrevious()V", 0, 24);
                                composer.updateRememberedValue(consentActionInvoker);
                                remembered2 = consentActionInvoker;
                            }
                            kotlin.reflect.KFunction callable2 = (kotlin.reflect.KFunction) remembered2;
                            composer.endReplaceGroup();
                            ButtonsKt.SecondaryButton("Прежняя редакция", (kotlin.jvm.functions.Function0) callable2, null, false, null, composer, 6, 28);
                        }
                        composer.endReplaceGroup();
                        // The section is drawn after the buttons, so it appears below them in the
                        // layout.
                        OnboardingScreens.Section(null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-1539671894, true, new KitContent(pendingRule, 2), composer, 54), composer, 48, 1);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    DocumentViewModel editor = this.editor;
                    // The inner instance reuses this object's session, state and editor, so both
                    // levels show the same data.
                    AppHelpers.ScrollableColumn(ComposableLambdaKt.rememberComposableLambda(709754213, true, new TextEditorContent(this.session, this.state, editor, 0), composer2, 54), composer2, 6);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
