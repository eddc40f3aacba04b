/*
 * Static helpers for a money-tracking app that link stored preferences, settings from CloudState,
 * the DatabaseHelper store and the UI. Theme, date and number formats, ad removal and VIP status
 * come from PreferencesHolder. Each flag read from CloudState falls back to a fixed value when the
 * read throws. Balances start in getGroupItemsForDate, which sums one month's items per money
 * source. getMoneySources and calculateGroupBalance build on those sums; the latter writes last
 * month's totals into this month as carry-over items. The others and auto-add-income categories
 * are cached in static fields on first use, and backupToCloud records a data version that
 * restoreData checks before it imports a snapshot.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.CloudItem;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.Note;
import com.zalrolix.mywallet.model.NoteContent;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.model.PasswordContent;
import com.zalrolix.mywallet.model.PersonSetting;
import com.zalrolix.mywallet.model.SpendingPlanItem;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.AppContextHolder;
import app.listener.RewardListener;
import app.type.GroupType;
import app.type.NumberFormatType;
import app.type.TransactionType;
import app.ui.AutoTypeFilter;
import data.DatabaseHelper;

/**
 * Declared abstract and holds only static members, so it is used through the class name and never
 * instantiated.
 */
public abstract class AppUtils {

    /**
     * Cached "others" category, null until getOthersGroup first runs; after that the same instance
     * is returned for the rest of the process, and getGroupsList appends it to every list it
     * builds.
     */
    private static GroupItem othersGroup;
    /**
     * Cached auto-add-income category, loaded on the first getAutoAddIncomeGroup call and then
     * reused; calculateGroupBalance names and files its carry-over items under it.
     */
    private static GroupItem autoAddIncomeGroup;

    public static void applyTheme(Context context){

        // Any failure here is swallowed, for example preferences not yet available, and the
        // current night mode is left unchanged.
        try{
            //get theme
            int theme = PreferencesHolder.getPreferences(context).getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // The stored int is passed as is, so it must be one of AppCompatDelegate's
            // MODE_NIGHT_* constants; a missing key means follow the system.
            AppCompatDelegate.setDefaultNightMode(theme);
        }catch (Exception e){

        }
    }

    /**
     * Returns a constant false, so the branches that check it are not taken: ad error logging and
     * the dev web client id.
     */
    public static boolean isDebugMode(){
        return false;
    }

    public static boolean isShowTemplateButton(){
        // Defaults to true, so the template button shows until the user turns it off.
        return PreferencesHolder.getPreferences().getBoolean("show_template_button", true);
    }

    /**
     * True when any entry of groupIds parses to groupId. Example: ["3", "", "12"] with groupId 12
     * gives true, because the blank entry is skipped rather than parsed.
     */
    public static boolean containsGroupId(int groupId, List<String> groupIds){
        try {
            // collect runs every entry through matchesId, so one non-blank entry that does not
            // parse throws. Examples are "x" or "12 " with a trailing space. The whole call then
            // returns false, even when another entry matched.
            List<String> matchedIds = groupIds.stream().filter(id -> matchesId(groupId, id)).collect(Collectors.toList());
            return (matchedIds.size() > 0) ? true : false;
        }
        catch (Exception e){
            // A null list also ends up here and yields false.
            Log.e(formatTag("checkDate", "AppUtils"), e.toString());
            return false;
        }

    }

    /**
     * Null and blank values never match. The value is trimmed only for the emptiness check and is
     * parsed untrimmed, so surrounding spaces make parseInt throw instead of matching.
     */
    static boolean matchesId(int id, String value){
        return value != null && value.trim().length() > 0 && Integer.parseInt(value) == id;
    }

    public static void updateSpendingPlanReminder(Context context, SpendingPlanItem item){
        // The auto-put work is scheduled only when the plan is shown and getValidOnDateType
        // reports non-zero for today; any other state cancels it. Calling this after each plan
        // edit therefore keeps the schedule in step with the plan.
        if(item.getValidOnDateType(new Date()) != 0 && item.isShow()){
            AutoPutItemUtils.scheduleAutoPutItem(context, item);
        }
        else{
            AutoPutItemUtils.cancelAutoPutItem(context, item);
        }
    }

    public static boolean hasItemForSpendingPlan(Context context, SpendingPlanItem spendingPlanItem, Date date){
        // Linear scan of the items stored for that date. It returns true at the first item whose
        // spending plan id equals the plan's id, and false for a day with no items.
        for(Item item: DatabaseHelper.getInstance(context).getItemsByDate(date)){
            if(item.getSpendingPlanId() == spendingPlanItem.getmIdItem()){
                return true;
            }
        }
        return false;
    }

    //region AD Area
    public static boolean isAdsRemoved(){
        // Reads only the local removed_ads flag, default false; checkRemovedAdsExpiry clears it
        // once a timed removal has passed.
        return PreferencesHolder.getPreferences().getBoolean("removed_ads", false);
    }

    private static boolean isAdEnabled(){
        try{
            // If reading the setting throws, ads count as enabled.
            return CloudState.getSetting().isEnableAdShow();
        }
        catch (Exception e){
            return true;
        }
    }

    public static boolean shouldShowAds(){

        // Ads are due only when the user has not removed them and the isFullAMod flag is on. A
        // failed read turns that flag off, so no ads are shown in that case.
        boolean isRemovedAds = PreferencesHolder.getPreferences().getBoolean("removed_ads", false);
        boolean isEnablePromote = isFullAModEnabled();
        return !isRemovedAds && isEnablePromote;
    }

    public static void loadBannerAd(AdView mAdView){
        // A null view is ignored. Otherwise the banner is shown and requested only when ads are
        // not removed and the ad switch is on; in every other case it is set to GONE so it takes
        // no layout space.
        if(mAdView != null){
            if(!isAdsRemoved() && isAdEnabled()){
                mAdView.setVisibility(View.VISIBLE);
                // A fresh request is built on each call. The ad unit id is not set here, so the
                // AdView must already carry one.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }

                    // Load failures are logged only when isDebugMode is true; the view stays
                    // VISIBLE either way.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                        if(isDebugMode())
                            Log.e(formatTag("ads", "AppUtils"), adError.toString());
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }
                });
            }
            else{
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the expiry in epoch millis while it is still ahead, 1 when a stored expiry has
     * passed (and clears it), or 0 when none was stored. Example: expiry 5000 and now 9000 removes
     * the key, sets removed_ads to false and returns 1.
     */
    public static long checkRemovedAdsExpiry(){
        long removedAdsTo = PreferencesHolder.getPreferences().getLong("removed_ads_to", 0);
        long res = removedAdsTo;
        // The comparison uses >=, so an expiry equal to the current millisecond still counts as
        // active.
        if(removedAdsTo  >= new Date().getTime()){
            return res;
        }
        else if(removedAdsTo > 0){
            // The two edits are applied separately. apply updates the in-memory preferences at
            // once, so an isAdsRemoved call right afterwards already reads false.
            PreferencesHolder.getPreferences().edit().remove("removed_ads_to").apply();
            PreferencesHolder.getPreferences().edit().putBoolean("removed_ads", false).apply();
            return 1;
        }
        else return 0;
    }

    public static void showInterstitialAd(FragmentActivity activity){
        // Both shouldShowAds and the ad switch must be true. A new interstitial is loaded on every
        // call and shown as soon as it arrives; nothing is cached, so each call costs one ad
        // request.
        if(shouldShowAds() && isAdEnabled()){
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(activity, activity.getString(R.string.ads_id2), adRequest, new InterstitialAdLoadCallback(){

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitialAd.show(activity);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    if(isDebugMode())
                        Log.e(formatTag("ads", "AppUtils"), loadAdError.toString());
                }
            });
        }
    }

    public static void showRewardedAd(FragmentActivity activity, RewardListener listener){

        // Unlike the other ad methods, this one checks neither the removal flag nor the remote
        // flags. The progress dialog stays up until one of the two load callbacks dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(activity, activity.getString(R.string.loading),
                activity.getString(R.string.please_waiting_loading_getting_ads));

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, activity.getString(R.string.ads_rewarded), adRequest, new RewardedAdLoadCallback(){

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                try{
                    dialog.dismiss();
                    // The listener's onRewardEarned is the reward callback, so the caller hears
                    // only when the user earns the reward, not when the ad closes.
                    rewardedAd.show(activity, listener::onRewardEarned);
                }
                catch (Exception e){
                    // Any failure while dismissing or showing is shown to the user as the
                    // exception's text, for example when the activity has finished.
                    Log.d("TAG", e.toString());
                    ToastUtils.showToast(activity,  e.toString());
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                try{
                    // On a load failure the error is logged, the dialog is dismissed and the
                    // generic error toast is shown.
                    Log.d("TAG", loadAdError.toString());
                    dialog.dismiss();
                    ToastUtils.showToast(activity,  R.string.error);
                }
                catch (Exception e){
                    Log.d("TAG", e.toString());
                    ToastUtils.showToast(activity, e.toString());
                }
            }
        });
    }
    //endregion

    //region lisence app
    private static boolean isFullAModEnabled() {
        try{
            // This flag gates shouldShowAds; a failed read returns false.
            return CloudState.getSetting().isFullAMod();
        }
        catch (Exception e){
            return false;
        }
    }

    public static boolean isEnterProductKeyEnabled(){
        try{
            // Switch for entering a product key; false when the setting cannot be read.
            return CloudState.getSetting().isEnableEnterProductKey();
        }
        catch (Exception e){
            return false;
        }
    }

    public static boolean hasLicenseKey(){
        // True only when the stored license_key equals the fixed string on the next line. A
        // missing key reads as "NULL" and gives false.
        String licenseKey = PreferencesHolder.getPreferences().getString("license_key", "NULL");
        boolean hasLicenseKey = false;
        if(licenseKey.equals("YOUR_LICENSE_KEY")) hasLicenseKey = true;
        return hasLicenseKey;
    }

    public static boolean isVipUser(){
        try{
            // This fallback is the opposite of the other flags: if the setting cannot be read, the
            // user is treated as VIP.
            return CloudState.getSetting().isVipWithFree();
        }
        catch (Exception e){
            return true;
        }
    }

    /**
     * The codes are 0 for not VIP, 1 for VIP by origin flag or with no key or expiry, 2 for VIP by
     * license key, and 3 for VIP until a stored expiry. The checks run in that order, so the
     * origin flag beats a key and a key beats an expiry.
     */
    public static int getVipStatusCode(){
        // This must run before isAdsRemoved, because it clears removed_ads when a timed removal
        // has expired. Example: the expiry has passed, so it returns 1, removed_ads becomes false
        // and the method returns 0.
        long removedAdsTo = checkRemovedAdsExpiry();
        boolean isRemovedAds = isAdsRemoved();
        boolean isOrigin = PreferencesHolder.getPreferences().getBoolean("removed_ads_origin", false);
        if(isRemovedAds){
            if(isOrigin) return 1;
            if(hasLicenseKey()) return 2;
            // Example: removed_ads true, no origin flag, no key and an expiry still ahead gives 3.
            // removed_ads true with no expiry stored gives 1.
            if(removedAdsTo > 0){
                if(removedAdsTo == 1) return 0;
                return 3;
            }
            return 1;
        }
        else return 0;
    }

    public static String getVipStatusText(Context context){
        int vipStatus = getVipStatusCode();
        // Any code other than 1, 2 or 3 keeps this not-VIP text.
        String result = context.getString(R.string.not_vip);
        switch (vipStatus){
            case 1:
                result = context.getString(R.string.vip_status) + ". " + context.getString(R.string.enter_key_sub_logined);
                break;
            case 2:
                // The stored key is never shown; the text is a fixed mask.
                result = context.getString(R.string.vip_status) + ". " + "License by key: ***-***-*****";
                break;
            case 3:
                // checkRemovedAdsExpiry is called a second time to get the date. Code 3 means the
                // expiry was ahead a moment earlier, so this normally returns the same timestamp.
                result = context.getString(R.string.vip_status) + ". " + "License valid until: " +  DateFormatUtils.formatDateTime(new Date(checkRemovedAdsExpiry()));
                break;
        }
        return result;
    }
    //endregion

    public static String[] toStringArray(List<String> arrayList){
        try{
            // A null list throws here and yields an empty array instead.
            return arrayList.toArray(new String[arrayList.size()]);
        }
        catch (Exception e){
            return new String[]{};
        }

    }

    /**
     * Returns "versionName (versionCode)", e.g. "1.4 (27)", or "" when the package lookup fails.
     */
    public static String getAppVersionName(Context context){
        try {
            PackageInfo pInfo;
            // API 33 added the PackageInfoFlags overload and deprecated the int-flag one, so the
            // call is split by SDK level; both ask for no extra flags.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            }
            else{
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            // PackageInfoCompat reads the long version code on every API level.
            return pInfo.versionName + " (" + PackageInfoCompat.getLongVersionCode(pInfo) + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same lookup as getAppVersionName and returns 0 when the package cannot be found.
     */
    public static long getAppVersionCode(Context context){
        try {
            PackageInfo pInfo;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            }
            else{
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }

            return PackageInfoCompat.getLongVersionCode(pInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Returns the localized subcategory names for a built-in parent id, or an empty array for any
     * other id, including 7 and anything above 10.
     */
    public static String[] getCategoryNames(long parentId, Context context){
        String[] result = new String[]{};
        int typeInt = -1;
        try{
            // toIntExact throws for values outside the int range. The exception is ignored and
            // typeInt stays -1, which no case matches.
            typeInt =  Math.toIntExact(parentId);
        }
        catch (Exception ignored){

        }

        switch (typeInt){
            case 1: {
                result = new String[]{
                        context.getString(R.string.b0),
                        context.getString(R.string.b1),
                        context.getString(R.string.b2),
                        context.getString(R.string.b3),
                        context.getString(R.string.b4),
                        context.getString(R.string.b5)
                };
                break;
            }
            case 2: {
                result = new String[]{
                        context.getString(R.string.e1),
                        context.getString(R.string.e2),
                        context.getString(R.string.e3)
                };
                break;
            }
            case 3: {
                result = new String[]{
                        context.getString(R.string.h1),
                        context.getString(R.string.h2),
                        context.getString(R.string.h3),
                        context.getString(R.string.h4)
                };
                break;
            }
            case 4: {
                result = new String[]{
                        context.getString(R.string.m1),
                        context.getString(R.string.m2),
                        context.getString(R.string.m3),
                        context.getString(R.string.m4),
                        context.getString(R.string.m5),
                        context.getString(R.string.m6)
                };
                break;
            }
            case 5: {
                result = new String[]{
                        context.getString(R.string.f_restaurant),
                        context.getString(R.string.breakfast),
                        context.getString(R.string.lunch),
                        context.getString(R.string.dinner),
                        context.getString(R.string.drinks)
                };
                break;
            }
            case 6: {
                result = new String[]{
                        context.getString(R.string.t1),
                        context.getString(R.string.t2),
                        context.getString(R.string.t3),
                        context.getString(R.string.t4),
                        context.getString(R.string.t5)};
                break;
            }
            case 8: {
                result = new String[]{
                        context.getString(R.string.b_1),
                        context.getString(R.string.b_2),
                        context.getString(R.string.b_3),
                        context.getString(R.string.b_4),
                        context.getString(R.string.b_5)
                };
                break;
            }
            case 9: {
                result = new String[]{
                        context.getString(R.string.h_1),
                        context.getString(R.string.h_2)};
                break;
            }
            case 10: {
                result = new String[]{
                        context.getString(R.string.c1),
                        context.getString(R.string.c2),
                        context.getString(R.string.c3)
                };
                break;
            }
        }

        return result;
    }

    /**
     * True when Double.parseDouble accepts the text, so "12.5", " 7 ", "1e3", "NaN" and "Infinity"
     * all count. "1,000" and "" do not.
     */
    public static boolean isNumeric(@Nullable String str)
    {
        if (str == null) {
            return false;
        }

        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static String formatNumberWithSeparator(@NonNull Number number, boolean isParse) {

        // The locale comes from getNumberLocale, so the grouping and decimal symbols follow the
        // user's number_format choice.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(AppUtils.getNumberLocale());

        // Past nine digits the value is rounded with DecimalFormat's default HALF_EVEN mode.
        formatter.setMaximumFractionDigits(9);

        // With isParse true the decimal separator is printed even for whole numbers. In the US
        // locale 1234 becomes "1,234." while 1234.5 stays "1,234.5".
        formatter.setDecimalSeparatorAlwaysShown(isParse);
        String num = formatter.format(number);

        return num;
    }

    public static String formatNumber(@NonNull Number number) {
        // Same as formatNumberWithSeparator without the trailing separator: 1234 in the US locale
        // gives "1,234".
        return formatNumberWithSeparator(number, false);
    }

    // Define a method to format a double number
    public static String formatDouble(double number) {
        // Check if the number is an integer (ends with .0)
        if (number == (long) number) {
            // If it is an integer, format it without decimal places
            return String.format(Locale.US, "%d", (long) number);
        } else {
            // Otherwise use the default string form of the double
            return String.format("%s", number);
        }
    }

    public static String getMonthName(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        // Takes a 0-based month as in Calendar.MONTH and names it in the default locale, so 0
        // gives the first month's name. A negative index throws.
        String[] months = dfs.getMonths();
        return months[month];
    }

    public static String formatMonthYearString(int month, int year) {
        // Example: month 0 with an English default locale gives "January", a space, then the year
        // digits.
        return AppUtils.getMonthName(month) + " " + year;
    }

    public static String formatMonthYear(boolean isYear, @NonNull Calendar calendar){
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        String dateTitle =  AppUtils.formatMonthYearString(month, year);

        // With isYear only the year digits are returned, and the month name built above is
        // discarded.
        if(isYear){
            dateTitle = String.valueOf(year);
        }

        return dateTitle;
    }

    public static int getDefaultRepeatType(){
        // Repeat type given to the carry-over items created in calculateGroupBalance.
        return 1;
    }

    public static int getDefaultFlag(){
        // Flag value passed alongside the repeat type when calculateGroupBalance creates items.
        return 0;
    }

    public static int getDefaultCount(){
        return 0;
    }

    //region date format
    public static int getDateFormat(){

        // -1 means the user never chose a format, and getDatePattern turns that into null.
        return PreferencesHolder.getPreferences().getInt("date_format", -1);
    }

    public static String getDatePattern(){

        int df = getDateFormat();
        String pattern = null;

        // 0 is day-first, 1 month-first and 2 year-first, all with dashes. Any other value,
        // including the unset -1, leaves pattern null, so callers must handle null.
        if(df == 0) pattern = "dd-MM-yyyy";
        else if(df == 1) pattern = "MM-dd-yyyy";
        else if(df == 2) pattern = "yyyy-MM-dd";

        return pattern;
    }
    //endregion

    //region List Date
    public static List<GroupItem> getAllGroups(Context context){
        // Every category, hidden and inactive ones included, with the others group last.
        List<GroupItem> groupItems = getGroupsList(context, false, false);

        return groupItems;
    }

    public static GroupItem findGroupById(List<GroupItem> groupItems, long idGroup){
        // A fresh cash group is the fallback when no id matches, so the result is never null; the
        // first match wins.
        GroupItem res = AppUtils.getCashGroup();

        for(GroupItem g: groupItems){
            if(g.getcIdGroup() == idGroup){
                res = g;
                break;
            }
        }

        return res;
    }

    public static List<GroupItem> getMoneySources(Context context, boolean isHidden){
        // Delegates with both options off, so no balances are filled and the auto-add-income
        // source is kept.
        return getMoneySources(context, false, false);
    }

    public static List<GroupItem> getMoneySources(Context context, boolean isClearFilterMoneySource, boolean isWithBalance){

        // isClearFilterMoneySource drops the auto-add-income group, and isWithBalance fills each
        // source's cMoney from the selected month.
        List<GroupItem> groupItems = DatabaseHelper.getInstance(context).getMoneySources();

        if(isClearFilterMoneySource){
            groupItems.removeIf(record -> isAutoAddIncomeGroupId(record));
        }

        if(isWithBalance){
            // copy this month's balances onto the matching money sources
            List<GroupItem> groupTargeted = getGroupItemsForDate(context, SelectedDate.getSelectedDate(),true);
            groupItems.forEach(groupItem -> setGroupMoney(groupTargeted, groupItem));
        }

        return groupItems;
    }

    public static double getGroupBalance(Context context, long sourceId){

        // Syncs the one source with that id.
        return calculateGroupBalance(context, true, sourceId);

    }

    /**
     * Per-source balances for the month that contains date.
     */
    public static List<GroupItem> getGroupItemsForDate(Context context, Date date, boolean isKeepNegative){
        List<GroupItem> groupItemTargetMoneyLocalList = new ArrayList<>();

        String yearMonth =  DateFormatUtils.formatYearMonth(date);

        // Only the year and month of date matter; every item in that month is summed.
        List<Item> itemsTargeted = DatabaseHelper.getInstance(context).getItemsByMonth(yearMonth);

        // An empty month returns an empty list without loading money sources.
        if(itemsTargeted.size() > 0){

            // getMoneySources(context, false) passes isWithBalance = false, so this cannot
            // call back into getGroupItemsForDate.
            List<GroupItem> targetCategories = getMoneySources(context, false);
            // The month is split by type once; each source then filters these three lists.
            List<Item> incomeItem = itemsTargeted.stream().filter(AppUtils::isIncome).collect(Collectors.toList());
            List<Item> usdItem = itemsTargeted.stream().filter(AppUtils::isExpense).collect(Collectors.toList());
            List<Item> toTargeted = itemsTargeted.stream().filter(AppUtils::isTransfer).collect(Collectors.toList());

            targetCategories.forEach(targetItem -> {

                // Income, expenses and incoming transfers all match on the item's sourceType; only
                // outgoing transfers match on fromSourceType.
                List<Item> incomeItems = incomeItem.stream().filter(d -> matchesSourceGroupId(targetItem, d)).collect(Collectors.toList());
                List<Item> usdItems = usdItem.stream().filter(d -> matchesSourceType(targetItem, d)).collect(Collectors.toList());
                List<Item> toTargeTedItems = toTargeted.stream().filter(d -> matchesSourceGroup(targetItem, d)).collect(Collectors.toList());
                List<Item> fromTargeTedItems = toTargeted.stream().filter(d -> matchesFromSourceType(targetItem, d)).collect(Collectors.toList());

                BigDecimal labelUsdValue = BigDecimal.valueOf(0);
                BigDecimal labelTotalIncomeValue =  BigDecimal.valueOf(0);
                BigDecimal labelToTargetedValue =  BigDecimal.valueOf(0);
                BigDecimal labelFromTargetedValue =  BigDecimal.valueOf(0);

                for(Item item: incomeItems){
                    // mMoney is a string, and a value Double.parseDouble rejects throws out of
                    // this method, since nothing here catches it. Summing in BigDecimal keeps many
                    // additions from drifting through binary rounding.
                    labelTotalIncomeValue = labelTotalIncomeValue.add(BigDecimal.valueOf(Double.parseDouble(item.getmMoney())));
                }

                for (Item item: usdItems){
                    labelUsdValue = labelUsdValue.add(BigDecimal.valueOf(Double.parseDouble(item.getmMoney())));
                }

                for (Item item: toTargeTedItems){
                    labelToTargetedValue = labelToTargetedValue.add(BigDecimal.valueOf(Double.parseDouble(item.getmMoney())));
                }

                for (Item item: fromTargeTedItems){
                    labelFromTargetedValue = labelFromTargetedValue.add(BigDecimal.valueOf(Double.parseDouble(item.getmMoney())));
                }

                // Balance = income + transfers naming this group as sourceType (the destination) −
                // expenses − transfers naming it as fromSourceType. Example: income 500, transfer in 200, expense
                // 150, transfer out 100 gives 450.
                BigDecimal balanceTargeted = labelTotalIncomeValue.add(labelToTargetedValue).subtract(labelUsdValue).subtract(labelFromTargetedValue);

                // Only positive balances are kept, unless isKeepNegative is set; then negative
                // balances are kept too. A zero balance is never returned. The result is written
                // into cMoney on the category object itself, so the returned list shares instances
                // with getMoneySources().
                if(balanceTargeted.doubleValue() > 0 || (isKeepNegative && balanceTargeted.doubleValue() != 0d)){
                    //add to Detail
                    targetItem.setcMoney(String.valueOf(balanceTargeted.doubleValue()));
                    groupItemTargetMoneyLocalList.add(targetItem);
                }
            });
        }

        return groupItemTargetMoneyLocalList;
    }

    public static GroupType getGroupTypeById(int groupTypeId){
        // Every enum value is scanned and the last one whose value equals the id wins; an unknown
        // id gives ALL.
        GroupType res = GroupType.ALL;
        try{
            for(int i = 0; i< GroupType.values().length; i++){
                if(groupTypeId == (GroupType.values()[i].getValue())){
                    res = GroupType.values()[i];
                }
            }
        }
        catch (Exception e){
            Log.e(formatTag("getGroupType", "AppUtils"), e.toString());
        }

        return res;

    }

    public static TransactionType getItemTypeById(int itemTypeId){
        // Unknown ids fall back to EXPENSE.
        TransactionType res = TransactionType.EXPENSE;

        if(itemTypeId == (TransactionType.INCOME.getValue())) res = TransactionType.INCOME;
        else if (itemTypeId == (TransactionType.EXPENSE.getValue())) res = TransactionType.EXPENSE;
        else if (itemTypeId == (TransactionType.TRANSFER.getValue())) res = TransactionType.TRANSFER;

        return res;

    }

    /**
     * Steps in order: load the database categories, remove the others group, optionally remove
     * hidden ones, append the cached others group last, then optionally remove ids stored as
     * inactive.
     */
    public static List<GroupItem> getGroupsList(Context context, boolean isIgnoreUnActiveOrNot, boolean isIgnoreHiddenGroup){
        List<GroupItem> groupItems;
        DatabaseHelper databaseHelper;
        // With a null context the no-argument getInstance is used.
        if(context != null){
            databaseHelper = DatabaseHelper.getInstance(context);

        }
        else{
            //get db
            databaseHelper = DatabaseHelper.getInstance();
        }

        groupItems = databaseHelper.getCategories();

        // the "others" group is appended at the end below
        groupItems.removeIf(record -> isOthersGroupId(record));

        // The hidden filter runs before the others group is appended, so others is kept even when
        // its showStatus is 0.
        if(isIgnoreHiddenGroup) groupItems.removeIf(record -> isHiddenStatus(record));

        groupItems.add(AppUtils.getOthersGroup());

        // The inactive filter runs after the append, so the others group is dropped when its id is
        // in the inactive set.
        if(isIgnoreUnActiveOrNot) {

            // Ids are stored as decimal strings and compared with String.valueOf of each group id.
            Set<String> mCategoryList = getInactiveCategoryIds();

            List<GroupItem> groupItemRemoveList = new ArrayList<>();

            groupItems.forEach(e -> addGroupIfInSet(mCategoryList, groupItemRemoveList, e));

            // Removals are collected first and applied after the loop, because removing from
            // groupItems during its own forEach could throw ConcurrentModificationException.
            groupItems.removeAll(groupItemRemoveList);
        }

        return groupItems;
    }

    public static List<GroupItem> filterByGroupType(List<GroupItem> groupItems, GroupType groupType){
        // Keeps items of the requested type plus items typed ALL, which match every type, and
        // returns a new list.
        return groupItems.stream().filter(groupItem -> matchesGroupType(groupType, groupItem)).collect(Collectors.toList());
    }

    public static List<GroupItem> getDayEntries(@NonNull Calendar calendar){
        // One entry per day of the calendar's month, in the order SelectedDate.getDaysOfMonth
        // returns them.
        List<Calendar> days =  SelectedDate.getDaysOfMonth(calendar.getTime());

        List<GroupItem> groupItems = new ArrayList<>();

        days.forEach(day -> addDayEntry(groupItems, day));

        return groupItems;
    }

    static void addDayEntry(List<GroupItem> groupItems, Calendar calendarTarget){
        // Each day becomes a CUSTOM GroupItem with its day-number drawable, the date formatted in
        // the app locale, money "0" and the day's timestamp in millis.
        GroupItem groupItem = new GroupItem(getNumberDrawable(calendarTarget.get(Calendar.DAY_OF_MONTH)),
                DateFormatUtils.formatDayMonthYear(calendarTarget.getTime(), LocaleUtils.getLocale()),"0",
                calendarTarget.getTimeInMillis(), 0, GroupType.CUSTOM);
        groupItems.add(groupItem);
    }

    public static int getNumberDrawable(int number){

        int resDrawableId = R.drawable.number1;
        // Days 2 to 31 have their own drawable; 1 and any other value keep number1.
        switch (number){
            case 2:
                resDrawableId = R.drawable.number2;
                break;
            case 3:
                resDrawableId = R.drawable.number3;
                break;

            case 4:
                resDrawableId = R.drawable.number4;
                break;
            case 5:
                resDrawableId = R.drawable.number5;
                break;
            case 6:
                resDrawableId = R.drawable.number6;
                break;
            case 7:
                resDrawableId = R.drawable.number7;
                break;
            case 8:
                resDrawableId = R.drawable.number8;
                break;
            case 9:
                resDrawableId = R.drawable.number9;
                break;
            case 10:
                resDrawableId = R.drawable.number10;
                break;
            case 11:
                resDrawableId = R.drawable.number11;
                break;
            case 12:
                resDrawableId = R.drawable.number12;
                break;
            case 13:
                resDrawableId = R.drawable.number13;
                break;
            case 14:
                resDrawableId = R.drawable.number14;
                break;

            case 15:
                resDrawableId = R.drawable.number15;
                break;
            case 16:
                resDrawableId = R.drawable.number16;
                break;
            case 17:
                resDrawableId = R.drawable.number17;
                break;
            case 18:
                resDrawableId = R.drawable.number18;
                break;
            case 19:
                resDrawableId = R.drawable.number19;
                break;
            case 20:
                resDrawableId = R.drawable.number20;
                break;
            case 21:
                resDrawableId = R.drawable.number21;
                break;
            case 22:
                resDrawableId = R.drawable.number22;
                break;
            case 23:
                resDrawableId = R.drawable.number23;
                break;
            case 24:
                resDrawableId = R.drawable.number24;
                break;
            case 25:
                resDrawableId = R.drawable.number25;
                break;
            case 26:
                resDrawableId = R.drawable.number26;
                break;
            case 27:
                resDrawableId = R.drawable.number27;
                break;
            case 28:
                resDrawableId = R.drawable.number28;
                break;
            case 29:
                resDrawableId = R.drawable.number29;
                break;
            case 30:
                resDrawableId = R.drawable.number30;
                break;
            case 31:
                resDrawableId = R.drawable.number31;
                break;
        }

        return resDrawableId;
    }

    public static List<GroupItem> getMonthGroups(@NonNull Calendar calendar){
        // One entry per month of the calendar's year, built like the day entries but with month
        // drawables and month-year titles.
        List<Calendar> months =  SelectedDate.getMonthsOfYear(calendar.getTime());

        List<GroupItem> groupItems = new ArrayList<>();

        months.forEach(monthItem -> addMonthEntry(groupItems, monthItem));

        return groupItems;
    }

    static void addMonthEntry(List<GroupItem> groupItems, Calendar calendarTarget){
        GroupItem groupItem = new GroupItem(getMonthDrawable(calendarTarget.get(Calendar.MONTH)),
                DateFormatUtils.formatMonthYear(calendarTarget.getTime(), LocaleUtils.getLocale()),"0", calendarTarget.getTimeInMillis(), 0, GroupType.CUSTOM);
        groupItems.add(groupItem);
    }

    public static int getMonthDrawable(int monthNumber){

        int resId = R.drawable.january;
        // Takes a 0-based Calendar.MONTH value; 0 and any out-of-range value keep the January
        // drawable.
        switch (monthNumber){
            case 1:
                resId = R.drawable.february;
                break;
            case 2:
                resId = R.drawable.march;
                break;
            case 3:
                resId = R.drawable.april;
                break;
            case 4:
                resId = R.drawable.may;
                break;
            case 5:
                resId = R.drawable.june;
                break;
            case 6:
                resId = R.drawable.july;
                break;
            case 7:
                resId = R.drawable.august;
                break;
            case 8:
                resId = R.drawable.september;
                break;
            case 9:
                resId = R.drawable.october;
                break;
            case 10:
                resId = R.drawable.november;
                break;
            case 11:
                resId = R.drawable.december;
                break;
        }

        return resId;
    }

    //endregion

    //region sync from Cloud
    public static void backupNow(Context context){
        // Backs up through the CloudItem(context) path, not the isCreate path.
        backupToCloud(context, false);
    }

    /**
     * Writes a snapshot for the signed-in user and records its date as the local data version.
     * isCreate chooses the no-argument CloudItem constructor; otherwise the CloudItem is built
     * from the context.
     */
    public static void backupToCloud(Context context, boolean isCreate){

        try{
            FirebaseAuth auth =
                    FirebaseAuth.getInstance();

            // When auth.getCurrentUser() returns null, nothing is written and no error is shown.
            if(auth.getCurrentUser() != null){
                CloudItem cloudItemLocal ;

                if(isCreate){
                    //Create
                    cloudItemLocal = new CloudItem();
                }
                else{
                    cloudItemLocal = new CloudItem(context);
                }

                // The data is written under the user's uid, and CloudState then holds this same
                // object.
                cloudItemLocal.writeData(auth.getCurrentUser().getUid());
                CloudState.setItem(cloudItemLocal);

                // restoreData compares the stored data_version with the cloud item's version, so
                // this value decides whether a later restore imports anything.
                AppUtils.setDataVersion(cloudItemLocal.getDate().getTime());
            }
        }
        catch (Exception e){
            // Any failure, including one from writeData, shows a backup error toast and goes to
            // Crashlytics; nothing is retried.
            ToastUtils.showToast(context, context.getString(R.string.backup_error));
            Log.e(formatTag("backupData", "AppUtils"), e.toString());
            logToCrashlytics(e);
        }
    }

    /**
     * Imports each section of a snapshot into the local database, but only when the snapshot's
     * version differs from the local data_version.
     */
    public static void restoreData(Context context, @Nullable CloudItem cloudItem){

        try{

            // When data_version was never stored, getDataVersion returns the current time, which
            // differs from the snapshot's version unless the two match to the millisecond.
            long dataVersionLocal = AppUtils.getDataVersion();
            if(cloudItem != null && dataVersionLocal != cloudItem.getDataVersion()){
                //restore now
                List<Item> itemList = cloudItem.getData();

                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);

                // Each section is optional: a null or empty list is skipped and the other sections
                // still import.
                if(itemList != null && itemList.size() > 0){
                    for(Item item: itemList){
                        databaseHelper.saveItem(item);
                    }
                }

                List<GroupItem> groupItemList = cloudItem.getCategories();

                if(groupItemList != null && groupItemList.size() > 0){

                    for(GroupItem groupItem: groupItemList){
                        // For system categories only the target is updated, so their other stored
                        // fields stay; user categories are saved in full with the false flag.
                        if(groupItem.isSystemType()){
                            databaseHelper.updateCategoryTarget(groupItem);
                        }
                        else{
                            databaseHelper.saveCategory(groupItem, false);
                        }
                    }
                }

                List<GroupItem> groupItemListMoneySources =  cloudItem.getMoneySource();

                if(groupItemListMoneySources != null && groupItemListMoneySources.size() > 0){
                    for(GroupItem groupItem: groupItemListMoneySources){
                        databaseHelper.saveMoneySource(groupItem);
                    }
                }

                List<Item> itemList1 =  cloudItem.getTemplates();

                if(itemList1 != null && itemList1.size() > 0){

                    for(Item item: itemList1){
                        databaseHelper.saveTemplateItem(item);
                    }
                }

                PersonSetting personSetting = cloudItem.getPersonSetting();

                // Person settings are applied only while is_loaded_from_cloud is false, so once
                // that flag is set a restore leaves local settings alone.
                boolean isLoadedFromCloud = PreferencesHolder.getPreferences(context).getBoolean("is_loaded_from_cloud", false);

                if(personSetting != null && !isLoadedFromCloud){
                    personSetting.saveAll();
                }

                List<Note> notes = cloudItem.getNotes();

                if(notes != null && notes.size() > 0){

                    for(Note note: notes){
                        databaseHelper.saveNote(note);
                    }
                }

                List<NoteContent> noteContents =  cloudItem.getNoteContents();

                if (noteContents != null && noteContents.size() > 0){
                    for(NoteContent noteContent: noteContents){
                        databaseHelper.saveNoteContent(noteContent);
                    }
                }

                List<Password> passwords = cloudItem.getPasswords();

                if(passwords != null && passwords.size() > 0){

                    for (Password password: passwords){
                        databaseHelper.savePassword(password);
                    }
                }

                List<PasswordContent> passwordContents = cloudItem.getPasswordContents();

                if(passwordContents != null && passwordContents.size() > 0){

                    for(PasswordContent passwordContent: passwordContents){
                        databaseHelper.savePasswordContent(passwordContent);
                    }
                }

                List<SpendingPlanItem> spendingPlanItems = cloudItem.getSpendingPlan();
                if(spendingPlanItems != null && spendingPlanItems.size() > 0){

                    for(SpendingPlanItem spendingPlanItem: spendingPlanItems){
                        databaseHelper.saveSpendingPlanItem(spendingPlanItem);
                    }
                }

            }
        }
        catch (Exception e){
            // A single try covers all sections, so a failure stops the import part way. Sections
            // already saved stay saved, later ones are skipped, and the error is logged and sent
            // to Crashlytics. data_version is not changed here.
            Log.e(formatTag("restoreData", "AppUtils"), e.toString());
            logToCrashlytics(e);
        }

    }

    /**
     * Saves two default money sources, calling saveMoneySource once for each.
     */
    public static void addDefaultMoneySources(Context context) {

        List<GroupItem> groupItemList =  new ArrayList<>();

        groupItemList.add(new GroupItem(32, 11, "", 0, 0, GroupType.ALL));
        groupItemList.add(new GroupItem(33, 12, "", 1, 0, GroupType.ALL));

        DatabaseHelper databaseHelper =  DatabaseHelper.getInstance(context);
        groupItemList.forEach(databaseHelper::saveMoneySource);
    }

    /**
     * Seeds 17 default categories through saveGroupItem. The GroupType given to each decides
     * whether filterByGroupType keeps it, and ALL is kept for every type.
     */
    public static void addDefaultCategories(Context context) {

        List<GroupItem> groupItemList =  new ArrayList<>();

        groupItemList.add(new GroupItem(1, 1, "", 1, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(2, 2, "", 2, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(3, 3, "", 3, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(4, 4, "", 4, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(5, 5, "", 5, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(6, 6, "", 6, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(7, 7, "", 7, 0, GroupType.ALL));
        groupItemList.add(new GroupItem(8, 8, "", 8, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(9, 9, "", 9, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(10, 10, "", 10, 0, GroupType.EXPENSE));

        groupItemList.add(new GroupItem(44, 13, "", 11, 0, GroupType.EXPENSE));

        groupItemList.add(new GroupItem(49, 14, "", 12, 0, GroupType.INCOME));
        groupItemList.add(new GroupItem(45, 17, "", 13, 0, GroupType.TRANSFER));
        groupItemList.add(new GroupItem(46, 15, "", 14, 0, GroupType.INCOME));
        groupItemList.add(new GroupItem(47, 16, "", 15, 0, GroupType.INCOME));
        groupItemList.add(new GroupItem(48, 19, "", 16, 0, GroupType.EXPENSE));
        groupItemList.add(new GroupItem(51, 18, "", 17, 0, GroupType.TRANSFER));

        DatabaseHelper databaseHelper =  DatabaseHelper.getInstance(context);
        groupItemList.forEach(groupItem -> saveGroupItem(databaseHelper, groupItem));

    }

    public static GroupItem getCashGroup(){
        // A new instance on every call, so a caller that changes it affects no one else;
        // findGroupById uses it as its fallback.
        return new GroupItem(42, 11, "", 1, 0, GroupType.ALL);
    }

    public static GroupItem getOthersGroup(){
        DatabaseHelper databaseHelper;
        // Lazy cache: the first call loads category 7, or builds a default when the database has
        // none, and every later call returns that same object even if the row changes.
        if(othersGroup == null){
            //get db
            databaseHelper = DatabaseHelper.getInstance();
            // The no-argument getInstance can return null, so the application context from
            // AppContextHolder is used to get one.
            if(databaseHelper == null){
                databaseHelper = DatabaseHelper.getInstance(AppContextHolder.getInstance());
            }

            // createOthersGroup runs only when the database returns null.
            othersGroup =  Objects.requireNonNullElseGet(databaseHelper.getCategory(7), AppUtils::createOthersGroup);
        }

        return othersGroup;

    }

    private static GroupItem createOthersGroup() {
        return new GroupItem(7, 7, "", 7, 0, GroupType.ALL);
    }

    public static GroupItem getAutoAddIncomeGroup(){
        DatabaseHelper databaseHelper;
        // Same lazy pattern as getOthersGroup, for category 11.
        if(autoAddIncomeGroup == null){
            //get db
            databaseHelper = DatabaseHelper.getInstance();
            if(databaseHelper == null){
                databaseHelper = DatabaseHelper.getInstance(AppContextHolder.getInstance());
            }

            autoAddIncomeGroup =  Objects.requireNonNullElseGet(databaseHelper.getCategory(11), AppUtils::createAutoAddIncomeGroup);
        }

        return autoAddIncomeGroup;
    }

    private static GroupItem createAutoAddIncomeGroup() {
        return new GroupItem(44, 13, "", 11, 0, GroupType.ALL);
    }

    public static GroupItem createAllGroup(Context context){

        GroupItem  groupItem = new GroupItem();

        // Not saved anywhere; id -1 marks it as the all entry.
        groupItem.setcName(context.getString(R.string.all));

        groupItem.setcImage(42);
        groupItem.setcIdGroup(-1);
        return groupItem;
    }

    public static boolean isAutoCollapseItems(){

        boolean isCollapse = false;
        try{
            // Defaults to false, and a failed read also gives false.
            isCollapse = PreferencesHolder.getPreferences().getBoolean("auto_collapse_items", false);
        }
        catch (Exception e){

        }
        return isCollapse;
    }

    public static void setAutoCollapseItems(boolean isOn){
        PreferencesHolder.getPreferences().edit().putBoolean("auto_collapse_items", isOn).apply();
    }

    public static boolean isHideAutoDumpItems(){

        boolean isHideAutoDumpItems = true;
        try{
            // Defaults to true, so auto items are hidden until the user turns this off; a failed
            // read also gives true.
            isHideAutoDumpItems = PreferencesHolder.getPreferences().getBoolean("hide_auto_dump_items", true);
        }
        catch (Exception e){

        }
        return isHideAutoDumpItems;
    }

    public static void setHideAutoDumpItems(boolean isHide){
        PreferencesHolder.getPreferences().edit().putBoolean("hide_auto_dump_items", isHide).apply();
    }

    public static void logToCrashlytics(Exception e){
        // Records a handled exception; it does not rethrow.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static Set<String> getInactiveCategoryIds(){
        // Returns the stored set, or a new empty set when the key is absent. The set
        // SharedPreferences returns must not be changed in place.
        return PreferencesHolder.getPreferences().getStringSet("category_un_active", new HashSet<>());
    }

    public static void setInactiveCategoryIds(Set<String> input){

        SharedPreferences sharedPreferences = PreferencesHolder.getPreferences();
        // The old entry is removed and the new set written in two separate apply calls.
        sharedPreferences.edit().remove("category_un_active").apply();

        sharedPreferences.edit().putStringSet("category_un_active", input).apply();
    }

    public static long getDataVersion(){
        // Defaults to the current time rather than 0 when unset; restoreData relies on the stored
        // value to decide whether to import.
        return PreferencesHolder.getPreferences().getLong("data_version", new Date().getTime());
    }

    public static void setDataVersion(long version){
        PreferencesHolder.getPreferences().edit().putLong("data_version", version).apply();
    }

    public static String formatPair(String code, String message) {
        // Example: ("E1", "bad") gives "E1===>bad".
        return code + "===>" + message;
    }

    public static boolean isAutoBackupOn(@NonNull Context context){
        // Same key as isAutoBackupEnabled, but with an explicit context and no exception handling.
        return PreferencesHolder.getPreferences(context).getBoolean("autoBackup", false);
    }

    public static boolean isAutoBackupEnabled(){

        boolean isAutoBackupEnabled = false;
        try{
            // Read failures are swallowed and reported as false.
            isAutoBackupEnabled = PreferencesHolder.getPreferences().getBoolean("autoBackup", false);
        }
        catch (Exception e){

        }
        return isAutoBackupEnabled;
    }

    public static @NonNull Locale getNumberLocale(){
        int numberFormat = getNumberFormat();
        Locale numberLocale = null;
        // COMMA uses the Vietnamese locale's symbols, DOT uses US, and AUTO or any other value
        // follows the app locale.
        if(numberFormat == NumberFormatType.COMMA.getValue()){
            numberLocale = new Locale("vi");
        }
        else if(numberFormat == NumberFormatType.DOT.getValue()){
            numberLocale = Locale.US;
        }
        else{
            numberLocale = LocaleUtils.getLocale();
        }
        return numberLocale;
    }

    public static Locale getUsLocale(){
        return Locale.US;
    }

    public static int getNumberFormat() {
        return PreferencesHolder.getPreferences().getInt("number_format", NumberFormatType.AUTO.getValue());
    }

    public static CalendarMode getCalendarMode(@NonNull Context context) {
        // A stored 1 selects week mode; 0 or any other value gives month mode.
        int calendarModeCode = PreferencesHolder.getPreferences(context).getInt("calendar_mode", 0);
        CalendarMode calendarMode = CalendarMode.MONTHS;
        if(calendarModeCode == 1){
            //week
            calendarMode = CalendarMode.WEEKS;
        }

        return calendarMode;
    }

    static boolean isOthersGroupId(@NonNull GroupItem groupItem){
        // 7 is the id getOthersGroup loads from the database.
        return groupItem.getcIdGroup() == 7;
    }

    static boolean isAutoAddIncomeGroupId(@NonNull GroupItem groupItem){
        // 11 is the id getAutoAddIncomeGroup loads from the database.
        return groupItem.getcIdGroup() == 11;
    }

    static boolean isHiddenStatus(@NonNull GroupItem groupItem){
        // showStatus 0 counts as hidden and any other value as visible.
        return groupItem.getShowStatus() == 0;
    }

    public static String formatTag(String tag, String className){
        // Example: ("ads", "AppUtils") gives "ads_AppUtils".
        return tag +"_" + className;
    }

    public static long getLongValue(String key){

        // Returns 0 when the key is missing or the read throws, for example when the key holds a
        // non-long value and getLong throws ClassCastException.
        long value = 0;
        try{
            value = PreferencesHolder.getPreferences().getLong(key, 0);
        }
        catch (Exception e){
            Log.e(formatTag("getLongValue", "AppUtils"), e.toString());
        }

        return value;
    }

    public static void setLongPref(String key, long value){
        PreferencesHolder.getPreferences().edit().putLong(key, value).apply();
    }

    public static boolean isIgnoringBatteryOptimizations(@NonNull FragmentActivity activity) {
        String name = activity.getPackageName();
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Battery optimizations arrived in API 23, so older devices are reported as already
        // exempt.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return pm.isIgnoringBatteryOptimizations(name);
        }

        return true;
    }

    public static void requestIgnoreBatteryOptimization(@NonNull FragmentActivity activity){

        // Opens the system list of battery settings if the app is already exempt, otherwise the
        // request dialog for this package; below API 23 nothing is started.
        Intent intent = new Intent();
        String packageName = activity.getPackageName();
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (pm.isIgnoringBatteryOptimizations(packageName)){
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            }
            else {
                // This action needs the REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission declared
                // by the app.
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
            }
            activity.startActivity(intent);
        }
    }

    public static String getLanguageCode(){

        String result = "";
        try{
            // The device default language code; "en" is used only when reading it throws.
            result = Locale.getDefault().getLanguage();
        }
        catch (Exception e){
            result = "en";
            Log.e(AppUtils.formatTag("LanguageCode", "AppUtils"), e.toString());
            logToCrashlytics(e);
        }

        return result;
    }

    public static @NonNull String getWebClientId(Context context){

        // The dev resource is chosen only when isDebugMode is true. A blank resource falls back to
        // the fixed string below, so the result is never empty.
        String  key = context.getString(isDebugMode() ? R.string.web_client_id_dev : R.string.web_client_id);
        if(key == null || key.trim().length() == 0){
            key = "YOUR_WEB_CLIENT_ID";
        }


        return key;
    }

    public static void replaceFragmentOnMain(FragmentActivity activity, @NonNull Fragment current, int resId, @NonNull Fragment fragment){
        // The replace is posted to the main looper, so it runs on the UI thread after the current
        // message even when called from another thread.
        new Handler(Looper.getMainLooper()).post(() -> replaceFragmentSafely(current, resId, fragment, activity));
    }

    public static void showFragmentFromLeft(Fragment fragment, FragmentManager fragmentManager, String tag){
        // Replaces whatever is in frameManage with slide animations and no back stack entry, so
        // Back does not return to the previous fragment.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_in_left, R.anim.anim_out_right);
        fragmentTransaction.replace(R.id.frameManage, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void showFragmentFromRight(Fragment fragment, FragmentManager fragmentManager, String tag){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four-argument form also sets the animations used when a back stack entry is popped.
        fragmentTransaction.setCustomAnimations(R.anim.anim_in_right, R.anim.anim_out_left, R.anim.anim_in_left, R.anim.anim_to_right);
        fragmentTransaction.replace(R.id.frameManage, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void addFragment(Fragment fragment, FragmentManager fragmentManager, String tag){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds on top of frameManage without removing the current fragment, and with no back stack
        // entry.
        fragmentTransaction.add(R.id.frameManage, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void showFragmentAddToBackStack(FragmentActivity activity, Fragment fragment, String tag){
        // Uses the activity's fragment manager and a back stack entry named after the fragment's
        // class, so Back reverses the replace and the entry can be popped by that name.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_in_right, R.anim.anim_out_left, R.anim.anim_in_left, R.anim.anim_to_right);
        fragmentTransaction.replace(R.id.frameManage, fragment, tag);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }
    //endregion

    static void addGroupIfInSet(Set<String> groupIds, List<GroupItem> groupItems, GroupItem groupItem){
        // groupItem is added once for each set entry equal to its id as a string; a set holds no
        // duplicates, so that is at most once.
        for(String e: groupIds){
            if(e.equals(String.valueOf(groupItem.getcIdGroup()))){
                groupItems.add(groupItem);
            }
        }
    }

    private static void replaceFragmentSafely(@NonNull Fragment current, int resId, @NonNull Fragment fragment, FragmentActivity activity){

        try{
            // The transaction runs in current's child fragment manager, so resId must be a
            // container inside current's view.
            FragmentManager fragmentManager =  current.getChildFragmentManager();
            // Committing after state is saved throws IllegalStateException, so the replace is
            // skipped and an error toast is shown instead.
            if (!fragmentManager.isStateSaved()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(resId, fragment);
                fragmentTransaction.commit();
            }
            else{
                ToastUtils.showToast(activity, R.string.error);
            }
        }
        catch (Exception e){
            // This also catches the IllegalStateException getChildFragmentManager throws when
            // current is no longer attached.
            ToastUtils.showToast(activity, R.string.error);
        }

    }

    /**
     * Carries last month's per-source balance into this month as items in the auto-add-income
     * group. With sourceId ≥ 0 only that source is synced, and its signed balance is returned, or
     * 0 if it has no matching item. With sourceId < 0 every source is synced or created, and the
     * return value counts the items touched.
     */
    public static double calculateGroupBalance(@NonNull Context context, boolean isSync, long sourceId) {

        // The current month in the app locale; carry-over items are looked up and created in this
        // month.
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        String yearMonth =  DateFormatUtils.formatYearMonth(calendar.getTime());
        double suggestBalance = 0d;

        // Moves back one month, because balances are computed from last month's items.
        calendar.add(Calendar.MONTH, -1);

        // Negative balances are kept, so an overdrawn source carries over as an expense item.
        List<GroupItem> targetCategories = AppUtils.getGroupItemsForDate(context, calendar.getTime(),true);

        // When last month produced no balances, nothing is synced or created and the result is 0.
        if(targetCategories.size() > 0){
            // Only this month's items that pass AutoTypeFilter are candidates for existing
            // carry-over items.
            List<Item> itemsTargeted = (List<Item>) DatabaseHelper.getInstance(context).getItemsByMonth(yearMonth, true).stream().filter(new AutoTypeFilter()).collect(Collectors.toList());

            for(GroupItem groupItem: targetCategories){
                List<Item> sourceItems = itemsTargeted.stream().filter(record -> matchesSourceTypeOf(groupItem, record)).collect(Collectors.toList());

                if(sourceItems.size() > 0){
                    // With isSync false, existing items are left alone, but missing ones are still
                    // created when sourceId < 0.
                    if(isSync){
                        // Only the first matching item is updated; any further matches stay as
                        // they are.
                        Item itemRecord = sourceItems.get(0);
                        // The amount is stored as an absolute value and the sign goes into the
                        // type. A balance of -80 gives mMoney "80.0" with EXPENSE; 120 gives
                        // "120.0" with INCOME.
                        itemRecord.setmMoney(String.valueOf(Math.abs(groupItem.getMoneyValue())));
                        itemRecord.setmType(groupItem.getMoneyValue() > 0 ? TransactionType.INCOME : TransactionType.EXPENSE);
                        // isPutToReport is 1 unless the source is marked as without report.
                        itemRecord.setIsPutToReport(!groupItem.isWithoutReport() ? 1: 0);

                        // With a specific sourceId, only that source's item is saved and the loop
                        // stops there. Items of sources visited earlier were changed in memory but
                        // not saved.
                        if(sourceId > -1 && sourceId == itemRecord.getSourceType()){
                            DatabaseHelper.getInstance(context).updateItem(itemRecord);
                            suggestBalance = groupItem.getMoneyValue();
                            break;
                        }
                        else if(sourceId < 0){
                            DatabaseHelper.getInstance(context).updateItem(itemRecord);
                            // In the all-sources mode the result counts updated items.
                            suggestBalance += 1;
                        }
                    }
                }
                else if(sourceId < 0){
                    // no matching item yet, add a new one
                    Item item = new Item(groupItem.getName(context) + " (" + AppUtils.getAutoAddIncomeGroup().getName(context) + ")", Calendar.getInstance(LocaleUtils.getLocale()).getTime(),  System.currentTimeMillis(), String.valueOf(Math.abs(groupItem.getMoneyValue())), groupItem.getMoneyValue() > 0 ?  TransactionType.INCOME : TransactionType.EXPENSE,
                            AppUtils.getAutoAddIncomeGroup().getcIdGroup(),
                            groupItem.getcIdGroup(),
                            AppUtils.getDefaultRepeatType(),
                            AppUtils.getDefaultFlag()
                    );
                    // New items are created only when sourceId < 0, so a call for one source never
                    // adds one; the report flag follows the same rule as the sync path.
                    item.setIsPutToReport(groupItem.isWithoutReport() ? 0: 1);
                    // Items made within one millisecond would share the id, and saveItem skips an id it has.
                    while (DatabaseHelper.getInstance(context).itemExists(item.getmIdItem())) item.setmIdItem(item.getmIdItem() + 1);
                    DatabaseHelper.getInstance(context).saveItem(item);
                    // Created items are counted too, so a full sync returns created plus updated.
                    suggestBalance += 1;
                }
            }
        }


        // For a single source, 0 also results when that source had a balance but no carry-over
        // item yet.
        return suggestBalance;
    }

    //region check

    public static String removeAccents(String str) {
        // Normalize string to decomposed form (D)
        String normalized = Normalizer.normalize(str, Normalizer.Form.NFD);
        // Remove diacritic marks using regex
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        // Example: "café" is split into "cafe" plus a combining acute accent, which this pattern
        // removes. The pattern is compiled again on every call.
        String withoutDiacritics = pattern.matcher(normalized).replaceAll("");
        // Handle special cases
        withoutDiacritics = withoutDiacritics.replaceAll("\u0111", "d");
        // U+0111 has no decomposition, so it is mapped by hand above; its uppercase form U+0110
        // passes through unchanged.
        return withoutDiacritics;
    }

    static boolean isSameGroupId(GroupItem groupItem, GroupItem groupItem1){
        // Compares category ids only.
        return (groupItem1.getcIdGroup() == groupItem.getcIdGroup());
    }

    static boolean matchesSourceGroup(GroupItem groupItem, Item item){
        // True when the item's sourceType is this group's id; getGroupItemsForDate uses it for
        // incoming transfers.
        return (item.getSourceType() == (groupItem.getcIdGroup()));
    }

    static boolean isExpense(Item item){
        return item.getmType() == TransactionType.EXPENSE;
    }

    static boolean isTransfer(Item item){
        return item.getmType() == TransactionType.TRANSFER;
    }

    static boolean matchesGroupType(GroupType groupType, GroupItem groupItem){
        // ALL matches every requested type.
        return groupItem.getGroupType() == groupType || groupItem.getGroupType() == GroupType.ALL;
    }

    static boolean matchesSourceGroupId(GroupItem groupItem, Item item){
        // Used for income items in getGroupItemsForDate.
        return (item.getSourceType() == (groupItem.getcIdGroup()));
    }

    static boolean matchesFromSourceType(GroupItem groupItem, Item item){
        // Used for outgoing transfers, the only side matched on fromSourceType.
        return (item.getFromSourceType() == (groupItem.getcIdGroup()));
    }

    static boolean matchesSourceTypeOf(GroupItem groupItem, Item item){
        // calculateGroupBalance uses this to find a source's carry-over items.
        return (item.getSourceType() == (groupItem.getcIdGroup()));
    }

    static boolean isIncome(Item item){
        return item.getmType() == TransactionType.INCOME;
    }

    static boolean matchesSourceType(GroupItem groupItem, Item item){
        // Used for expense items in getGroupItemsForDate.
        return (item.getSourceType() == (groupItem.getcIdGroup()));
    }

    static void setGroupMoney(@NonNull List<GroupItem> candidates, @NonNull GroupItem item) {

        // Copies cMoney from the first candidate with the same id; with no match, item keeps its
        // current value.
        Optional<GroupItem> itemOptional = candidates.stream().filter(candidate -> isSameGroupId(item, candidate)).findFirst();

        if (itemOptional.isPresent()) {
            item.setcMoney(itemOptional.get().getcMoney());
        }
    }

    static void saveGroupItem(DatabaseHelper databaseHelper, @NonNull GroupItem model) {

        // Saves with the true flag; restoreData saves user categories with false instead.
        databaseHelper.saveCategory(model, true);
    }
    //endregion

}
