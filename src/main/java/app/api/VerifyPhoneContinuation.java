package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for verifyPhone, the SMS sign-in check (POST auth/phone/verify) that the sign-in
 * screen calls verifySmsCode; both nulls passed below are fixed, not the caller's values.
 */
public final class VerifyPhoneContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public VerifyPhoneContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so verifySmsCode reuses this continuation object.
        this.label |= Integer.MIN_VALUE;
        return this.service.verifySmsCode(null, null, this);
    }
}
