package com.google.ads;

/**
 * Stand-in for AdMob's AdRequest (the ad SDK is not served here): an empty request that AdView
 * keeps when asked to load.
 */
public class AdRequest {
}
