/*
 * Keeps the locals of a suspended HttpClient.execute call while it is suspended. invokeSuspend
 * stores the resume result, sets label's sign bit and enters execute again with this continuation.
 * execute then reads label to decide where to continue.
 */
package app.core;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public Object handle;
    public HttpClient repository;
    public LinkedHashMap map;
    public String token;
    public Object result;
    public int label;
    public final HttpClient this$0;

    public AuthContinuation(HttpClient httpClient, Continuation completion) {
        super(completion);
        this.this$0 = httpClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the middle argument; the saved fields on this object carry the call's
        // state instead.
        return HttpClient.execute(this.this$0, null, this);
    }
}
