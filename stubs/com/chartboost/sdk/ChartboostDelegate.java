/*
 * Stand-in for the Chartboost SDK: the delegate told of the interstitials at each location.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public abstract void didCacheInterstitial(String location);

    public abstract void didFailToLoadInterstitial(String location, String error);

    public abstract void didClickInterstitial(String location);

    public abstract void didDisplayInterstitial(String location);

    public abstract void didCloseInterstitial(String location);
}
