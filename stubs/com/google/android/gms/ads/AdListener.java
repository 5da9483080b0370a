// Stand-in for the ad SDK's AdListener (an ad service is not rebuilt here): the ad stand-ins
// never call it, as no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }
}
