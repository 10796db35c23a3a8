/*
 * Creates SemaphoreSegment instances from an id and previous segment, always passing 0 as the
 * third argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
