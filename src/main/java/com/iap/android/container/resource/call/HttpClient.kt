/*
 * Runs one HTTP or HTTPS request through HttpURLConnection and turns the reply into an
 * HttpResponse. execute takes the HttpRequest from a RealCall, fills defaults back into that
 * request, configures the connection, writes any body, then reads the status, body and headers in
 * that order. A status of -1 or a failure to open the input stream ends in an exception, so
 * callers get a response only when a body stream could be read.
 */
package com.iap.android.container.resource.call

import android.text.TextUtils
import com.iap.android.container.resource.http.model.HttpResponse
import com.iap.android.container.resource.request.HttpRequest
import com.iap.android.container.resource.helper.FileUtil
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * useCaches sets both the per-connection and the default cache flag of every connection this
 * client opens.
 */
class HttpClient(private val useCaches: Boolean) {
    val interceptors: MutableList<Interceptor> = ArrayList()

    @Throws(Exception::class)
    fun execute(realCall: RealCall): HttpResponse {
        val request: HttpRequest = realCall.request
        if (TextUtils.isEmpty(request.url)) {
            throw RequestException("request.url is empty!")
        }
        val url = URL(request.url)
        val urlConnection = url.openConnection() as HttpURLConnection
        val followRedirects = HttpURLConnection.getFollowRedirects()
        urlConnection.instanceFollowRedirects = followRedirects
        // A zero or negative timeout becomes 5000 ms and is written back into the request; the
        // same figure is used as both the connect and the read timeout.
        if (request.timeoutMilliseconds <= 0) {
            request.timeoutMilliseconds = 5000
        }
        urlConnection.connectTimeout = request.timeoutMilliseconds
        urlConnection.readTimeout = request.timeoutMilliseconds
        urlConnection.useCaches = useCaches
        urlConnection.defaultUseCaches = useCaches
        urlConnection.doInput = true
        urlConnection.instanceFollowRedirects = !request.notFollowRedirects
        if ("https" == url.protocol) {
            // Passing nulls to init makes the TLS context use the default key managers, trust
            // managers and random source.
            val sslcontext = SSLContext.getInstance("TLS")
            sslcontext.init(null, null, null)
            val convertedConnection: HttpsURLConnection = urlConnection as HttpsURLConnection
            convertedConnection.sslSocketFactory = sslcontext.socketFactory
        }
        if (request.headers != null) {
            for (entry in request.headers.entries) {
                val name = entry.key
                val `val` = entry.value
                val headerField = urlConnection.getRequestProperty(name)
                //只添加连接上尚未设置的请求头
                if (TextUtils.isEmpty(headerField)) {
                    urlConnection.addRequestProperty(name, `val`)
                }
            }
        }
        // A missing method becomes GET and, like the timeout, is stored back on the request.
        if (null == request.method) {
            request.method = "GET"
        }
        urlConnection.requestMethod = request.method
        val requestData = request.data
        if (requestData != null) {
            val charSet = Charset.forName("UTF-8")
            // The body is sent as UTF-8 bytes, and the fixed streaming length is the byte count
            // rather than the character count: "é" is one character but two bytes.
            val data = requestData.toByteArray(charSet)
            if (data != null) {
                urlConnection.setFixedLengthStreamingMode(data.size)
                urlConnection.doOutput = true
                if (TextUtils.isEmpty(urlConnection.getRequestProperty("Content-Type"))) { //如果用户没有设置Content-Type，默认使用表单类型
                    urlConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                }
                // connect and the body write happen only when there is a body; without one,
                // getResponseCode below opens the connection.
                urlConnection.connect()
                val os: OutputStream = DataOutputStream(urlConnection.getOutputStream())
                os.write(data)
                os.close()
            }
        }
        var responseCode: Int
        try {
            responseCode = urlConnection.getResponseCode()
        } catch (e: IOException) {
            responseCode = urlConnection.getResponseCode()
        }
        if (responseCode == -1) {
            throw RequestException("Could not retrieve response code from HttpUrlConnection.")
        }
        // HttpURLConnection throws here for error statuses such as 404, so those replies never
        // become an HttpResponse; the error stream is closed and the connection dropped before the
        // exception is rethrown.
        val stream: InputStream = try {
            urlConnection.getInputStream()
        } catch (e: IOException) {
            try {
                urlConnection.errorStream?.close()
            } catch (ignored: IOException) {
            }
            urlConnection.disconnect()
            throw e
        }
        val rawData = FileUtil.readBytes(stream, true)

        //构建HttpResponse
        val headers: MutableMap<String, String> = HashMap()
        val httpUrlHeaders = urlConnection.getHeaderFields()
        // HttpURLConnection reports the status line under a null key, which the empty check drops.
        for (key in httpUrlHeaders.keys) {
            if (TextUtils.isEmpty(key)) {
                continue
            }
            val httpUrlValues = httpUrlHeaders[key]
            if (httpUrlValues == null || httpUrlValues.isEmpty()) {
                continue
            }
            //将HttpUrlConnection List<String>value格式转换成HttpResponse Map<String,String>格式
            val sb = StringBuilder()
            // Several values for one header are joined with "; ", so two Set-Cookie values "a=1"
            // and "b=2" become "a=1; b=2".
            for (headerValue in httpUrlValues) {
                if (sb.length > 0) {
                    sb.append("; ")
                }
                sb.append(headerValue)
            }
            val value = sb.toString()
            headers[key] = value
        }

        // getURL gives the address after any followed redirect. Non-200 codes keep the server's
        // reason phrase as it is; for 200, a null or empty phrase becomes "OK".
        val httpResponse = HttpResponse(urlConnection.getURL().toString(), rawData,
                headers, responseCode, if (responseCode != 200) urlConnection.getResponseMessage() else if (null == urlConnection.getResponseMessage() || 0 == urlConnection.getResponseMessage().length) "OK" else urlConnection.getResponseMessage())
        return httpResponse
    }


}
