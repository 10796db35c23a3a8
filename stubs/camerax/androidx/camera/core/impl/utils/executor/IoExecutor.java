// Stand-in for CameraX (not served by any registry): its executor for file and disk work, two
// threads of its own. The one instance stands in the static field, created on first use.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IoExecutor implements Executor {
    public static volatile IoExecutor sExecutor;

    private final ExecutorService ioService = Executors.newFixedThreadPool(2);

    @Override
    public void execute(Runnable command) {
        ioService.execute(command);
    }
}
