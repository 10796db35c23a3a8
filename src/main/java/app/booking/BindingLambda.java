/*
 * Callback taking a Composer and an int that calls CardScreens.showPhotoPageContent again with the
 * captured photos state and reader state. Both switch branches make the same call, so caseIndex
 * has no effect on what is drawn.
 */
package app.booking;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import app.cards.CardScreens;

public final class BindingLambda implements Function2 {
    public final int caseIndex;
    public final HandoverPhotosState $photosState;
    public final ReaderStateHolder $readerState;
    public final int $$changed;

    public BindingLambda(HandoverPhotosState photosState, ReaderStateHolder readerState, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$photosState = photosState;
        this.$readerState = readerState;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The int argument is unboxed only as a type check: a non-Integer throws
        // ClassCastException, and its value is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags;
        switch (this.caseIndex) {
            case 0:
                // Bit 0 of the changed mask is Compose's force flag, so the composable runs again
                // even when its arguments have not changed.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CardScreens.showPhotoPageContent(this.$photosState, this.$readerState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CardScreens.showPhotoPageContent(this.$photosState, this.$readerState, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
