/*
 * Settings task whose write emits frame code 8 with a null payload.
 */
package app.http2;

public final class SettingsAckTask extends SettingsTask {
    @Override // app.http2.SettingsTask
    public final void write(FrameWriter writer) {
        writer.writeFrame(8, null);
    }
}
