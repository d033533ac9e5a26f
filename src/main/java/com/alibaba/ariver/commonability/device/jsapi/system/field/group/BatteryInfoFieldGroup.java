/*
 * Reports battery charge as a percentage string such as "74%", kept in the shared
 * SystemInfoCacheManager. initFields forces a read, putFieldValues serves the cached string or
 * reads again when it is absent, and getFieldValues always returns an empty map. By default the
 * reading comes from BatteryManager's capacity property. With that switch off it comes from the
 * sticky battery broadcast, whose registered receiver then keeps updating the cache.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.FieldGroup;
import com.alibaba.ariver.commonability.device.jsapi.system.field.tool.SystemInfoCacheManager;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BatteryInfoFieldGroup implements FieldGroup {
    //currentBattery
    private final Set<String> setGroup = new HashSet<>();
    private static final String FIELD_CURRENT_BATTERY = "currentBattery";
    /**
     * Last computed percentage. It is null until the first broadcast or sticky read, and after
     * that it short-circuits getCurrentBatteryPercentage.
     */
    private Integer mCachedBatteryPercentage;
    /**
     * Stays registered after the first sticky read, so each later ACTION_BATTERY_CHANGED rewrites
     * both this field and the cached string.
     */
    private final BroadcastReceiver mBatteryReceiver;

    public BatteryInfoFieldGroup() {
        setGroup.add(FIELD_CURRENT_BATTERY);
        mBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    // Integer division truncates: level 37 with scale 50 gives 3700 / 50 = 74,
                    // cached as "74%".
                    mCachedBatteryPercentage = level * 100 / scale;
                    String percentage = String.valueOf(mCachedBatteryPercentage) + "%";
                    SystemInfoCacheManager.instance().addFiled(FIELD_CURRENT_BATTERY, percentage);
                }
            }
        };
    }

    private int getCurrentBatteryPercentage(Context context){
        // Once a value exists the receiver is not registered again; later changes reach the field
        // only through onReceive.
        if(mCachedBatteryPercentage != null) return mCachedBatteryPercentage;

        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // Registering for a sticky action returns the current battery intent, so the level is
            // available at once without waiting for a broadcast.
            Intent batteryStatus = context.getApplicationContext().registerReceiver(mBatteryReceiver, iFilter);
            String action = batteryStatus.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = batteryStatus.getIntExtra("level", 0);
                int scale = batteryStatus.getIntExtra("scale", 100);
                mCachedBatteryPercentage = level * 100 / scale;
                return mCachedBatteryPercentage;
            }
        } catch (Exception e){
            RVLogger.e("getCurrentBatteryPercentage...e=" + e);
        }
        return mCachedBatteryPercentage;
    }
    private void initCurrentBattery(boolean forceRefresh, Context context, Map<String, Object> out) {
        // Non-forced calls use the cached string when putFiled returns true.
        if (!forceRefresh && SystemInfoCacheManager.instance().putFiled(FIELD_CURRENT_BATTERY, out)) {
            return;
        }

        int percent;
        // The switch defaults to true, which selects BatteryManager's capacity property as the
        // percent.
        if (SystemInfoCacheManager.instance().getConfigCacheValue("ta_enable_system_battery_manager", true)) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            percent = getCurrentBatteryPercentage(context);
        }

        String percentage = String.valueOf(percent) + "%";
        out.put(FIELD_CURRENT_BATTERY, percentage);
        SystemInfoCacheManager.instance().addFiled(FIELD_CURRENT_BATTERY, percentage);
    }

    @Override
    public Set<String> getFieldNames() {
        return setGroup;
    }

    @Override
    public Map<String, Object> getFieldValues(Context context, App app, List<String> fields) {
        return new HashMap<>();
    }

    @Override
    public Set<String> initFields(Context context, Map<String, Object> fields) {
        Map<String, Object> out = new HashMap<>();

        initCurrentBattery(true, context, out);
        return setGroup;
    }

    @Override
    public boolean isDynamicFields() {
        // Dynamic exactly when the same switch selects BatteryManager as the source.
        return SystemInfoCacheManager.instance().getConfigCacheValue("ta_enable_system_battery_manager", true);
    }

    @Override
    public void putFieldValues(Context context, App app, List<String> fields, Map<String, Object> out) {
        initCurrentBattery(false, context, out);
    }
}
