package app.http2;

import java.io.IOException;

public final class DataTask extends o7.a_2 {
	public final Connection connection;
	public final int streamId;
	public final y7.g_2 buffer;
	public final int byteCount;

	public DataTask(String name, Connection connection, int streamId, y7.g_2 buffer,
			int byteCount, boolean finished) {
		super(name, true);
		this.connection = connection;
		this.streamId = streamId;
		this.buffer = buffer;
		this.byteCount = byteCount;
	}

	@Override
	public final long a() {
		try {
			if (false) {
				throw (IOException) null;
			}
			Sentinel sentinel = this.connection.sentinel;
			int byteCount = this.byteCount;
			sentinel.getClass();
			this.buffer.I(byteCount);
			this.connection.presenter.rstStream(this.streamId, 9);
			// Other tasks also remove from this map while holding the connection, so the same lock
			// guards it here.
			synchronized (this.connection) {
				this.connection.streams.remove(this.streamId);
			}
			return -1L;
		} catch (IOException e) {
			return -1L;
		}
	}
}
