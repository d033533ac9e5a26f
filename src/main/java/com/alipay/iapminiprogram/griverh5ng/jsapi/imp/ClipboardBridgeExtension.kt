/*
 * Reads and writes the system clipboard for JS bridge calls, and answers each call once through
 * the given result sender. Both methods fetch the ClipboardManager from the application context on
 * every call and keep no state between calls.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.bridge.H5NGNativeCallContext
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.miniprogram.common.MiniProgramEnv

class ClipboardBridgeExtension {

    /**
     * Only the first clip item is read. An absent clip, or a clip with no items, fails with a
     * system error. If the first item is null, the result text is an empty string. An item that
     * holds no text can leave the text value null in the success result.
     */
    fun getClipboard(containerHelper: GriverH5NGUIContainerHelper,
                     nativeCallContext: H5NGNativeCallContext,
                     renderView: Render,
                     sender: GriverH5NGJSAPIInterceptorResultSender){
        val clipboard = (MiniProgramEnv.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val clipData = clipboard.getPrimaryClip()
        if(clipData == null || clipData.getItemCount() <= 0){
            sender.fail(GriverH5NGJSAPIError.systemError("no clipboard data"))
        }else  {
            val data = JSONObject()
            val clipText: CharSequence? = clipData.getItemAt(0).let { if (it == null) "" else it.getText() }
            data["text"] = clipText
            sender.success(data)
        }


    }

    /**
     * The text parameter is required. If it is missing, the call is logged and fails with invalid
     * parameters, and the clipboard is left untouched. Otherwise the text replaces the primary
     * clip as plain text with an empty label, and the success call carries no data.
     */
    fun setClipboard(containerHelper: GriverH5NGUIContainerHelper,
                     nativeCallContext: H5NGNativeCallContext,
                     renderView: Render,
                     sender: GriverH5NGJSAPIInterceptorResultSender): Unit {
        val clipboard = (MiniProgramEnv.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val text = nativeCallContext.params.getString("text")
        if(text == null){
            GriverH5NGLogUtils.e(TAG, "text is null, return invalid param")
            sender.fail(GriverH5NGJSAPIError.invalidParameters())
            return
        }
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
        sender.success(null)
    }

    companion object {
        const val TAG = "ClipboardBridgeExtension"
    }
}
