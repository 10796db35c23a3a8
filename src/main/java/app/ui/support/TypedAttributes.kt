package app.ui.support

import android.content.res.ColorStateList
import android.content.res.TypedArray

/** Styled attributes of a view: the [array] and its colour lookup (the library's tint-typed array). */
class TypedAttributes(val array: TypedArray) {
    fun colorStateList(resId: Int): ColorStateList? = array.getColorStateList(resId)
}
