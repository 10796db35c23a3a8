/*
 * Task that sends a window update for streamId through the connection's presenter, handing any
 * write failure to fail with 2, 2 and the exception; it always returns -1.
 */
package app.http2;

import java.io.IOException;

public final class WindowUpdateTask extends o7.a_2 {
    public final Connection connection;
    public final int streamId;
    public final long increment;

    public WindowUpdateTask(String source, Connection connection, int streamId, long increment) {
        super(source, true);
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override 
    public final long a() {
        Connection connection = this.connection;
        try {
            // The increment goes first here, the reverse of the constructor's order.
            connection.presenter.windowUpdate(this.increment, this.streamId);
        } catch (IOException e) {
            connection.fail(2, 2, e);
        }
        return -1L;
    }
}
