package com.startapp.sdk.adsbase;

/**
 * Stand-in for the ad network's ad: a blank one.
 */
public class Ad {
}
