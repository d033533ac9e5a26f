/*
 * Vibrates the device through the system Vibrator service, taken from the mini program
 * application, and then answers the bridge call. vibrateLong and the public vibrate use the long
 * duration, and vibrateShort uses the short one. All three go through the private vibrate, which
 * reports success or an unknown error.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.content.Context
import android.os.Vibrator

import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.miniprogram.common.MiniProgramEnv

class VibrateBridgeExtension {

    private val TAG = "VibrateBridgeExtension"

    fun vibrateLong(sender: GriverH5NGJSAPIInterceptorResultSender) {
        vibrate(VIBRATE_LONG, sender);
    }

    fun vibrateShort(sender: GriverH5NGJSAPIInterceptorResultSender) {
        vibrate(VIBRATE_SHORT, sender)
    }


    /**
     * Call vibrate
     * @param sender
     */
    fun vibrate(sender: GriverH5NGJSAPIInterceptorResultSender) {
        vibrate(VIBRATE_LONG, sender)
    }
    private fun vibrate(vibrateTime: Int, resultSender: GriverH5NGJSAPIInterceptorResultSender) {
        try {
            val vibrateService =
                MiniProgramEnv.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrateService.vibrate(vibrateTime.toLong())
            resultSender.success(null)
        } catch (throwable: Throwable) {
            GriverH5NGLogUtils.e(TAG, "vibrate", throwable)
            resultSender.fail(GriverH5NGJSAPIError.unknown())
        }
    }

    /**
     * Durations in milliseconds, the unit Vibrator.vibrate(long) takes.
     */
    private val VIBRATE_LONG = 400
    private val VIBRATE_SHORT = 40
}
