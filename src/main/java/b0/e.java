/*
 * Suspension state for SnapFlingBehavior.performFling. invokeSuspend stores the result in t, sets
 * the top bit of v, and calls performFling again with itself as the continuation and null or 0 for
 * the other arguments.
 */
package b0;

import androidx.compose.foundation.gestures.snapping.SnapFlingBehavior;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class e extends ContinuationImpl {
   public Object t;
   public int v;
   public final SnapFlingBehavior u;

   public e(SnapFlingBehavior owner, ContinuationImpl completion) {
      super(completion);
      u = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.t = result;
      v |= 0x80000000;
      return u.performFling(null, 0.0F, null, this);
   }
}
