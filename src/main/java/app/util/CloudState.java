/*
 * Keeps the current cloud item and cloud setting in static fields and pushes each new non-null
 * value to the one registered listener of that kind. Registering a listener replays the current
 * value when it already looks loaded.
 */
package app.util;

import com.zalrolix.mywallet.model.CloudItem;
import com.zalrolix.mywallet.model.CloudSetting;

public abstract class CloudState {

    public interface ItemListener {

        void onItemChanged(CloudItem cloudItem);
    }

    public interface SettingListener {

        void onSettingChanged(CloudSetting cloudSetting);
    }

    private static CloudItem item;
    /**
     * Starts as an empty CloudSetting, and setSetting ignores null, so getSetting never returns
     * null.
     */
    private static CloudSetting setting = new CloudSetting();
    static ItemListener itemListener;
    static SettingListener settingListener;

    public static CloudItem getItem() {
        return item;
    }

    public static CloudSetting getSetting() {
        return setting;
    }

    public static void setItemListener(ItemListener listener) {
        itemListener = listener;
        // deliver the current item right away if one is already loaded
        if (item != null && item.getDate() != null) {
            itemListener.onItemChanged(item);
        }
    }

    /**
     * A build version of 0 counts as nothing received yet, so no replay happens until a setting
     * with a nonzero version is stored.
     */
    public static void setSettingListener(SettingListener listener) {
        settingListener = listener;
        if (setting.getBuildVersion() != 0) {
            settingListener.onSettingChanged(setting);
        }
    }

    /**
     * A null argument is ignored entirely: the previous item stays and no listener fires.
     */
    public static void setItem(CloudItem cloudItem) {
        if (cloudItem != null) {
            item = cloudItem;
            if (itemListener != null)
                itemListener.onItemChanged(cloudItem);
        }
    }

    public static void setSetting(CloudSetting cloudSetting) {
        if (cloudSetting != null) {
            setting = cloudSetting;
            if (settingListener != null)
                settingListener.onSettingChanged(cloudSetting);
        }
    }
}
