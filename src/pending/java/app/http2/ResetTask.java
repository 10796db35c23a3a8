/*
 * Task that resets streamId with code 9 and then drops it from the connection's stream map,
 * returning -1 for either constructor. The four-argument constructor sets kind 1 and the
 * five-argument one kind 0; the two branches of a differ only in returning inside the lock versus
 * breaking to the shared result.
 */
package app.http2;

import java.io.IOException;
import java.util.List;

public final class ResetTask extends o7.a_2 {
    public final Connection connection;
    public final int streamId;
    public final int kind;

    public ResetTask(String source, Connection connection, int id, List requestHeaders) {
        super(source, true);
        this.kind = 1;
        this.connection = connection;
        this.streamId = id;
    }

    public ResetTask(String source, Connection connection, int id, List requestHeaders, boolean finished) {
        super(source, true);
        this.kind = 0;
        this.connection = connection;
        this.streamId = id;
    }

    @Override 
    public final long a() {
        // No path changes this, so kind 1 and a failed reset both return -1.
        long result = -1;
        switch (this.kind) {
            case 0:
                // Throws NullPointerException here, before any frame is written, if the
                // connection's sentinel is null.
                this.connection.sentinel.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // If this write throws, the catch returns before removal, so the stream stays
                    // in the map.
                    this.connection.presenter.rstStream(this.streamId, 9);
                    synchronized (this.connection) {
                        this.connection.streams.remove(this.streamId);
                        return -1L;
                    }
                } catch (IOException e) {
                    return -1L;
                }
            case 1:
                this.connection.sentinel.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.presenter.rstStream(this.streamId, 9);
                    synchronized (this.connection) {
                        this.connection.streams.remove(this.streamId);
                    }
                    break;
                } catch (IOException e) {
                }
                break;
        }
        return result;
    }
}
