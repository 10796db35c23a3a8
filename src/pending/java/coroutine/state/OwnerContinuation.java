package coroutine.state;

public final class OwnerContinuation
extends B6.c_2 {
    public FetchHandler handler;
    public int labelState;
    public final Owner owner;
    public Object result;
    public Owner state;

    public OwnerContinuation(Owner owner, B6.c_2 c2) {
        super(c2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
