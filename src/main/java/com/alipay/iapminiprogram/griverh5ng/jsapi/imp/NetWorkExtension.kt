/*
 * Answers the JS network-type query. getNetworkType builds a result holding the simple network
 * type and whether the network is available. getDetailNetwork then adds a detailed network
 * description and sends the response from NetworkUtil's callback.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.annotation.SuppressLint

import com.alibaba.fastjson.JSONObject
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.NetworkUtil
import com.alipay.miniprogram.common.MiniProgramEnv

class NetWorkExtension {

    @SuppressLint("NewApi")
    private fun getDetailNetwork(sender:GriverH5NGJSAPIInterceptorResultSender,data: JSONObject){
        NetworkUtil.getDetailNetwork(MiniProgramEnv.getApplication(), object : NetworkUtil.NetworkDetailCallback {

            override fun getNetworkType(detailType: String) {
                data.put("networkInfo", detailType)
                sender.success(data)
            }

            override fun getNetworkError(code: Int, message: String) {
                GriverH5NGLogUtils.w(TAG, "get detail network info failed, code: $code, message: $message")
                data.put("networkInfo", "UNKNOWN")
                sender.success(data)
            }
        })
    }

    fun getNetworkType(containerHelper: GriverH5NGUIContainerHelper,sender:GriverH5NGJSAPIInterceptorResultSender){
        val networkType = NetworkUtil.getSimpleNetworkType(MiniProgramEnv.getApplication())
        var errMsg = "network_type:$networkType"

        val data = JSONObject()
        data["err_msg"] = errMsg
        data["networkType"] = networkType
        // Availability is false only when the simple type is exactly the string fail. Any other
        // value gives true.
        data["networkAvailable"] = !("fail"==networkType)

        getDetailNetwork(sender,data)

    }

    companion object {
        const val TAG = "NetWorkExtension"

        /**
         * 请求码
         */
        const val REQUEST_CODE = 804
    }
}
