// Stand-in for Material Components (com.google.android.material:material is served, but not among
// the pinned libraries: its closure of some fifteen view libraries with their resources would
// outgrow its only callers, two caller-less copies of MaterialShapeUtils in AppHelpers). The corner
// treatments and the shape drawable's elevation state, with only the members those copies use.
package com.google.android.material.shape

import com.google.android.material.elevation.ElevationOverlayProvider

/** How a shape's corner is drawn; the stand-in draws no shapes, so a treatment is only its kind. */
open class CornerTreatment

class CutCornerTreatment : CornerTreatment()

class RoundedCornerTreatment : CornerTreatment()

class MaterialShapeDrawable {
    @JvmField
    val drawableState = MaterialShapeDrawableState()

    /** The stand-in draws no shadow, so a new parent elevation has no z offset to move. */
    fun updateZ() {
    }

    class MaterialShapeDrawableState {
        /** Set when the theme tints surfaces by their elevation; null when nothing does. */
        @JvmField
        var elevationOverlayProvider: ElevationOverlayProvider? = null

        /** The summed elevation of the views above the drawable's view. */
        @JvmField
        var parentAbsoluteElevation = 0.0f
    }
}
