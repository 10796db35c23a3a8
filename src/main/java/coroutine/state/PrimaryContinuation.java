/*
 * Holds the saved lock label, handler and owner state of a suspended Owner.fetch call between
 * resumptions.
 */
package coroutine.state;

import app.network.NamedLabel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrimaryContinuation
extends ContinuationImpl {
    public NamedLabel lock;
    public final Owner owner;
    public FetchHandler handler;
    public int labelState;
    public Object result;
    public Owner state;

    public PrimaryContinuation(Owner owner, ContinuationImpl c2) {
        super(c2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value and sets the top bit of labelState before calling fetch again
        // with null and this object.
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
