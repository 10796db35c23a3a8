package J4;

/** Base of app.core.AppModuleImpl: a module holding one value in b. */
public abstract class d_2 {
    public Object b;
}
