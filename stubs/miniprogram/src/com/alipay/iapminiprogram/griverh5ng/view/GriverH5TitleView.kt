// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A plain title bar: back, icon, title and close. */
class GriverH5TitleView(context: Context, private val listener: OnClickListener) {
    interface OnClickListener {
        fun onCloseClick()
        fun handleBackPressed()
    }

    private val bar = LinearLayout(context)
    private val back = TextView(context)
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val close = TextView(context)

    init {
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.minimumHeight = (48 * context.resources.displayMetrics.density).toInt()
        bar.setBackgroundColor(Color.WHITE)
        back.text = "<"
        back.setOnClickListener { listener.handleBackPressed() }
        close.text = "X"
        close.setOnClickListener { listener.onCloseClick() }
        close.visibility = View.GONE
        icon.visibility = View.GONE
        title.setTextColor(Color.BLACK)
        bar.addView(back)
        bar.addView(icon)
        bar.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(close)
    }

    fun getContentView(): View = bar

    fun setTitle(text: String?, bitmap: Bitmap?) {
        title.text = text ?: ""
        icon.setImageBitmap(bitmap)
        icon.visibility = if (bitmap == null) View.GONE else View.VISIBLE
    }

    fun showCloseButton(show: Boolean) { close.visibility = if (show) View.VISIBLE else View.GONE }
    fun showBackButton(show: Boolean) { back.visibility = if (show) View.VISIBLE else View.GONE }
    fun setTitleBarColor(color: Int?) { if (color != null) bar.setBackgroundColor(color) }
    fun setTitleColor(color: Int?) { if (color != null) title.setTextColor(color) }
    fun setTitleFontWeight(weight: Int?) { if (weight != null) title.setTypeface(null, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL) }
    fun setTitleFontSize(size: Float?) { if (size != null) title.textSize = size }
    fun setBarBottomLineColor(color: Int?) {}
    fun setTitleBarTextColor(color: Int?, hideLoading: Boolean?) {
        if (color != null) { back.setTextColor(color); close.setTextColor(color); title.setTextColor(color) }
    }
}
