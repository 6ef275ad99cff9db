/*
 * Keeps loaded native ads in one list, shared through a static instance that stays null until
 * assigned.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCache{
    @JvmField var ads:ArrayList<NativeAd> = ArrayList()
    // HomeActivity's name for the same list.
    val unifiedNativeAdList: ArrayList<NativeAd>
        get() = ads
    companion object{
        @JvmField var instance:NativeAdCache ?= null
    }
}
