package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: there is nothing to set up.
 */
public class StartAppSDK {
    /**
     * Does nothing, unlike StartApp's init, which sets its SDK up.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
