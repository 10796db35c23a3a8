/*
 * Compose callback that re-runs GeoConsentScreensKt.HelpSection with two stored Function0
 * handlers, a Modifier and saved flags. Both switch branches make the same call, so the output
 * does not depend on kind.
 */
package app.consent;

public final class TwoSlotContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final androidx.compose.ui.Modifier modifier;
    public final int flags;

    /**
     * kind comes last in the argument list, after flags, although it is the first field assigned.
     */
    public TwoSlotContent(
            kotlin.jvm.functions.Function0 first,
            kotlin.jvm.functions.Function0 second,
            androidx.compose.ui.Modifier modifier,
            int flags,
            int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj1;
                // The stored flags get bit 0 set before updateChangedFlags; for example, 0 becomes
                // 1 and 6 becomes 7.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The handlers are passed in constructor order, first then second, so swapping
                // them at construction swaps them in HelpSection.
                GeoConsentScreensKt.HelpSection(
                        this.first,
                        this.second,
                        this.modifier,
                        composer,
                        updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj1;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GeoConsentScreensKt.HelpSection(
                        this.first,
                        this.second,
                        this.modifier,
                        composer,
                        updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
