package app.refs;

import app.agreement.AgreementViewModel;
import app.payout.ui.OnboardingViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound method reference ({@code receiver::name}) in the form the compiler lowers it to; [kind]
 * picks the method: 10 is {@code OnboardingViewModel::logout}, 26 the card consent's {@code AgreementViewModel::onReachedEnd}.
 */
public final class BoundMethodReference extends FunctionReferenceImpl implements Function0 {

    public final int kind;

    public BoundMethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 26:
                ((AgreementViewModel) this.receiver).onReachedEnd();
                return Unit.INSTANCE;
            default:
                ((OnboardingViewModel) this.receiver).logout();
                return Unit.INSTANCE;
        }
    }
}
