/*
 * Stateless singleton whose one shared instance lives in INSTANCE.
 */
package app.http2;

public final class Sentinel {
	public static final Sentinel INSTANCE = new Sentinel();
}
