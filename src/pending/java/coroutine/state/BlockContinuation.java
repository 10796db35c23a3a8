package coroutine.state;

import provider.BlockFunction;

public final class BlockContinuation
extends B6.c_2 {
    public String tag;
    public final BlockFunction block;
    public int labelState;
    public Object result;

    public BlockContinuation(BlockFunction blockFunction, B6.c_2 c2) {
        super(c2);
        this.block = blockFunction;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.block.invoke(null, this);
    }
}
