// Stand-in for the ad networks' interstitial: no ad is served here, so showAd closes at once and
// the flow behind the ad goes on.
package com.Selralio.rbx.calc.free.hack.ads;

import android.content.Context;

public class AdInterstitial {
    public AdInterstitial(Context context, AdConfig adConfig) {
    }

    public void loadAd() {
    }

    public void showAd(AdCallBack callBack) {
        callBack.onClose();
    }

    public void onDestroy() {
    }
}
