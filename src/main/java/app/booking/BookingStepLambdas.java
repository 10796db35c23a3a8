/*
 * Creates six ComposableLambdaImpl singletons once, at class initialization, each wrapping an
 * existing block under its own fixed key with tracking turned off. The first four wrap ActionSlots
 * companion values. cancelTitle and cancelMessage wrap the two BookingDialogs instances, so
 * callers get stable lambda objects instead of new ones on each composition.
 */
package app.booking;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class BookingStepLambdas {

    public static final ComposableLambdaImpl firstSlot;

    public static final ComposableLambdaImpl secondSlot;

    public static final ComposableLambdaImpl thirdSlot;

    public static final ComposableLambdaImpl fourthSlot;

    public static final ComposableLambdaImpl cancelTitle;

    public static final ComposableLambdaImpl cancelMessage;

    static {
        ActionSlots actionSlots = ActionSlots.Companion.getBalanceNotice();
        firstSlot = new ComposableLambdaImpl(1480373460, false, actionSlots);
        ActionSlots actionSlots2 = ActionSlots.Companion.getSignatureNotice();
        secondSlot = new ComposableLambdaImpl(-1185328228, false, actionSlots2);
        ActionSlots actionSlots3 = ActionSlots.Companion.getSmsAgreement();
        thirdSlot = new ComposableLambdaImpl(-712310691, false, actionSlots3);
        ActionSlots actionSlots4 = ActionSlots.Companion.getCancelButton();
        fourthSlot = new ComposableLambdaImpl(-423491301, false, actionSlots4);
        // cancelTitle wraps variant 0, the title text; cancelMessage wraps variant 1, the message
        // text.
        BookingDialogs bookingDialogs = BookingDialogs.title;
        cancelTitle = new ComposableLambdaImpl(716104310, false, bookingDialogs);
        BookingDialogs bookingDialogs2 = BookingDialogs.message;
        cancelMessage = new ComposableLambdaImpl(860514005, false, bookingDialogs2);
    }
}
