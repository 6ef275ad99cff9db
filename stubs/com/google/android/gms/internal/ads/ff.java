// Stand-in for Google Mobile Ads' video spinner under the obfuscated name the code calls.
package com.google.android.gms.internal.ads;

public class ff {
}
