package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' RewardItem (replaces com.google.android.gms:play-services-ads).
 * Only the type is needed by RewardedVideoAdListener; no reward is ever given.
 */
public interface RewardItem {
}
