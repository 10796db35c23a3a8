package app.booking;

public final class SaveStringAction extends B6.j implements I6.e {
    public final PaymentViewModel $owner;
    public final String $value;

    public SaveStringAction(PaymentViewModel owner, String value, z6.c_2 continuation) {
        super(2, continuation);
        this.$owner = owner;
        this.$value = value;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 continuation) {
        // Each call builds a fresh instance with the same owner and value, so runs never share one
        // object.
        return new SaveStringAction(this.$owner, this.$value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveStringAction) create((U6.B_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v6.a_2.f(result);
        PaymentViewModel paymentViewModel = this.$owner;
        String booking_id = this.$value;

        // The captured string goes to selectOrder unchanged, including null if that was given.
        paymentViewModel.selectOrder(booking_id);
        return v6.z_2.a;
    }
}
