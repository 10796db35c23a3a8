/*
 * Holds the saved topic, index, handler and owner state of a suspended Owner.load call between
 * resumptions.
 */
package coroutine.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicContinuation
extends ContinuationImpl {
    public final Owner owner;
    public FetchHandler handler;
    public int index;
    public int labelState;
    public Object result;
    public Owner state;
    public String topic;

    public TopicContinuation(Owner owner, ContinuationImpl c2) {
        super(c2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value and sets the top bit of labelState before calling load again
        // with null, 0, null and this object.
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.load(null, 0, null, this);
    }
}
