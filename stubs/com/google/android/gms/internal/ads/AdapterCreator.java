// Stand-in for Google Mobile Ads' mediation adapter creator (internal to the SDK; named for what it
// does); there are no adapters.
package com.google.android.gms.internal.ads;

public class AdapterCreator {
}
