/*
 * Saves ApiService.acceptPdnConsent's suspended state; on resumption the Kotlin coroutine runtime
 * calls invokeSuspend, which re-enters that method with this object as its continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of ApiService.acceptPdnConsent; the sign bit of resumeState marks a resumed call.
public final class AcceptPdnConsentContinuation extends ContinuationImpl {
    public ApiService cachedService;
    public Object result;
    public int resumeState;

    public final ApiService service;

    public AcceptPdnConsentContinuation(ApiService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry so the method can pick up the awaited value.
        this.result = result;
        resumeState |= Integer.MIN_VALUE;
        return service.acceptPdnConsent(0L, null, this);
    }

}
