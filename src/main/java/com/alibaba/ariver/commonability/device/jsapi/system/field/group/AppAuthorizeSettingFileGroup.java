/*
 * Reports the app's permission state for camera, location, microphone, notifications, overlay
 * drawing, calendar and Bluetooth, keeping results in the shared SystemInfoCacheManager. Each
 * per-permission helper serves a cached entry unless forced; otherwise it asks the system, writes
 * the result into the caller's map and updates the cache. putFieldValues returns Booleans,
 * getFieldValues returns "authorized"/"denied" strings, initFields primes the cache, and
 * dynamicPermission re-checks camera, location and microphone when a matching permission name
 * arrives. isInit, set by init, changes which results the camera, location and microphone helpers
 * cache.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.core.service.SystemUtils;
import com.alibaba.ariver.commonability.core.util.BluetoothPermissionUtils;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.DynamicFieldGroup;
import com.alibaba.ariver.commonability.device.jsapi.system.field.tool.SystemInfoCacheManager;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * notification, camera, recorder, overlay
 */
public class AppAuthorizeSettingFileGroup extends DynamicFieldGroup {
    /**
     * Public names are the keys callers request and receive in out; the _2 names key the cached
     * string form of the same result.
     */
    public static final String FIELD_NOTIFICATION_AUTHORIZED = "notificationAuthorized";
    private static final String FIELD_NOTIFICATION_AUTHORIZED_2 = "notificationAuthorized_2";
    public static final String FIELD_CALENDAR_AUTHORIZED = "phoneCalendarAuthorized";
    public static final String FIELD_CAMERA_AUTHORIZED = "cameraAuthorized";
    private static final String FIELD_CAMERA_AUTHORIZED_2 = "cameraAuthorized_2";
    public static final String FIELD_MICROPHONE_AUTHORIZED = "microphoneAuthorized";
    private static final String FIELD_MICROPHONE_AUTHORIZED_2 = "FIELD_MICROPHONE_AUTHORIZED_2";
    public static final String FIELD_OVERLAY_AUTHORIZED = "overlayAuthorized";
    private static final String FIELD_OVERLAY_AUTHORIZED_2 = "FIELD_OVERLAY_AUTHORIZED_2";
    public static final String FIELD_LOCATION_AUTHORIZED = "locationAuthorized";
    private static final String FIELD_LOCATION_AUTHORIZED_2 = "FIELD_LOCATION_AUTHORIZED_2";
    public static final String FILED_BLUETOOTH_AUTHORIZED = "bluetoothAuthorized";

    /**
     * Serves as the location check on Android 10 and later, and as one of the permission names
     * that trigger a refresh.
     */
    private static final String FIELD_LOCATION_AUTHORIZED_ANDROID_10PLUS = android.Manifest.permission.ACCESS_FINE_LOCATION;

    public static final String PERMISSION_AUTHORIZED = "authorized";
    public static final String PERMISSION_DENIED = "denied";
    /**
     * Names this group answers, returned by getFieldNames and by initFields when the listening
     * switch is on.
     */
    private final Set<String> setGroup = new HashSet<>();
    /**
     * Set once by init; while false, no Bluetooth entry is ever reported.
     */
    private boolean isEnableBluetoothPermission;

    /**
     * Volatile flag for double-checked init. Only once it is true and the listening switch is on
     * do the camera, location and microphone helpers cache denied results too.
     */
    private volatile boolean isInit;

    /**
     * Fills the advertised names and the permission names that make dynamicPermission re-check.
     */
    public AppAuthorizeSettingFileGroup() {
        setGroup.add(FIELD_CAMERA_AUTHORIZED);
        setGroup.add(FIELD_LOCATION_AUTHORIZED);
        setGroup.add(FIELD_MICROPHONE_AUTHORIZED);
        setGroup.add(FIELD_NOTIFICATION_AUTHORIZED);
        setGroup.add(FIELD_OVERLAY_AUTHORIZED);
        setGroup.add(FIELD_CALENDAR_AUTHORIZED);
        setGroup.add(FILED_BLUETOOTH_AUTHORIZED);

        AppAuthorize = new LinkedList<>();
        AppAuthorize.add(FIELD_LOCATION_AUTHORIZED_ANDROID_10PLUS);
        AppAuthorize.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppAuthorize.add(FIELD_LOCATION_AUTHORIZED_ANDROID_10PLUS);
        AppAuthorize.add(android.Manifest.permission.CAMERA);
        AppAuthorize.add(android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * On Android 10 (Q) and later only fine location counts; before that, either coarse or fine is
     * enough.
     */
    private boolean checkLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return SystemUtils.hasPermission(context, FIELD_LOCATION_AUTHORIZED_ANDROID_10PLUS);
        } else {
            return SystemUtils.hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    || SystemUtils.hasPermission(context, FIELD_LOCATION_AUTHORIZED_ANDROID_10PLUS);
        }
    }

    /**
     * Runs the Bluetooth capability check at most once. isEnableBluetoothPermission is written
     * before the volatile isInit, so a thread that sees isInit true also sees the flag.
     */
    private void init(Context context) {
        if (isInit) {
            return;
        }
        synchronized (this) {
            if (isInit) {
                return;
            }
            isEnableBluetoothPermission = BluetoothPermissionUtils.enableBluetoothPermissionCheck(context);
            isInit = true;
        }
    }

    /**
     * Adds bluetoothAuthorized only when the Bluetooth check is enabled; otherwise out gets no
     * entry for it. The result is never cached, so each call asks the system.
     */
    private void initBlueTooth(Context context, Map<String, Object> out, boolean isBooleanType) {
        init(context);
        if (isEnableBluetoothPermission) {
            boolean hasBluetoothPermission = BluetoothPermissionUtils.hasSelfPermissions(context);
            if (isBooleanType) {
                out.put(FILED_BLUETOOTH_AUTHORIZED, hasBluetoothPermission);
            } else {
                out.put(FILED_BLUETOOTH_AUTHORIZED, hasBluetoothPermission ? PERMISSION_AUTHORIZED : PERMISSION_DENIED);
            }
        }
    }

    /**
     * isBooleanType picks the name passed to putFiled and whether the fresh result is a Boolean or
     * a string. Either way the result goes into out under cameraAuthorized.
     */
    private void initCameraAuthorized(Context context, Map<String, Object> out, boolean isForceRefresh, boolean isBooleanType) {
        String cameraAuthorizedField = isBooleanType ? FIELD_CAMERA_AUTHORIZED : FIELD_CAMERA_AUTHORIZED_2;
        // A cached grant cancels a forced refresh: a cached true with isForceRefresh true falls
        // through to the cache path below. Only a missing or false entry forces a new system
        // check.
        if (isForceRefresh) {
            Object cameraAuthorizedFiled = SystemInfoCacheManager.instance().getFiled(FIELD_CAMERA_AUTHORIZED);
            if ((cameraAuthorizedFiled instanceof Boolean) && (Boolean) cameraAuthorizedFiled) {
                isForceRefresh = false;
            }
        }

        // When putFiled returns true, the cached value serves this call and the system is not
        // asked.
        if (!isForceRefresh && SystemInfoCacheManager.instance().putFiled(FIELD_CAMERA_AUTHORIZED, cameraAuthorizedField, out)) {
            return;
        }

        boolean hasCameraPermission = SystemUtils.hasPermission(context, android.Manifest.permission.CAMERA);
        String permissionValue = hasCameraPermission ? PERMISSION_AUTHORIZED : PERMISSION_DENIED;
        if (isBooleanType) {
            out.put(FIELD_CAMERA_AUTHORIZED, hasCameraPermission);
        } else {
            out.put(FIELD_CAMERA_AUTHORIZED, permissionValue);
        }

        // 关闭动态权限监听或者未初始化时，只缓存已授权的结果
        if (!SystemInfoCacheManager.instance().getConfigCacheValue("ta_permision_recerver_open", false) || !isInit) {
            // Example: with listening off and the permission denied, both keys are removed, so the
            // next non-forced call misses the cache and checks again; a grant is stored and
            // reused.
            if (hasCameraPermission) {
                SystemInfoCacheManager.instance().addFiled(FIELD_CAMERA_AUTHORIZED, hasCameraPermission);
                SystemInfoCacheManager.instance().addFiled(FIELD_CAMERA_AUTHORIZED_2, permissionValue);
            } else {
                SystemInfoCacheManager.instance().removeKey(FIELD_CAMERA_AUTHORIZED);
                SystemInfoCacheManager.instance().removeKey(FIELD_CAMERA_AUTHORIZED_2);
            }
        } else {
            // Listening is on and init has run, so both outcomes are stored; dynamicPermission
            // re-checks camera when a matching permission name arrives.
            RVLogger.d("ApiTimeStatistics_AppSettingFieldGroup.initCameraAuthorized.new");
            SystemInfoCacheManager.instance().addFiled(FIELD_CAMERA_AUTHORIZED, hasCameraPermission);
            SystemInfoCacheManager.instance().addFiled(FIELD_CAMERA_AUTHORIZED_2, permissionValue);
        }
    }

    /**
     * Same cache and forced-refresh rules as the camera helper, with the grant decided by
     * checkLocationPermission.
     */
    private void initLocationAuthorized(Context context, Map<String, Object> out, boolean isForceRefresh, boolean isBooleanType) {
        String locationAuthorizedField = isBooleanType ? FIELD_LOCATION_AUTHORIZED : FIELD_LOCATION_AUTHORIZED_2;
        if (isForceRefresh) {
            Object locationAuthorizedFiled = SystemInfoCacheManager.instance().getFiled(FIELD_LOCATION_AUTHORIZED);
            if ((locationAuthorizedFiled instanceof Boolean) && (Boolean) locationAuthorizedFiled) {
                isForceRefresh = false;
            }
        }

        if (!isForceRefresh && SystemInfoCacheManager.instance().putFiled(FIELD_LOCATION_AUTHORIZED, locationAuthorizedField, out)) {
            return;
        }

        boolean hasLocationPermission = checkLocationPermission(context);
        String permissionValue = hasLocationPermission ? PERMISSION_AUTHORIZED : PERMISSION_DENIED;
        if (isBooleanType) {
            out.put(FIELD_LOCATION_AUTHORIZED, hasLocationPermission);
        } else {
            out.put(FIELD_LOCATION_AUTHORIZED, permissionValue);
        }
        // 关闭动态权限监听或者未初始化时，只缓存已授权的结果
        if (!SystemInfoCacheManager.instance().getConfigCacheValue("ta_permision_recerver_open", false) || !isInit) {
            if (hasLocationPermission) {
                SystemInfoCacheManager.instance().addFiled(FIELD_LOCATION_AUTHORIZED, hasLocationPermission);
                SystemInfoCacheManager.instance().addFiled(FIELD_LOCATION_AUTHORIZED_2, permissionValue);
            } else {
                SystemInfoCacheManager.instance().removeKey(FIELD_LOCATION_AUTHORIZED);
                SystemInfoCacheManager.instance().removeKey(FIELD_LOCATION_AUTHORIZED_2);
            }
        } else {
            RVLogger.d("ApiTimeStatistics_AppSettingFieldGroup.initLocationAuthorized.new");
            SystemInfoCacheManager.instance().addFiled(FIELD_LOCATION_AUTHORIZED, hasLocationPermission);
            SystemInfoCacheManager.instance().addFiled(FIELD_LOCATION_AUTHORIZED_2, permissionValue);
        }
    }

    /**
     * Same cache and forced-refresh rules as the camera helper, checking RECORD_AUDIO.
     */
    private void initMicroPhoneAuthorized(Context context, Map<String, Object> out, boolean isForceRefresh, boolean isBooleanType) {
        String phoneAuthorizedField = isBooleanType ? FIELD_MICROPHONE_AUTHORIZED : FIELD_MICROPHONE_AUTHORIZED_2;
        if (isForceRefresh) {
            Object phoneAuthorizedFiled = SystemInfoCacheManager.instance().getFiled(FIELD_MICROPHONE_AUTHORIZED);
            if ((phoneAuthorizedFiled instanceof Boolean) && (Boolean) phoneAuthorizedFiled) {
                isForceRefresh = false;
            }
        }
        if (!isForceRefresh && SystemInfoCacheManager.instance().putFiled(FIELD_MICROPHONE_AUTHORIZED, phoneAuthorizedField, out)) {
            return;
        }

        boolean hasPhonePermission = SystemUtils.hasPermission(context, android.Manifest.permission.RECORD_AUDIO);
        String permissionValue = hasPhonePermission ? PERMISSION_AUTHORIZED : PERMISSION_DENIED;
        if (isBooleanType) {
            out.put(FIELD_MICROPHONE_AUTHORIZED, hasPhonePermission);
        } else {
            out.put(FIELD_MICROPHONE_AUTHORIZED, permissionValue);
        }

        // 关闭动态权限监听或者未初始化时，只缓存已授权的结果
        if (!SystemInfoCacheManager.instance().getConfigCacheValue("ta_permision_recerver_open", false) || !isInit) {
            if (hasPhonePermission) {
                SystemInfoCacheManager.instance().addFiled(FIELD_MICROPHONE_AUTHORIZED, hasPhonePermission);
                SystemInfoCacheManager.instance().addFiled(FIELD_MICROPHONE_AUTHORIZED_2, permissionValue);
            } else {
                SystemInfoCacheManager.instance().removeKey(FIELD_MICROPHONE_AUTHORIZED);
                SystemInfoCacheManager.instance().removeKey(FIELD_MICROPHONE_AUTHORIZED_2);
            }
        } else {
            RVLogger.d("ApiTimeStatistics_AppSettingFieldGroup.initMicroPhoneAuthorized.new");
            SystemInfoCacheManager.instance().addFiled(FIELD_MICROPHONE_AUTHORIZED, hasPhonePermission);
            SystemInfoCacheManager.instance().addFiled(FIELD_MICROPHONE_AUTHORIZED_2, permissionValue);
        }
    }

    /**
     * Unlike camera, a cached grant never cancels a forced refresh here, and both outcomes are
     * always cached, whatever isInit or the listening switch say.
     */
    private void initNotificationAuthorized(Context context, Map<String, Object> out, boolean isForceRefresh, boolean isBooleanType) {
        String notificationAuthorizedField = isBooleanType ? FIELD_NOTIFICATION_AUTHORIZED : FIELD_NOTIFICATION_AUTHORIZED_2;
        if (!isForceRefresh && SystemInfoCacheManager.instance().putFiled(FIELD_NOTIFICATION_AUTHORIZED, notificationAuthorizedField, out)) {
            return;
        }

        boolean isPermissionGranted = SystemUtils.isNotificationsEnabled(context);
        String permissionValue = isPermissionGranted ? PERMISSION_AUTHORIZED : PERMISSION_DENIED;
        if (isBooleanType) {
            out.put(FIELD_NOTIFICATION_AUTHORIZED, isPermissionGranted);
        } else {
            out.put(FIELD_NOTIFICATION_AUTHORIZED, permissionValue);
        }

        SystemInfoCacheManager.instance().addFiled(FIELD_NOTIFICATION_AUTHORIZED, isPermissionGranted);
        SystemInfoCacheManager.instance().addFiled(FIELD_NOTIFICATION_AUTHORIZED, isPermissionGranted);
        SystemInfoCacheManager.instance().addFiled(FIELD_NOTIFICATION_AUTHORIZED_2, permissionValue);
    }

    /**
     * Uses Settings.canDrawOverlays, available from API 23. As with notifications, forced calls
     * always re-check and both outcomes are cached.
     */
    private void initOverlayAuthorized(Context context, Map<String, Object> out, boolean isForceRefresh, boolean isBooleanType) {
        String overlayAuthorizedField = isBooleanType ? FIELD_OVERLAY_AUTHORIZED : FIELD_OVERLAY_AUTHORIZED_2;
        if (!isForceRefresh && SystemInfoCacheManager.instance().putFiled(FIELD_OVERLAY_AUTHORIZED, overlayAuthorizedField, out)) {
            return;
        }

        boolean isPermissionGranted = Settings.canDrawOverlays(context);
        String permissionValue = isPermissionGranted ? PERMISSION_AUTHORIZED : PERMISSION_DENIED;
        if (isBooleanType) {
            out.put(FIELD_OVERLAY_AUTHORIZED, isPermissionGranted);
        } else {
            out.put(FIELD_OVERLAY_AUTHORIZED, permissionValue);
        }

        SystemInfoCacheManager.instance().addFiled(FIELD_OVERLAY_AUTHORIZED, isPermissionGranted);
        SystemInfoCacheManager.instance().addFiled(FIELD_OVERLAY_AUTHORIZED_2, permissionValue);
    }

    /**
     * The system is never asked about calendar: the value is either the cached one or the constant
     * "authorized", which is then cached.
     */
    private void initPhoneCalendarAuthorized(Map<String, Object> out) {
        if (SystemInfoCacheManager.instance().putFiled(FIELD_CALENDAR_AUTHORIZED, out)) {
            return;
        }
        out.put(FIELD_CALENDAR_AUTHORIZED, PERMISSION_AUTHORIZED);

        SystemInfoCacheManager.instance().addFiled(FIELD_CALENDAR_AUTHORIZED, PERMISSION_AUTHORIZED);
    }

    /**
     * Permission names that make dynamicPermission re-check; filled in the constructor.
     */
    private List<String> AppAuthorize;

    /**
     * If any reported name is in AppAuthorize, camera, location and microphone are re-checked with
     * force and Boolean output. Results reach only the cache, because out is local and dropped. A
     * null context, a null or empty list, or no match changes nothing.
     */
    public void dynamicPermission(Context context, List<String> onReceive) {
        if (context == null) {
            return;
        }
        RVLogger.d("AppAuthorizeSettingFileGroup", "ApiTimeStatistics_AppSettingFieldGroup.onReceive");
        boolean refresh = false;
        if (onReceive != null && !onReceive.isEmpty()) {
            for (String o : onReceive) {
                if (AppAuthorize.contains(o)) {
                    refresh = true;
                    break;
                }
            }
        }
        Map<String, Object> out = new HashMap<>();
        if (refresh) {
            //Location, Camera, Recorder
            initCameraAuthorized(context, out, true, true);
            initLocationAuthorized(context, out, true, true);
            initMicroPhoneAuthorized(context, out, true, true);
        }
    }

    @Override
    public Set<String> getFieldNames() {
        return setGroup;
    }

    /**
     * Returns string results, and fields must be non-null. Calendar is always "authorized" here
     * without touching the cache. Nothing is forced, so cached entries win.
     */
    @Override
    public Map<String, Object> getFieldValues(Context context, App app, List<String> fields) {
        Map<String, Object> out = new HashMap<>();

        if (fields.contains(FIELD_NOTIFICATION_AUTHORIZED)) {
            initNotificationAuthorized(context, out, false, false);
        }

        if (fields.contains(FIELD_CALENDAR_AUTHORIZED)) {
            out.put(FIELD_CALENDAR_AUTHORIZED, PERMISSION_AUTHORIZED);
        }

        if (fields.contains(FIELD_CAMERA_AUTHORIZED)) {
            initCameraAuthorized(context, out, false, false);
        }

        if (fields.contains(FIELD_MICROPHONE_AUTHORIZED)) {
            initMicroPhoneAuthorized(context, out, false, false);
        }

        if (fields.contains(FIELD_OVERLAY_AUTHORIZED)) {
            initOverlayAuthorized(context, out, false, false);
        }

        if (fields.contains(FIELD_LOCATION_AUTHORIZED)) {
            initLocationAuthorized(context, out, false, false);
        }

        if (fields.contains(FILED_BLUETOOTH_AUTHORIZED)) {
            initBlueTooth(context, out, false);
        }
        return out;
    }

    /**
     * Primes the cache: every helper except Bluetooth is forced and its output dropped. Calendar
     * is the exception and writes straight into the caller's fields map.
     */
    @Override
    public Set<String> initFields(Context context, Map<String, Object> fields) {
        // Runs first so isInit is true before the helpers decide what to cache.
        init(context);

        // just put the result to cache during initialize.
        Map<String, Object> out = new HashMap<>();

        initPhoneCalendarAuthorized(fields);

        initNotificationAuthorized(context, out, true, true);

        initCameraAuthorized(context, out, true, true);

        initMicroPhoneAuthorized(context, out, true, true);

        initOverlayAuthorized(context, out, true, true);

        initLocationAuthorized(context, out, true, true);
        // With listening off the group reports an empty set; otherwise it reports all seven names.
        if (!SystemInfoCacheManager.instance().getConfigCacheValue("ta_permision_recerver_open", false)) {
            return new HashSet<>();
        }
        return setGroup;
    }

    @Override
    public boolean isDynamicFields() {
        return true;
    }

    /**
     * Returns Boolean results. needRefresh from the cache manager decides whether each helper is
     * forced, though camera, location and microphone still serve a cached grant.
     */
    @Override
    public void putFieldValues(Context context, App app, List<String> fields, Map<String, Object> out) {
        boolean isForceRefresh = SystemInfoCacheManager.instance().needRefresh;

        if (fields.contains(FIELD_NOTIFICATION_AUTHORIZED)) {
            initNotificationAuthorized(context, out, isForceRefresh, true);
        }

        if (fields.contains(FIELD_CALENDAR_AUTHORIZED)) {
            out.put(FIELD_CALENDAR_AUTHORIZED, PERMISSION_AUTHORIZED);
        }

        if (fields.contains(FIELD_CAMERA_AUTHORIZED)) {
            initCameraAuthorized(context, out, isForceRefresh, true);
        }

        if (fields.contains(FIELD_MICROPHONE_AUTHORIZED)) {
            initMicroPhoneAuthorized(context, out, isForceRefresh, true);
        }

        if (fields.contains(FIELD_OVERLAY_AUTHORIZED)) {
            initOverlayAuthorized(context, out, isForceRefresh, true);
        }

        if (fields.contains(FIELD_LOCATION_AUTHORIZED)) {
            initLocationAuthorized(context, out, isForceRefresh, true);
        }

        if (fields.contains(FILED_BLUETOOTH_AUTHORIZED)) {
            initBlueTooth(context, out, true);
        }
    }
}
