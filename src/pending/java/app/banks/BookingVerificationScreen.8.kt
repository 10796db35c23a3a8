/*
 * Declares an abstract base whose first buildClient overload casts both callback arguments to
 * R3.m_2 and forwards them to the second overload, which throws unless a subclass overrides it.
 * Subclasses must also supply compare-and-set operations for entry, value and node fields of an
 * f3.h_2 owner, plus setters for a node's next and thread.
 */
package app.banks

import android.content.Context
import android.os.Looper

abstract class BookingVerificationScreen {

    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: t.i0_2?,
        options: Any?,
        callbacks: Q3.g_2?,
        listener: Q3.h_2?,
    ): Q3.c_2 {
        // Null arguments pass through the casts unchanged, but a non-null argument that is not an
        // R3.m_2 raises ClassCastException here, before the second overload runs.
        return buildClient(context, looper, settings, options, callbacks as R3.m_2?, listener as R3.m_2?)
    }

    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: t.i0_2?,
        options: Any?,
        callbacks: R3.m_2?,
        listener: R3.m_2?,
    ): Q3.c_2 {
        // Both overloads end here by default, so a subclass must override this overload for either
        // buildClient call to return a client.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun compareAndSetEntry(owner: f3.h_2?, expect: f3.c_2?, update: f3.c_2?): Boolean

    abstract fun compareAndSetValue(owner: f3.h_2?, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetNode(owner: f3.h_2?, expect: f3.g_2?, update: f3.g_2?): Boolean

    abstract fun setNext(node: f3.g_2?, next: f3.g_2?)

    abstract fun setThread(node: f3.g_2?, thread: Thread?)

}
