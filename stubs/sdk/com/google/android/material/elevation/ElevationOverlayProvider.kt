// Stand-in for Material Components (served, but not among the pinned libraries; see
// shape/MaterialShapeDrawable.kt): whether the theme tints surfaces by their elevation.
package com.google.android.material.elevation

class ElevationOverlayProvider(private val themeElevationOverlayEnabled: Boolean) {
    fun isThemeElevationOverlayEnabled(): Boolean = themeElevationOverlayEnabled
}
