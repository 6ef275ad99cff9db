package app.ads

class NativeAdCache{
    var ads:ArrayList<d6.b_2> = ArrayList()
    companion object{
        // Null until a caller assigns an instance.
        var instance:NativeAdCache ?= null
    }
}
