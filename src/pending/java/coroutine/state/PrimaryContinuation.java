package coroutine.state;

import app.network.NamedLabel;

public final class PrimaryContinuation
extends B6.c_2 {
    public NamedLabel lock;
    public final Owner owner;
    public FetchHandler handler;
    public int labelState;
    public Object result;
    public Owner state;

    public PrimaryContinuation(Owner owner, B6.c_2 c2) {
        super(c2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
