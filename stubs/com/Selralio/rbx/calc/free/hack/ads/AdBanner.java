// Stand-in for the ad networks' banner: no ad is served here, so the container stays empty.
package com.Selralio.rbx.calc.free.hack.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdBanner {
    public AdBanner(Context context, AdConfig adConfig, ViewGroup container) {
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
