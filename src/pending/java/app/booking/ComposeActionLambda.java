/*
 * Callback for two composables, selected by which constructor built it. The first constructor sets
 * caseIndex 0, and invoke then calls BookingVerificationScreen.SigningScreen; the second sets 1,
 * and invoke calls showTitledCard. The fields are shared between the two shapes, so each branch
 * casts them back to the types its constructor stored. $$default is forwarded unchanged.
 */
package app.booking;

import app.banks.BookingVerificationScreen;
import app.agreement.CardConsentLink;

public final class ComposeActionLambda implements I6.e {
    public final int caseIndex;
    public final I6.a_2 $onClick;
    public final Object $payload;
    public final v6.e $leadingIcon;
    public final v6.e $content;
    public final Object $iconPainter;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    /**
     * Arguments map to fields by position, not by name: text goes to $leadingIcon, type to
     * $content, and the String leadingIcon to $text.
     */
    public ComposeActionLambda(I6.a_2 onClick, I6.a_2 payload, I6.a_2 text, I6.a_2 type, CardConsentLink iconPainter, String leadingIcon, int changed, int defaultCode) {
        this.caseIndex = 0;
        this.$onClick = onClick;
        this.$payload = payload;
        this.$leadingIcon = text;
        this.$content = type;
        this.$iconPainter = iconPainter;
        this.$text = leadingIcon;
        this.$$changed = changed;
        this.$$default = defaultCode;
    }

    /**
     * Here the Strings onClick and payload go to $text and $payload, text to $onClick, type to
     * $leadingIcon, iconPainter to $content and leadingIcon to $iconPainter.
     */
    public ComposeActionLambda(String onClick, String payload, I6.a_2 text, H0.b_2 type, I6.e iconPainter, H0.b_2 leadingIcon, int changed, int defaultCode) {
        this.caseIndex = 1;
        this.$text = onClick;
        this.$payload = payload;
        this.$onClick = text;
        this.$leadingIcon = type;
        this.$content = iconPainter;
        this.$iconPainter = leadingIcon;
        this.$$changed = changed;
        this.$$default = defaultCode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        int changed;
        switch (this.caseIndex) {
            case 0:
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                // The changed bits get bit 0 set and pass through z0.d_2.Z before the call; the
                // other branch does the same.
                changed = this.$$changed | 1;
                updateChangedFlags = z0.d_2.Z(changed);
                // These casts match what the first constructor stored: three I6.a_2 values and a
                // CardConsentLink. They hold because caseIndex 0 is only ever set by that
                // constructor.
                BookingVerificationScreen.SigningScreen(this.$onClick, (I6.a_2) this.$payload, (I6.a_2) this.$leadingIcon, (I6.a_2) this.$content, (CardConsentLink) this.$iconPainter, this.$text, composer, updateChangedFlags, this.$$default);
                return v6.z_2.a;
            default:
                z0.o_2 composer1 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                changed = this.$$changed | 1;
                updateChangedFlags = z0.d_2.Z(changed);
                // Likewise, the casts here match the second constructor: a String in $payload,
                // H0.b_2 values in $leadingIcon and $iconPainter, and an I6.e in $content.
                BookingVerificationScreen.showTitledCard(this.$text, (String) this.$payload, this.$onClick, (H0.b_2) this.$leadingIcon, (I6.e) this.$content, (H0.b_2) this.$iconPainter, composer1, updateChangedFlags, this.$$default);
                return v6.z_2.a;
        }
    }
}
