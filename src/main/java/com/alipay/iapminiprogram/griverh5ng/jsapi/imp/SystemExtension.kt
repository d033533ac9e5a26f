/*
 * Collects device, screen, storage, battery and app facts into a fastjson JSONObject for a bridge
 * call. getSystemInfoInner reads the activity from the container helper and calls each private
 * helper in turn. Sizes are reported in dp by dividing pixels by the display density, except
 * screenWidth and screenHeight, which stay in pixels. The battery level is cached in
 * mCachedBatteryPercentage, which is shared with the inner BatteryBroadcastReceiver; that receiver
 * updates it when ACTION_BATTERY_CHANGED arrives and then unregisters itself.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics

import com.alibaba.fastjson.JSONObject
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.utils.AppLanguageUtils
import com.alipay.iapminiprogram.griverh5ng.utils.DimensionUtil
import com.alipay.iapminiprogram.griverh5ng.utils.DisplayUtils
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.H5FileUtil
import com.alipay.iapminiprogram.griverh5ng.utils.LayoutDirectionUtils

class SystemExtension {
    private val TAG = "SystemInfoBridge"
    private fun getFontSizeSetting(): Float {
        return DEFAULT_TEXT_SIZE
    }

    /**
     * A fixed value returned as fontSizeSetting; no system setting is read.
     */
    private val DEFAULT_TEXT_SIZE = 16f
    private var mCachedBatteryPercentage = 0
    private var mBroadcastReceiver: BatteryBroadcastReceiver? = null
    /**
     * Once true, getCurrentBatteryPercentage returns the cache without registering again, and
     * nothing in this class sets it back to false.
     */
    private var mBatteryBroadcastRegistered = false

    /**
     * Registers for ACTION_BATTERY_CHANGED only on the first call. Because that broadcast is
     * sticky, registerReceiver returns the last battery intent, so the first call can answer at
     * once. A positive reading replaces the cache; 0, -1 or an exception leaves the cache, which
     * starts at 0.
     */
    private fun getCurrentBatteryPercentage(context: Context): Int {
        if (mBatteryBroadcastRegistered) {
            return mCachedBatteryPercentage
        }
        try {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)

            // unregister previous registered receiver if exist
            if (null != mBroadcastReceiver) {
                context.unregisterReceiver(mBroadcastReceiver)
                mBroadcastReceiver = null
            }

            // register if not
            mBroadcastReceiver = BatteryBroadcastReceiver()
            val intent = context.registerReceiver(mBroadcastReceiver, filter)
            // This is set before the intent is parsed, so a null intent still marks the receiver
            // as registered. A null intent throws in parseBatteryPercentage and is logged below.
            mBatteryBroadcastRegistered = true

            // try to get result from this intent first
            val percentage = parseBatteryPercentage(intent)
            if (percentage > 0) {
                mCachedBatteryPercentage = percentage
            }
        } catch (e: Exception) {
            GriverH5NGLogUtils.e(TAG, "getCurrentBatteryPercentage...e=$e")
        }
        return mCachedBatteryPercentage
    }

    inner class BatteryBroadcastReceiver : BroadcastReceiver() {
        val TAG = "BatteryBroadcastReceiver"
        /**
         * Keeps only positive readings, then unregisters itself, so after its first delivery the
         * cache no longer follows the battery.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val percentage = parseBatteryPercentage(intent)
            if (percentage > 0) {
                mCachedBatteryPercentage = percentage
            }

            // unregister here, for safety
            context?.unregisterReceiver(this)
            GriverH5NGLogUtils.d(
                TAG,
                "ACTION_BATTERY_CHANGED...$mCachedBatteryPercentage"
            )
        }
    }

    private fun parseBatteryPercentage(intent: Intent?): Int {
        // Scales the level to a percentage with integer division: level 90 and scale 200 give 45.
        // A missing level gives 0, and a missing scale defaults to 100. Any other action yields
        // -1, and a null intent throws at the !!.
        return if (Intent.ACTION_BATTERY_CHANGED == intent!!.action) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            level * 100 / scale
        } else -1
    }

    /**
     * Returns the web view's height in dp when it has a positive height, otherwise the window
     * height in dp. For example, 2400 px tall, with 240 px of title and status bars at density 3,
     * gives 720.
     */
    private fun getHeight(helper: GriverH5NGUIContainerHelper, renderView: Render, density: Float, dm: DisplayMetrics?): Int {
        val activity = helper.getH5Activity()
        var windowHeight = 0
        if (dm != null) {
            // screen height without title bar and status bar, in dp
            windowHeight =
                Math.round((dm.heightPixels - DisplayUtils.getTitleAndStatusBarHeight(activity)) / density)
        }
        var webViewHeight = 0
        val view = renderView.renderView ?: return windowHeight
        webViewHeight = Math.round((view.height.toFloat()) / density)
        return if (webViewHeight > 0) webViewHeight else windowHeight
    }


    private fun getInternalMemorySize(): String {
        try {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)

            val blockSize = stat.blockSizeLong
            // blockCountLong is the total block count, so the value is the data partition's total
            // capacity, formatted as text. Any failure gives an empty string.
            val availableBlocks = stat.blockCountLong
            return H5FileUtil.formatFileSize(blockSize * availableBlocks)
        } catch (e: Throwable) {
            GriverH5NGLogUtils.e(TAG, "getInternalMemorySize...", e)
        }
        return ""
    }

    private fun getProductVersion(activity: Activity): String? {
        try {
            val manager = activity.applicationContext.packageManager
            val info = manager.getPackageInfo(activity.applicationContext.packageName, 0)
            return info.versionName
        } catch (e: Exception) {
            GriverH5NGLogUtils.e(TAG, "getVersion error!", e)
        }
        return null
    }

    private fun getStatusBarHeight(activity: Activity?): Int {
        if (null != activity) {
            val pixel1 = DimensionUtil.dip2px(activity, 1f)
            val frame = Rect()
            if (pixel1 > 0) {
                // The top of the visible frame is the pixel height taken by the status bar.
                // Integer division by pixels per dp gives dp, so 72 / 3 = 24. A null activity or a
                // non-positive top gives 0.
                activity.window.decorView.getWindowVisibleDisplayFrame(frame)
                val statusBarPixelHeight = frame.top
                if (statusBarPixelHeight > 0) {
                    return statusBarPixelHeight / pixel1
                }
            }
        }
        return 0
    }


    private fun getTitleBarHeight(activity: Activity): Int {
        var titleBarHeight = 0f
        val pixelPer = DimensionUtil.dip2px(activity, 1f)
        if (pixelPer > 0) {
            // A fixed 48 dp is converted to pixels and back, so the result is about 48 whatever
            // the real title bar is. It is 0 only when one dp maps to no pixels.
            val defaultPixHeight = DimensionUtil.dip2px(activity, 48f)
            titleBarHeight = (defaultPixHeight / pixelPer).toFloat()
        }
        return Math.round(titleBarHeight)
    }

    fun getSystemInfoInner(
        activityHelper: GriverH5NGUIContainerHelper,
        renderView: Render
    ): JSONObject {
        val result = JSONObject()
        val activity = activityHelper.getH5Activity()
        // Without an activity, the result is an empty object.
        if (null != activity) {
            val dm = activity.resources.displayMetrics
            val model = Build.MANUFACTURER + " " + Build.MODEL
            result["model"] = model
            var pixelRatio = 0f
            var windowWidth = 0
            if (null != dm) {
                pixelRatio = dm.density
                result["pixelRatio"] = pixelRatio
                // Width in dp: 1080 px at density 2.75 is 392.7, which rounds to 393. With no
                // display metrics, pixelRatio and windowWidth stay 0.
                windowWidth = Math.round((dm.widthPixels.toFloat()) / pixelRatio)
                result["screenWidth"] = dm.widthPixels
                result["screenHeight"] = dm.heightPixels
            }
            result["windowWidth"] = windowWidth

            result["windowHeight"] = getHeight(activityHelper, renderView, pixelRatio, dm)
            result["language"] = AppLanguageUtils.getAppLanguage(activity.resources)

            result["system"] = Build.VERSION.RELEASE

            result["platform"] = "Android"
            result["storage"] = getInternalMemorySize()

            // Sent with a percent sign, such as "45%"; before any positive reading it is "0%".
            result["currentBattery"] = "${getCurrentBatteryPercentage(activity)}%"
            result["brand"] = Build.BRAND
            result["titleBarHeight"] = getTitleBarHeight(activity)
            result["statusBarHeight"] = getStatusBarHeight(activity)
            result["fontSizeSetting"] = getFontSizeSetting()

            result["version"] = getProductVersion(activity)
            result["layoutDirection"] = LayoutDirectionUtils.getLayoutDirectionStr(activity.resources)
        }
        return result
    }

}
