/*
 * Task whose kind picks one action on the connection: 0 sends a ping with streamId and code as its
 * two values, 1 removes streamId from the stream map under the connection lock, and any other kind
 * resets streamId with code. Write failures in the ping and reset paths go to fail with 2, 2 and
 * the exception; every path returns -1.
 */
package app.http2;

import X.K_2;

import java.io.IOException;

public final class StreamTask extends o7.a_2 {
    public final int kind;
    public final Connection connection;
    public final int streamId;
    public final int code;

    public StreamTask(String name, Connection connection, int streamId, int code, int kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.code = code;
    }

    @Override // o7.a_2
    public final long a() {
        switch (this.kind) {
            case 0:
                try {
                    this.connection.presenter.ping(this.streamId, this.code, true);
                } catch (IOException e) {
                    this.connection.fail(2, 2, e);
                }
                return -1L;
            case 1:
                // Throws NullPointerException if the connection's sentinel is null, before the
                // stream is removed.
                this.connection.sentinel.getClass();
                K_2.w("errorCode", this.code);
                synchronized (this.connection) {
                    this.connection.streams.remove(this.streamId);
                }
                return -1L;
            default:
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    K_2.w("statusCode", this.code);
                    this.connection.presenter.rstStream(this.streamId, this.code);
                } catch (IOException e) {
                    this.connection.fail(2, 2, e);
                }
                return -1L;
        }
    }
}
