/*
 * Process-wide coroutine scope on the IO dispatcher under a SupervisorJob, so one failed child
 * coroutine does not cancel the scope or its sibling coroutines.
 */
package app.geo2;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class GeoScopes {

   public static final CoroutineScope scope;

   static {
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
   }
}
