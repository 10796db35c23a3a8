/*
 * Callback for two handover composables in AppHelpers: caseIndex 0 calls PhotosScreen again, and
 * any other value calls PhotoViewerItem. Each call gets the captured DriverHandover, the I6.a_2
 * photo click callback, the first argument cast to z0.o_2, and the changed bits with bit 0 set,
 * passed through z0.d_2.Z.
 */
package app.booking;

import app.driver.model.DriverHandover;
import app.support.AppHelpers;

public final class RenderLambda implements I6.e {
    public final int caseIndex;
    public final DriverHandover $handover;
    public final I6.a_2 $onPhotoClick;
    public final int $$changed;

    public RenderLambda(DriverHandover handover, I6.a_2 onPhotoClick, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$handover = handover;
        this.$onPhotoClick = onPhotoClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast and unboxing come before the switch, so a wrong argument type fails on either
        // branch.
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags;
        switch (this.caseIndex) {
            case 0:
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                AppHelpers.PhotosScreen(this.$handover, this.$onPhotoClick, composer, updateChangedFlags);
                return v6.z_2.a;
            // Every caseIndex other than 0, including negative ones, renders PhotoViewerItem.
            default:
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                AppHelpers.PhotoViewerItem(this.$handover, this.$onPhotoClick, composer, updateChangedFlags);
                return v6.z_2.a;
        }
    }
}
