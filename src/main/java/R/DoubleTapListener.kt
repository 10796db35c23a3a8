/*
 * Gesture listener whose double-tap handler reads the tap position and returns true, so each
 * double tap counts as handled.
 */
package R

import android.view.GestureDetector
import android.view.MotionEvent
import services.DoubleTapTarget

class DoubleTapListener(@JvmField val owner: DoubleTapTarget) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        e.x
        e.y
        return true
    }
}
