// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class LoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun start() { isIndeterminate = true }
    fun stop() { isIndeterminate = false }
}
