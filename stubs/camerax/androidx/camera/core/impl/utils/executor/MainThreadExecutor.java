// Stand-in for CameraX (not served by any registry): the holder of its main-thread executor, a
// HandlerScheduledExecutorService on the main Looper, created on first use.
package androidx.camera.core.impl.utils.executor;

public final class MainThreadExecutor {
    public static volatile HandlerScheduledExecutorService sInstance;

    private MainThreadExecutor() {
    }
}
