// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.android.container.resource.call

import com.iap.android.container.resource.http.model.HttpResponse

interface HttpCallable {
    @Throws(Exception::class)
    fun proceed(): HttpResponse
}
