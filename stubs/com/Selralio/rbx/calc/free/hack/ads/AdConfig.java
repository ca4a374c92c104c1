// Stand-in for the ad networks' settings (AdMob, Facebook Audience Network, StartApp): only the
// fields that MainActivity sets. No ad network is reached here.
package com.Selralio.rbx.calc.free.hack.ads;

public class AdConfig {
    public String adMobIDBanner;
    public String fbIDBanner;
    public String saIDBanner;
    public String adMobIDInterstitial;
    public String fbIDInterstitial;
    public String saIDInterstitial;
    public String adMobTestDeviceHash;
    public String fbTestDeviceHash;
    public int orderAdMob;
    public int orderFacebookAd;
    public int orderStartAppAd;
}
