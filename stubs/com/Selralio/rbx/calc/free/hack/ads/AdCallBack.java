// Stand-in for the ad networks' callback: called when an interstitial closes.
package com.Selralio.rbx.calc.free.hack.ads;

public interface AdCallBack {
    void onClose();
}
