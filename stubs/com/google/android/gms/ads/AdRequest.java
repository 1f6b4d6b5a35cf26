// Stand-in for the ads SDK's AdRequest, which no registry here serves: no ad is ever fetched, so
// the test device ids that the app lists go nowhere.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
