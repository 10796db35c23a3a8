/*
 * Holds an app version record: the newest version name and code, the lowest accepted code and a
 * store link, read and written through AppVersionInfoSerializer. The constructor takes a presence
 * mask from the decoder and fills each absent field with an empty string or zero. equals, hashCode
 * and toString cover all four fields and leave the mask out.
 */
package app.driver.model

@kotlinx.serialization.Serializable(with = AppVersionInfoSerializer::class)
public class AppVersionInfo(seen: Int,
                            latestCode: Long,
                            minCode: Long,
                            latest: String,
                            storeUrl: String)
{
    public val latest: String
    public val latestCode: Long
    public val minCode: Long
    public val storeUrl: String

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    init { if ((seen and 1) == 0) this.latest = ""
        else this.latest = latest

        // Bits follow the field order latest, latestCode, minCode, storeUrl, not the parameter
        // order; for example seen = 5 keeps latest and minCode, and leaves latestCode at 0 and
        // storeUrl empty.
        if ((seen and 2) == 0) this.latestCode = 0L
        else this.latestCode = latestCode

        if ((seen and 4) == 0) this.minCode = 0L
        else this.minCode = minCode

        if ((seen and 8) == 0) this.storeUrl = ""
        else this.storeUrl = storeUrl
    }

    override fun equals(other: Any?): Boolean { if (this === other) return true
        if (other !is AppVersionInfo) return false
        if (latest != other.latest) return false
        if (latestCode != other.latestCode) return false
        if (minCode != other.minCode) return false
        if (storeUrl != other.storeUrl) return false
        return true
    }

    override fun hashCode(): Int { var hc: Int
        hc = latest.hashCode()
        hc = hc * 31 + latestCode.hashCode()
        hc = hc * 31 + minCode.hashCode()
        hc = hc * 31 + storeUrl.hashCode()
        return hc
    }

    override fun toString(): String {
        return "AppVersionInfo(latest=$latest, latestCode=$latestCode, minCode=$minCode, storeUrl=$storeUrl)"
    }

    public companion object
}
