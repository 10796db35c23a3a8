// Stand-in for CameraX (not served by any registry): its executor that runs each task at once on
// the calling thread. The one instance stands in the static field, created on first use.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static volatile DirectExecutor sDirectExecutor;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
