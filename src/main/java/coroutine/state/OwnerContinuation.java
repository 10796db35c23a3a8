/*
 * Holds the saved handler and owner state of a suspended Owner.resolve call between resumptions.
 */
package coroutine.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation
extends ContinuationImpl {
    public FetchHandler handler;
    public int labelState;
    public final Owner owner;
    public Object result;
    public Owner state;

    public OwnerContinuation(Owner owner, ContinuationImpl c2) {
        super(c2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value and sets the top bit of labelState before calling resolve again
        // with null and this object.
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
