// Stand-in for Google Mobile Ads' AdRequest (not served here): a request that carries nothing. Its
// constructor from a Builder is public here, as the banner loader calls it.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
