/*
 * Builds a SemaphoreSegment from an id and previous segment the same way SegmentFactory does, with
 * 0 third.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SegmentFactoryAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
