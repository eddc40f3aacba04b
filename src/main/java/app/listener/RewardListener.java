/*
 * Callback interface whose single method receives the RewardItem for the earned reward.
 */
package app.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Called when the user has earned the reward of a rewarded ad (AppUtils.showRewardedAd).
 */
public interface RewardListener {
    void onRewardEarned(RewardItem rewardItem);
}
