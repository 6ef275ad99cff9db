// Stand-in for the format holder inside Google Mobile Ads' bundled player, under the obfuscated
// name the code calls.
package com.google.android.gms.internal.ads;

public class ih {
}
