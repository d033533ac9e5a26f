/*
 * Answers a JS request for the device's current position with latitude, longitude and accuracy, or
 * with an error, through the result sender. getCurrentLocation fills in default parameters. While
 * sPermissionChecked is false it goes to checkPermission, which checks that location is switched
 * on and that runtime permissions are held; this can wait for the permission dialog's callback
 * before continuing. Otherwise it goes straight to getLocation. getLocation either replays the
 * cached fix, if it is younger than cacheTimeout seconds, or calls getSystemLocation, which asks
 * for one fix and guards it with a main-thread timeout. The cache, the chosen provider and the
 * permission flag live in the companion object and are shared by all instances.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.alibaba.fastjson.JSONObject
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.bridge.H5NGNativeCallContext
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils
import com.alipay.miniprogram.common.MiniProgramEnv

class LocationExtension {

    /**
     * Fails with an unknown error when there is no H5 activity, because getSystemLocation takes
     * its LocationManager from that activity. Otherwise it answers from the cache or starts a
     * fresh request. It is reached from getCurrentLocation once the flag is set, and from
     * checkPermission after permissions are confirmed.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(containerHelper: GriverH5NGUIContainerHelper,param:JSONObject,sender:GriverH5NGJSAPIInterceptorResultSender) {
        GriverH5NGLogUtils.d(TAG, "getLocation begin")

        // 获取手机当前的地理位置，包括经纬度信息等
        val h5Activity = containerHelper.getH5Activity()
        if (h5Activity == null) {
            GriverH5NGLogUtils.w(TAG, "get location but context is null, return directly")
            sender.fail(GriverH5NGJSAPIError.unknown())
            return
        }

        // 如果满足条件，则直接使用缓存地址，不再请求地址
        if (isUesCacheLocation(param)) {
            GriverH5NGLogUtils.d(LOCATION_BRIDGE, "use last system location")
            sendLocation(lastLocation, sender, ERROR_CODE_LOCATION_ERROR)
            return
        }
        GriverH5NGLogUtils.d(TAG, "use system location.")
        getSystemLocation(containerHelper,param,sender)

    }


    /**
     * When the target SDK is below M, permissions count as granted at install time, so the flag is
     * set and the flow goes on. Otherwise the method first checks that location is on, using
     * isLocationEnabled on P and later and LOCATION_MODE before that. It then either requests the
     * missing permissions or goes on. The service-off and denied cases go through sender.success
     * with error and errorMessage fields, not through sender.fail. Any thrown exception becomes an
     * unknown failure.
     */
    private fun checkPermission(containerHelper: GriverH5NGUIContainerHelper,param:JSONObject,sender:GriverH5NGJSAPIInterceptorResultSender){
        try {
            val context = MiniProgramEnv.getApplication()
            val sdkInt = Build.VERSION.SDK_INT
            val targetSdkVersion = context.applicationInfo.targetSdkVersion
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // Nothing in this class clears the flag once it is set, so later calls in the
                // process skip both the service check and the permission check.
                if (!sPermissionChecked) {
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !manager.isLocationEnabled()) {
                            val errorResult = JSONObject()
                            errorResult.put("error", ERROR_CODE_SERVICE_CLOSED)
                            errorResult.put("errorMessage", MSG_SERVICE_CLOSED)
                            sender.success(errorResult)
                            return
                        }
                    } else {
                        val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
                        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                            val errorResult = JSONObject()
                            errorResult.put("error", ERROR_CODE_SERVICE_CLOSED)
                            errorResult.put("errorMessage", MSG_SERVICE_CLOSED)
                            sender.success(errorResult)
                            return
                        }
                    }

                    //check permission
                    val needRequestPermissions: MutableList<String> = ArrayList()
                    for (permission in sRequirePermissions) {
                        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            needRequestPermissions.add(permission)
                        }
                    }
                    // A permission request is made only for those of coarse and fine location that
                    // are not yet granted. When both are held, the flow goes straight to
                    // getLocation.
                    if (needRequestPermissions.isNotEmpty()) {
                        val permissions: Array<String?> = needRequestPermissions.toTypedArray<String?>()
                        val tempContext: GriverH5NGUIContainerHelper = containerHelper
                        // The callback resumes the call once the system answers. When
                        // PermissionUtils.positivePermissionResult accepts the results, it sets
                        // the flag and calls getLocation. Any other answer is reported as
                        // ERROR_CODE_PERMISSION_NOT_ALLOWED.
                        val requestCallback: PermissionUtils.IPermissionRequestCallback = object : PermissionUtils.IPermissionRequestCallback {
                            override fun onRequestPermissionResult(requestCode: Int, permissions: Array<String?>?, grantResults: IntArray?) {
                                if (PermissionUtils.positivePermissionResult(grantResults)) {
                                    sPermissionChecked = true
                                    getLocation(containerHelper,param,sender)
                                } else {
                                    noPermission()
                                }
                            }

                            private fun noPermission() {
                                val errorResult = JSONObject()
                                errorResult.put("error", ERROR_CODE_PERMISSION_NOT_ALLOWED)
                                errorResult.put("errorMessage", MSG_NO_LOCATION_PERMISSION)
                                sender.success(errorResult)
                            }
                        }
                        // The callback is registered under request code 1001 before the request is
                        // made, so the container can route the permission result to it. If no
                        // activity is available, the call fails with an unknown error instead.
                        tempContext.addRequestPermissionCallBack(REQUEST_COMMON_LOCATION_PERMISSION_CODE, requestCallback)
                        val activity = containerHelper.getH5Activity()
                        if (activity != null) {
                            activity.requestPermissions(permissions, REQUEST_COMMON_LOCATION_PERMISSION_CODE)
                        } else {
                            sender.fail(GriverH5NGJSAPIError.unknown())
                        }
                    } else {
                        //have permission
                        sPermissionChecked = true
                        getLocation(containerHelper,param,sender)
                    }
                }
            } else {
                //permission has been granted
                sPermissionChecked = true
                getLocation(containerHelper,param,sender)
            }
        } catch (e: Exception) {
            sender.fail(GriverH5NGJSAPIError.unknown())
            GriverH5NGLogUtils.e(TAG, "checkPermission e:", e)
        }

    }

    /**
     * Returns the network provider when it is among the enabled providers, and GPS otherwise. The
     * choice is also stored in the shared locationProvider field.
     */
    private fun getLocationProvider(sLocationManager: LocationManager):String{
        val providers: List<String> = sLocationManager.getProviders(true)
        locationProvider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else {
            LocationManager.GPS_PROVIDER
        }
        return locationProvider
    }


    /**
     * 使用系统定位服务去获取地址
     * @param param h5中的请求参数
     */
    @SuppressLint("MissingPermission")
    private fun getSystemLocation(containerHelper: GriverH5NGUIContainerHelper,param:JSONObject,sender:GriverH5NGJSAPIInterceptorResultSender): Unit {
        val h5Activity = containerHelper.getH5Activity()
        val sLocationManager = h5Activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        GriverH5NGLogUtils.d(LOCATION_BRIDGE, "use system location")

        // 获取将使用的LocationProvider
        locationProvider = getLocationProvider(sLocationManager)
        // The timeout runs on the main looper. onLocationChanged removes it with
        // removeCallbacksAndMessages(null), and the timeout runnable unregisters the listener.
        // This way whichever of the fix and the timeout arrives first sends the answer.
        val handler = Handler(Looper.getMainLooper())
        val locationListener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // 缓存最新的地址
                GriverH5NGLogUtils.d(LOCATION_BRIDGE, "use system location end")
                handler.removeCallbacksAndMessages(null)
                // Storing the fix and its time lets isUesCacheLocation answer later calls within
                // cacheTimeout without a new request.
                lastLocation = location
                lastLocationTime = System.currentTimeMillis()
                sendLocation(location, sender, ERROR_CODE_LOCATION_ERROR)
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {

            }

            override fun onProviderEnabled(provider: String) {

            }

            override fun onProviderDisabled(provider: String) {

            }
        }

        // 设置超时时间
        val timeout = param.getInteger("timeout")
        handler.postDelayed(Runnable {
            sendLocation(null, sender, ERROR_CODE_LOCATION_TIME_OUT)
            sLocationManager.removeUpdates(locationListener)
        }, timeout * 1000L)

        // If the request throws, the pending timeout and the listener are removed, so only the
        // ERROR_CODE_LOCATION_ERROR failure is sent for this call.
        try {
            sLocationManager!!.requestSingleUpdate(locationProvider, locationListener, null)
        } catch (e: Exception) {
            GriverH5NGLogUtils.e(TAG, "request location update failed", e)
            handler.removeCallbacksAndMessages(null)
            sLocationManager.removeUpdates(locationListener)
            sendLocation(null, sender, ERROR_CODE_LOCATION_ERROR)
        }
    }

    /**
     * Compares the cache age in milliseconds with cacheTimeout in seconds. With cacheTimeout 30, a
     * fix 12000 ms old gives 12000 - 30000 < 0 and is reused. A fix 31000 ms old gives a positive
     * difference and leads to a fresh request. With no cached fix the result is false.
     */
    @Synchronized
    private fun isUesCacheLocation(param:JSONObject):Boolean{
        return lastLocation != null && ((System.currentTimeMillis() - lastLocationTime) - (param.getInteger("cacheTimeout") * 1000)) < 0
    }

    /**
     * A non-null location becomes a success with latitude, longitude and accuracy. A null location
     * becomes a failure with MSG_LOCATION_FAILED. Its code is 14 when errorCode is the timeout
     * code, and 13 for any other value.
     */
    @Synchronized
    internal fun sendLocation(location: Location?, sender: GriverH5NGJSAPIInterceptorResultSender, errorCode: Int) { // 发送给H5刷新
        if (location != null) {
            val data = JSONObject()
            data["latitude"] = location.latitude
            data["longitude"] = location.longitude
            data["accuracy"] = location.accuracy
            sender.success(data)
        } else {
            if(errorCode == ERROR_CODE_LOCATION_TIME_OUT){
                sender.fail(GriverH5NGJSAPIError.newValue(ERROR_CODE_LOCATION_TIME_OUT, MSG_LOCATION_FAILED))
            }else{
                sender.fail(GriverH5NGJSAPIError.newValue(ERROR_CODE_LOCATION_ERROR, MSG_LOCATION_FAILED))
            }

        }
    }


    /**
     * This is the entry point for the JS call. It copies the request into a new parameter object
     * and fills in defaults for missing values: cacheTimeout 30 s, requestType 0 and timeout 2 s.
     * It also records the request time. An exception thrown while building the parameters or
     * starting the flow becomes an unknown failure.
     */
    fun getCurrentLocation(containerHelper: GriverH5NGUIContainerHelper,nativeCallContext: H5NGNativeCallContext, sender: GriverH5NGJSAPIInterceptorResultSender) {
        try {
            val paramData = JSONObject()

            paramData["cacheTimeout"] = nativeCallContext.params.getInteger("cacheTimeout") ?: 30
            paramData["requestType"] = nativeCallContext.params.getInteger("requestType") ?: 0
            paramData["timeout"] = nativeCallContext.params.getInteger("timeout") ?: 2
            paramData["bizType"] = nativeCallContext.params.getString("bizType")

            paramData["beginRequestTime"] = System.currentTimeMillis();
            if(sPermissionChecked){
                getLocation(containerHelper,paramData,sender)
            }else{
                checkPermission(containerHelper,paramData,sender)
            }

        } catch (e: Exception) {
            sender.fail(GriverH5NGJSAPIError.unknown())
            GriverH5NGLogUtils.e(TAG, "getCurrentLocation", e)
        }
    }

    companion object {
        private const val TAG = "LocationExtension"

        /**
         * 最后一次获取到的系统定位
         */
        private var lastLocation: Location? = null

        /**
         * 最后一次获取到系统定位的时间，单位：毫秒
         */
        private var lastLocationTime: Long = 0

        /**
         * 系统定位相关日志的 TAG
         */
        const val LOCATION_BRIDGE = "LOCATION_BRIDGE"

        //--------------  error code  -----------------

        /**
         * 定位失败
         */
        private const val ERROR_CODE_LOCATION_ERROR = 13

        /**
         * sendLocation reports this code when the single-update request gives no fix within the
         * timeout.
         */
        private const val ERROR_CODE_LOCATION_TIME_OUT = 14

        /*
         * 用户手机上所有的定位功能都没有打开
         */
        private const val ERROR_CODE_SERVICE_CLOSED = 15
        //--------------  permission code  -----------------
        /**
         * 没有定位权限
         */
        private const val ERROR_CODE_PERMISSION_NOT_ALLOWED = 11
        //--------------  config  -----------------

        /**
         * 位置信息请求失败提示语
         */
        private const val MSG_LOCATION_FAILED = "Get location failed"

        /**
         * 位置服务关闭提示语
         */
        private const val MSG_SERVICE_CLOSED = "Please make sure the location service is available"

        private const val MSG_NO_LOCATION_PERMISSION = "Please make sure that location permission is granted"

        /**
         * 默认使用网络定位获取位置
         */
        var locationProvider: String = LocationManager.NETWORK_PROVIDER

        /**
         * This flag is shared across the process. It becomes true once the permissions are found
         * or granted, and from then on getCurrentLocation bypasses checkPermission.
         */
        var sPermissionChecked = false


        var sRequirePermissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
        private const val REQUEST_COMMON_LOCATION_PERMISSION_CODE = 1001
    }
}
