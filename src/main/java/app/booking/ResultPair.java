/*
 * Holds three callbacks set once in the constructor: the first two are stored as SuspendLambda,
 * the third as a plain Function2.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultPair {
    /**
     * A single ResultPairCompanion, created when the class is loaded.
     */
    public static final ResultPairCompanion Companion = new ResultPairCompanion();
    public final SuspendLambda first;
    public final SuspendLambda second;
    public final Function2 third;

    public ResultPair(Function1 first, Function2 second, Function2 third) {
        // first and second must be SuspendLambda instances, or these casts throw ClassCastException.
        this.first = (SuspendLambda) first;
        this.second = (SuspendLambda) second;
        this.third = third;
    }
}
