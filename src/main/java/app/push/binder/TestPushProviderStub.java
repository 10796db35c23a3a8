/*
 * Receiving-side Binder base for TestPushProvider; NO_FLAGS is the zero transaction-flag value.
 */
package app.push.binder;

import android.os.Binder;

import com.vk.push.core.test.TestPushProvider;

/** @see TestPushProvider */
public abstract class TestPushProviderStub extends Binder implements TestPushProvider {
	public static final int NO_FLAGS = 0;
}
