package com.startapp.sdk.adsbase.adlisteners;

/**
 * Stand-in for the ad network's rewarded video listener.
 */
public interface VideoListener {
    void onVideoCompleted();
}
