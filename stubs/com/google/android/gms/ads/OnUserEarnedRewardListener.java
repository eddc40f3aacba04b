// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (Google Mobile Ads, not served here).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem);
}
