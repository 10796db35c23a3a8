// Stand-in for CameraX (not served by any registry): its executor that posts each task to a
// Handler's thread. Only execution is stood in (nothing schedules through it).
package androidx.camera.core.impl.utils.executor;

import android.os.Handler;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerScheduledExecutorService implements Executor {
    private final Handler handler;

    public HandlerScheduledExecutorService(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post fails only when the Handler's looper is quitting.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
