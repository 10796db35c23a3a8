/*
 * Holds the saved state of a suspended BlockFunction call between resumptions.
 */
package coroutine.state;

import provider.BlockFunction;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlockContinuation
extends ContinuationImpl {
    public String tag;
    public final BlockFunction block;
    public int labelState;
    public Object result;

    public BlockContinuation(BlockFunction blockFunction, ContinuationImpl c2) {
        super(c2);
        this.block = blockFunction;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value, sets the top bit of labelState and calls block.invoke again
        // with null and this object.
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.block.invoke(null, this);
    }
}
