// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.device.jsapi.system.field;

import android.content.Context;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.FieldGroup;
import com.alibaba.ariver.commonability.device.jsapi.system.field.group.AppAuthorizeSettingFileGroup;
import com.alibaba.ariver.commonability.device.jsapi.system.field.group.BatteryInfoFieldGroup;
import com.alibaba.ariver.commonability.device.jsapi.system.field.group.WindowInfoFieldGroup;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The system-info field groups. The battery, authorisation and window groups are the tree's; the
 * SDK's other groups (app base info, system and app settings, device info and performance) are not
 * in this host, so their getters give null.
 */
public final class SystemInfoManager {
    private static volatile SystemInfoManager instance;
    private final BatteryInfoFieldGroup battery = new BatteryInfoFieldGroup();
    private final AppAuthorizeSettingFileGroup appAuthorize = new AppAuthorizeSettingFileGroup();
    private final WindowInfoFieldGroup window = new WindowInfoFieldGroup();

    public static SystemInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemInfoManager.class) {
                if (instance == null) instance = new SystemInfoManager();
            }
        }
        return instance;
    }

    private List<FieldGroup> groups() {
        List<FieldGroup> l = new ArrayList<>();
        l.add(battery);
        l.add(appAuthorize);
        l.add(window);
        return l;
    }

    public void initFields(Context context, Map<String, Object> out) {
        for (FieldGroup g : groups()) if (!g.isDynamicFields()) g.initFields(context, out);
    }

    public void dynamicFields(Context context, Map<String, Object> out) {
        for (FieldGroup g : groups()) if (g.isDynamicFields()) g.initFields(context, out);
    }

    public void dynamicPermission(Context context, List<String> permissions) {
        appAuthorize.dynamicPermission(context, permissions);
    }

    public FieldGroup getBatteryInfoFieldGroup() { return battery; }
    public FieldGroup getAppAuthorizeSettingFileGroup() { return appAuthorize; }
    public FieldGroup getAppBaseInfoFieldGroup() { return null; }
    public FieldGroup getSystemSettingFieldGroup() { return null; }
    public FieldGroup getDeviceInfoFieldGroup() { return null; }
    public FieldGroup getWindowInfoFieldGroup() { return window; }
    public FieldGroup getDevicePerformanceFieldGroup() { return null; }
    public FieldGroup getAppSettingFieldGroup() { return null; }
}
