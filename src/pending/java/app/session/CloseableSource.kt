/*
 * Holds an optional Source with its metadata. close and getSource share the instance lock, so once
 * close returns, getSource fails its closed check.
 */
package app.session

import app.io.Source
import app.support.SourceMetadata
import app.util.closeQuietly

internal class CloseableSource(
    private val source: Source?,
    private val metadata: SourceMetadata
) : SourceHandle() {
    private var closed = false

    override @Synchronized
    fun close() {
        closed = true
        source?.closeQuietly()
    }

    override fun getMetadata(): SourceMetadata = metadata

    @Synchronized
    override fun getSource(): Source {
        check(!closed) { "closed" }
        return source!!
    }
}
