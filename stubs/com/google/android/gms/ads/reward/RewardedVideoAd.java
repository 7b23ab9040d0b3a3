// Stand-in for the Google Mobile Ads SDK (not served here): only a field type in the app.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
