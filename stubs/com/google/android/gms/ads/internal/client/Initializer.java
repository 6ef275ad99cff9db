// Stand-in for Google Mobile Ads' initializer (internal to the SDK; named for what it does): listener is
// its completion listener.
package com.google.android.gms.ads.internal.client;

public class Initializer {
    public com.google.android.gms.internal.ads.InitializationListener listener;
}
