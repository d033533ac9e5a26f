/*
 * HttpClient raises this exception for an empty URL or an unreadable status code.
 */
package com.iap.android.container.resource.call

class RequestException(message: String?) : Exception(message)
