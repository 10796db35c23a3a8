package app.booking;

/**
 * Each wrapper is built once at class load and shared by every caller.
 */
public abstract class BookingStepLambdas {

    public static final H0.b_2 firstSlot;

    public static final H0.b_2 secondSlot;

    public static final H0.b_2 thirdSlot;

    public static final H0.b_2 fourthSlot;

    public static final H0.b_2 cancelTitle;

    public static final H0.b_2 cancelMessage;

    static {
        ActionSlots actionSlots = ActionSlots.first;
        firstSlot = new H0.b_2(1480373460, actionSlots, false);
        ActionSlots actionSlots2 = ActionSlots.second;
        secondSlot = new H0.b_2(-1185328228, actionSlots2, false);
        ActionSlots actionSlots3 = ActionSlots.third;
        thirdSlot = new H0.b_2(-712310691, actionSlots3, false);
        ActionSlots actionSlots4 = ActionSlots.fourth;
        fourthSlot = new H0.b_2(-423491301, actionSlots4, false);
        // cancelTitle and cancelMessage wrap the two BookingDialogs variants.
        BookingDialogs bookingDialogs = BookingDialogs.title;
        cancelTitle = new H0.b_2(716104310, bookingDialogs, false);
        BookingDialogs bookingDialogs2 = BookingDialogs.message;
        cancelMessage = new H0.b_2(860514005, bookingDialogs2, false);
    }
}
