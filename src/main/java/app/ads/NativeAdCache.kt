package app.ads

import nativeads.NativeAdItem

class NativeAdCache{
    @JvmField var ads:ArrayList<NativeAdItem> = ArrayList()
    // HomeActivity's name for the same list.
    val unifiedNativeAdList: ArrayList<NativeAdItem>
        get() = ads
    companion object{
        // Null until a caller assigns an instance.
        @JvmField var instance:NativeAdCache ?= null
    }
}
