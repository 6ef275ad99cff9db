// Stand-in for Google Mobile Ads' mediation adapter creator under the obfuscated name the code
// calls; there are no adapters.
package com.google.android.gms.internal.ads;

public class za_2 {
}
