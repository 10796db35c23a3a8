/*
 * Rebuilds a MasterHost from a parcel by reading a single string, and supplies null-filled arrays
 * for Parcelable array unmarshalling.
 */
package app.masterhost

import android.os.Parcel
import android.os.Parcelable
import com.vk.push.core.masterhost.MasterHost

class MasterHostCreator : Parcelable.Creator<MasterHost> {
    override fun createFromParcel(parcel: Parcel): MasterHost {
        // A null string read from the parcel is replaced with an empty one, so MasterHost is never
        // constructed with null.
        val uuid = parcel.readString().orEmpty()
        return MasterHost(uuid)
    }

    override fun newArray(size: Int): Array<MasterHost?> {
        return arrayOfNulls(size)
    }
}
