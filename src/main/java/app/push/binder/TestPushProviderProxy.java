/*
 * Client-side Binder proxy for TestPushProvider. Each method writes the interface token and its
 * arguments into a Parcel and sends it as a one-way transaction, so calls return without waiting
 * and any result comes back only through the AsyncCallback. Transaction codes are 2 for b, 3 for h
 * and 4 for a, and the receiving side must read fields in the same order. The binder field must be
 * set before any call.
 */
package app.push.binder;

import android.os.IBinder;
import android.os.Parcel;

import com.vk.push.core.base.AsyncCallback;
import com.vk.push.core.test.TestPushPayload;
import com.vk.push.core.test.TestPushProvider;

/** @see TestPushProvider */
public final class TestPushProviderProxy implements TestPushProvider {
	public IBinder binder;

	@Override public IBinder asBinder() {
		return binder;
	}

	@Override public void b(String p, String troops, AsyncCallback callback) {
		try {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.vk.push.core.test.TestPushProvider");
				data.writeString(p);
				data.writeString(troops);
				data.writeStrongInterface(callback);
				// With FLAG_ONEWAY no reply is read, so null is passed; the finally block recycles
				// the Parcel even if transact throws.
				binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		} catch (Throwable thrown) {
			// RemoteException and any other throwable are rethrown unchanged without being
			// declared.
			throw sneakyThrow(thrown);
		}
	}

	@Override public void a(AsyncCallback callback) {
		try {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.vk.push.core.test.TestPushProvider");
				data.writeStrongInterface(callback);
				binder.transact(4, data, null, IBinder.FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override public void h(String p, TestPushPayload payload, AsyncCallback callback) {
		try {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.vk.push.core.test.TestPushProvider");
				data.writeString(p);
				// A leading 1 or 0 tells the receiver whether a payload follows, so null can be
				// told apart from a present payload.
				if (payload != null) {
					data.writeInt(1);
					payload.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				data.writeStrongInterface(callback);
				binder.transact(3, data, null, IBinder.FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/** Rethrows any throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
