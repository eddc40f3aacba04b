/*
 * Holds the app's remote configuration (ad flags, product key entry, fees, version info and an
 * optional nested beta setting) and writes it to the fixed "setting" path of the Firebase Realtime
 * Database. The int flags productKeyEnter and showFullAdMod are read through boolean helpers that
 * treat only the value 1 as on. Everything else is plain getters and setters that Firebase uses to
 * map the fields.
 */
package com.zalrolix.mywallet.model;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CloudSetting implements Serializable {
    private int productKeyEnter;
    private int showFullAdMod;
    private boolean enableAdShow;
    private boolean vipWithFree;
    /**
     * A nested instance of the same type, written as a child object with its own fields.
     */
    private CloudSetting betaSetting;
    /**
     * Field initializers run for both constructors, so every instance starts with fees 15 and 5
     * unless set later.
     */
    private int appFeeOrigin = 15;
    private int appFee = 5;
    private String device;
    private String version;
    private long buildVersion;
    private final FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference mDatabaseRef;
    private final String TAG = "CloudSettingModel";

    /**
     * Defaults to full ads on, ads shown and VIP with free on. productKeyEnter stays 0, so key
     * entry is off.
     */
    public CloudSetting() {
        showFullAdMod = 1;
        enableAdShow = true;
        vipWithFree = true;
    }

    public CloudSetting(String device, int showFullAdMod, int productKeyEnter, boolean enableAdShow, boolean vipWithFree) {
        this.device = device;
        this.showFullAdMod = showFullAdMod;
        this.productKeyEnter = productKeyEnter;
        this.enableAdShow = enableAdShow;
        this.vipWithFree = vipWithFree;
    }

    public int getAppFee() {
        return appFee;
    }

    public int getAppFeeOrigin() {
        return appFeeOrigin;
    }

    public CloudSetting getBetaSetting() {
        return betaSetting;
    }

    public long getBuildVersion() {
        return buildVersion;
    }

    public String getDevice() {
        return device;
    }

    public int getProductKeyEnter() {
        return productKeyEnter;
    }

    public int getShowFullAdMod() {
        return showFullAdMod;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Joins version and build number, so version "2.1" with build 40 gives "2.1 (40)". An unset
     * version prints as "null (0)".
     */
    public String getVersionName() {
        return version + " (" + buildVersion + ")";
    }

    public boolean isEnableAdShow() {
        return enableAdShow;
    }

    /**
     * Only exactly 1 counts, so 0, 2 or -1 all give false; isFullAMod follows the same rule.
     */
    public boolean isEnableEnterProductKey() {
        return productKeyEnter == 1;
    }

    public boolean isFullAMod() {
        return showFullAdMod == 1;
    }

    public boolean isVipWithFree() {
        return vipWithFree;
    }

    public void setAppFee(int appFee) {
        this.appFee = appFee;
    }

    public void setAppFeeOrigin(int appFeeOrigin) {
        this.appFeeOrigin = appFeeOrigin;
    }

    public void setBetaSetting(CloudSetting betaSetting) {
        this.betaSetting = betaSetting;
    }

    public void setBuildVersion(long buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEnableAdShow(boolean enableAdShow) {
        this.enableAdShow = enableAdShow;
    }

    public void setProductKeyEnter(int productKeyEnter) {
        this.productKeyEnter = productKeyEnter;
    }

    public void setShowFullAdMod(int showFullAdMod) {
        this.showFullAdMod = showFullAdMod;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVipWithFree(boolean vipWithFree) {
        this.vipWithFree = vipWithFree;
    }

    /**
     * Overwrites the whole "setting" node with this object, including the nested beta setting, and
     * keeps the reference in mDatabaseRef.
     */
    public void writeData() {
        mDatabaseRef = mDatabase.getReference("setting");
        mDatabaseRef.setValue(this);
    }
}
