/*
 * Builds the error objects returned when a JSAPI call fails, each pairing an integer code with a
 * message; every factory in the companion goes through newValue.
 */
package com.alipay.iapminiprogram.griverh5ng.api.jsapi

/**
 * JSAPI调用失败时的错误对象，其中包含了失败的错误码和错误信息
 */
class GriverH5NGJSAPIError(
    var code: Int,
    var message: String
) {

    companion object {

        fun jsapiNotExisted(): GriverH5NGJSAPIError {
            return newValue(1, "JSAPI not existed")
        }

        fun invalidParameters(): GriverH5NGJSAPIError {
            return newValue(2, "Invalid parameters")
        }

        fun unknown(): GriverH5NGJSAPIError {
            return newValue(3, "Unknown error")
        }

        fun noPermission(): GriverH5NGJSAPIError {
            return newValue(4, "JSAPI call denied")
        }

        /**
         * Shares code 5 with emptyResponse, so only the message tells the two apart; a null
         * message becomes an empty string.
         */
        fun systemError(message: String?): GriverH5NGJSAPIError {
            return newValue(5, message ?: "")
        }

        fun emptyResponse(): GriverH5NGJSAPIError {
            return newValue(5, "JSAPI callback response is empty")
        }

        fun newValue(value: Int, message: String): GriverH5NGJSAPIError {
            return GriverH5NGJSAPIError(value, message)
        }
    }
}
