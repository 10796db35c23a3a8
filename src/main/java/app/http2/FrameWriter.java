package app.http2;

/** Writes a frame of the given code with its payload. */
public interface FrameWriter {
    void writeFrame(int code, Object payload);
}
