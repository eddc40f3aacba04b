// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads, not served here): every load
// reports that no ad was found, so no reward is earned, unless a test first calls grantRewardOnNextLoadForTest.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {

    private static RewardItem rewardForTest;

    /**
     * TEST HOOK, for tests only (the app never calls it): the next load delivers one ad that, when shown,
     * grants this reward to its listener. Loads after that one report no ad again.
     */
    public static synchronized void grantRewardOnNextLoadForTest(@NonNull RewardItem reward) {
        rewardForTest = reward;
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback loadCallback) {
        final RewardItem reward;
        // The reward is read and cleared under the lock before anything is posted, so only one
        // load claims it even when loads race.
        synchronized (RewardedAd.class) {
            reward = rewardForTest;
            rewardForTest = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reward == null) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No ad (stand-in).", "com.google.android.gms.ads"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd() {
                    @Override
                    public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
                        // The reward is granted at once with nothing shown, where Google Mobile
                        // Ads calls the listener only after the user has watched the ad.
                        listener.onUserEarnedReward(reward);
                    }
                });
            }
        });
    }

    public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener);
}
