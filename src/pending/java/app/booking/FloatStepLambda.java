/*
 * Callback that calls PrimitiveDecoder.SpacedBlock again with the stored float and the stored
 * changed bits ORed with 1, passed through z0.d_2.Z.
 */
package app.booking;

import app.decoder.PrimitiveDecoder;

public final class FloatStepLambda implements I6.e {
    public final float $step;
    public final int $$changed;

    /**
     * The changed bits come first in the constructor and the float second, the reverse of the
     * field order.
     */
    public FloatStepLambda(int i, float step) {
        this.$step = step;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        PrimitiveDecoder.SpacedBlock(this.$step, composer, z0.d_2.Z(this.$$changed | 1));
        return v6.z_2.a;
    }
}
