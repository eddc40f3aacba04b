package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;

import java.util.Calendar;
import java.util.Date;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;
import app.util.ToastUtils;

/**
 * Counts rewarded videos watched on this screen. Every fifth completed video marks ads as removed
 * and moves the stored ad-free end date three days later (three days from now once it has passed).
 */
public class VideoRewardFragment extends BaseFragment {
    View videoBox;
    TextView videoDesc;
    TextView vipDesc;
    TextView checkText;
    AdView adView;
    int watchCount = 0;
    /**
     * Holds the stored ad-free end date. It must be loaded from preferences before refreshState
     * runs, because refreshState adds its three days to this value (or to now, once it has passed).
     */
    Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
    ImageView vipDescImg;
    boolean adsRemoved = false;

    private void showSuccessToast() {
        ToastUtils.showTintedToast(getSafeContext(), getStringSafe(R.string.view_video_success)
                + " "
                + DateFormatUtils.formatDateTime(calendar.getTime()));
    }

    /**
     * The count lives only in this fragment instance and is never saved, so a new instance starts
     * again from zero.
     */
    private void onVideoWatched(Object ignored){
        watchCount=watchCount + 1;
        refreshState();
    }
    private void onVideoBoxClick(View view){
        AppUtils.showRewardedAd(
                getHostActivity(),
                this::onVideoWatched
        );
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_view_video, container, false);
        prefs=PreferencesHolder.getPreferences(getSafeContext());
        TextView vipDescText = v.findViewById(R.id.vip_desc_text);

        videoBox=v.findViewById(R.id.videoBox);
        videoDesc=v.findViewById(R.id.videoDesc);
        vipDesc=v.findViewById(R.id.vip_desc);
        vipDescImg=v.findViewById(R.id.vip_desc_img);

        checkText=v.findViewById(R.id.videoCheckText);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            vipDescText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            vipDesc.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        adsRemoved=prefs.getBoolean("removed_ads",false);

        // With no stored end date, the default is now, so the first reward ends three days from
        // the moment of the reward.
        long to=prefs.getLong("removed_ads_to",new Date().getTime());
        calendar.setTime(new Date(to));

        boolean shouldShowAds=AppUtils.shouldShowAds();
        adView= v.findViewById(R.id.adViewNodata);
        if(!adsRemoved&&shouldShowAds) {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
        }else{
            adView.setVisibility(View.GONE);
        }


        setTitle(getStringSafe(R.string.vip_status_key));
        setProfileIconVisible(false);
        setSettingIconVisible(false);

        bindClickListener();
        refreshState();
        return v;
    }
    void  refreshState(){
        // five watched videos remove the ads for three more days
        if(watchCount==5){
            prefs.edit().putBoolean("removed_ads",true).apply();
            adsRemoved=true;


            // Days are added to the stored date, so rewards stack. Two rounds from the same start
            // give six days. A stored date already past counts from now.
            if(calendar.getTime().before(new Date())) calendar.setTime(new Date());
            calendar.add(Calendar.DATE,3);
            prefs.edit().putLong("removed_ads_to",calendar.getTime().getTime()).apply();
            // The count is reset before the text update below, so the counter shows 0 after a
            // reward rather than 5.
            watchCount=0;
            // after 0.5s show a toast with the new end date

            new Handler(Looper.getMainLooper())
                    .postDelayed(this::showSuccessToast, 500);
        }


        checkText.setText(String.valueOf(watchCount));
        vipDesc.setText(AppUtils.getVipStatusText(getSafeContext()));
        // Nothing here sets adsRemoved back to false, so this screen can hide the banner but never
        // shows it again.
        if(adsRemoved){
            vipDescImg.setImageResource(R.drawable.premium_quality);
            adView.setVisibility(View.GONE);
        }else{
            vipDescImg.setImageResource(R.drawable.cloud_sad);
        }


    }

    void bindClickListener() {
        videoBox.setOnClickListener(above -> onVideoBoxClick(above));
    }



}
