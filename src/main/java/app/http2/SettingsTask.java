package app.http2;

/** A task that writes one frame through the writer it is given. */
public abstract class SettingsTask {
    public abstract void write(FrameWriter writer);
}
