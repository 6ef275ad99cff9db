// Stand-in for Google Play services' API manager under the obfuscated name the code calls.
package com.google.android.gms.common.api.internal;

public class e_2 {
    public void f() {
    }
}
