// Stand-in for Google Mobile Ads' video spinner (internal to the SDK; named for what it does).
package com.google.android.gms.internal.ads;

public class VideoSpinner {
}
