/*
 * When j runs it aborts the writer with code 9 and, unless a ping is unanswered, counts a new
 * ping, sets its deadline and schedules an immediate ping task; throwIfTimedOut raises
 * SocketTimeoutException when i returns true.
 */
package app.http2;

import X.K_2;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends y7.e {
	public final FrameWriter writer;

	public PingTimeoutTask(FrameWriter frameWriter) {
		this.writer = frameWriter;
	}

	@Override
	public final void j() {
		this.writer.abort(9);
		Connection connection = this.writer.connection;
		synchronized (connection) {
			long acked = connection.pingsAcked;
			long sent = connection.pingsSent;
			// a ping is still unanswered
			if (acked < sent) {
				return;
			}
			// Counter and deadline change inside the same lock as the acked-versus-sent check;
			// 1000000000 nanoseconds puts the deadline one second ahead.
			connection.pingsSent = sent + 1L;
			connection.pingDeadline = System.nanoTime() + 1000000000;
		}
		// Scheduling happens after the lock is released, under the connection name plus " ping".
		o7.c_2 scheduler = connection.scheduler;
		String name = K_2.k(new StringBuilder(), connection.name, " ping");
		scheduler.c(new o7.b_2(name, connection, 2), 0L);
	}

	public final void throwIfTimedOut() {
		if (i()) {
			throw sneakyThrow(new SocketTimeoutException("timeout"));
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
