/*
 * Continuation holding the locals IconSet.delay keeps across suspension: a Function1 block, a
 * Throwable, a long delay value, two int counters, the result and the label. It calls that method
 * again when resumed.
 */
package app.api;

import app.common.IconSet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    kotlin.jvm.functions.Function1 block;
    Throwable error;
    long delayMillis;
    int retries;
    int attempt;
    Object result;
    int label;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so IconSet.delay restores the block, error, delay and
        // counters from this object.
        this.label |= Integer.MIN_VALUE;
        return IconSet.delay(null, null, 0L, this);
    }
}
