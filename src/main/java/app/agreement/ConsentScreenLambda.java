/*
 * Stores the arguments of one CardBalanceDetails call so the call can be repeated with a new
 * composer. invoke replays it with the same card status, modifier and booleans and returns Unit.
 */
package app.agreement;

import app.driver.model.CardStatus;
import app.ui.ComposeScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ConsentScreenLambda implements Function2 {
    public final boolean consentRequired;
    public final boolean enabled;
    public final int flags;
    public final Modifier modifier;
    public final CardStatus state;
    /**
     * Passed through unchanged as the call's last flags argument; only flags gets its lowest bit
     * forced.
     */
    public final int changedFlags;

    public ConsentScreenLambda(CardStatus cardStatus, Modifier modifier, boolean enabled, boolean consentRequired, int flags, int changedFlags) {
        this.state = cardStatus;
        this.modifier = modifier;
        this.enabled = enabled;
        this.consentRequired = consentRequired;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Forces bit 1 of the stored flags before the replay, the same step the other replaying
        // functions in this package take.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean consentRequired = this.consentRequired;
        int changedFlags = this.changedFlags;
        ComposeScreens.CardBalanceDetails(this.state, this.modifier, this.enabled, consentRequired, composer, iUpdateChangedFlags, changedFlags);
        return Unit.INSTANCE;
    }
}
