/*
 * Collects a snapshot flow read from the host through HostFlow, skipping repeated consecutive
 * values, into an adapter wrapping a ViewHandler.
 */
package app.booking

import android.view.View
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref

suspend fun viewFlowCollector(host: Host, view: View) {
    val pages = snapshotFlow(HostFlow(host, 0)).distinctUntilChanged()
    val handler = ViewHandler(1, view)
    val ref = Ref.ObjectRef<Any?>()
    pages.collect(CollectorAdapter(ref, 0, handler))
}
