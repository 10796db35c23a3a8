package app.booking;

import app.cards.CardScreens;

public final class BindingLambda implements I6.e {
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
        // The second argument must be an Integer; only its type matters.
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags;
        // Both branches call showPhotoPageContent with the same arguments, so caseIndex has no
        // effect.
        switch (this.caseIndex) {
            case 0:
                // Bit 0 of the captured flags is forced on before the call.
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                CardScreens.showPhotoPageContent(this.$photosState, this.$readerState, composer, updateChangedFlags);
                return v6.z_2.a;
            default:
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                CardScreens.showPhotoPageContent(this.$photosState, this.$readerState, composer, updateChangedFlags);
                return v6.z_2.a;
        }
    }
}
