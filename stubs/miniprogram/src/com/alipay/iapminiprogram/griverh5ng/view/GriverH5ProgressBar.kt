// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.view

import android.content.Context
import android.widget.ProgressBar

class GriverH5ProgressBar(context: Context?) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
