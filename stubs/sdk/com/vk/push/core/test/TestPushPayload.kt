// Stand-in for the VK push SDK (not served by any registry): the payload of a test push; the app only
// writes it to a parcel.
package com.vk.push.core.test

import android.os.Parcel
import android.os.Parcelable

class TestPushPayload : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
