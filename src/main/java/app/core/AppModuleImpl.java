/*
 * Builds the single INSTANCE eagerly, giving its field b an empty ArrayDeque first.
 */
package app.core;

import kotlin.collections.ArrayDeque;

public final class AppModuleImpl extends J4.d_2 {

    public static final AppModuleImpl INSTANCE;

    static {
        AppModuleImpl module = new AppModuleImpl();
        module.b = new ArrayDeque();
        INSTANCE = module;
    }
}
