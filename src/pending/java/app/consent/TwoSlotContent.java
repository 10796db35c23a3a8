package app.consent;

/**
 * Both kinds make the identical HelpSection call, so kind does not change what is drawn.
 */
public final class TwoSlotContent implements I6.e {
    public final int kind;
    public final I6.a_2 first;
    public final I6.a_2 second;
    public final L0.q_2 modifier;
    public final int flags;

    public TwoSlotContent(
            I6.a_2 first,
            I6.a_2 second,
            L0.q_2 modifier,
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
                z0.o_2 composer = (z0.o_2) obj1;
                // Bit 0 is always forced on: 8 | 1 = 9.
                int updateChangedFlags = z0.d_2.Z(this.flags | 1);
                GeoConsentScreensKt.HelpSection(
                        this.first,
                        this.second,
                        this.modifier,
                        composer,
                        updateChangedFlags);
                return v6.z_2.a;
            }
            default: {
                z0.o_2 composer = (z0.o_2) obj1;
                int updateChangedFlags = z0.d_2.Z(this.flags | 1);
                GeoConsentScreensKt.HelpSection(
                        this.first,
                        this.second,
                        this.modifier,
                        composer,
                        updateChangedFlags);
                return v6.z_2.a;
            }
        }
    }
}
