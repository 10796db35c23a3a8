/*
 * Holds the saved locals of a suspended Owner.lookup call, including the request, index and owner
 * state, between resumptions.
 */
package coroutine.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation
extends ContinuationImpl {
    public final Owner owner;
    public int index;
    public int labelState;
    public FetchRequest request;
    public Object result;
    public Owner state;

    public ConfigContinuation(Owner owner, ContinuationImpl c2) {
        super(c2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value and sets the top bit of labelState before calling lookup again
        // with null arguments and this object.
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.lookup(null, null, this);
    }
}
