/*
 * Hosts a web page inside a fragment. It builds a vertical stack of a title bar, a progress bar, a
 * render view and a hidden video frame, and serves the GriverH5NGUIContainerHelper callbacks that
 * let the render drive that UI. The companion factory wraps a URL and title-bar settings into a
 * page context for the constructor, and onCreateView reads that context to style the title bar.
 * Calls such as loadUrl, evaluateJavaScript and setTitle act on views created in onCreateView, and
 * safe calls turn them into no-ops before then. Close clicks, back presses and pop end in the
 * render's go-back or in finishing the activity.
 */
package com.alipay.iapminiprogram.griverh5ng.activity.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.render.RenderView
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.ImageUtil
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils
import com.alipay.iapminiprogram.griverh5ng.view.GriverH5ProgressBar
import com.alipay.iapminiprogram.griverh5ng.view.GriverH5TitleView
import com.alipay.iapminiprogram.griverh5ng.view.dialog.GriverUniformDialog
import java.net.URL

class GriverH5Fragment(private var mH5NGPageContext :GriverH5NGPageContext?=null,private var customerParam:Map<String, Any>?=null) : BaseFragment(), GriverH5NGUIContainerHelper {

    private var mTitleView: GriverH5TitleView? = null
    private var mProgressBar: GriverH5ProgressBar? = null
    private var mVideoLayout: FrameLayout? = null
    private var mRender: Render? = null
    companion object {
        const val TAG = "GriverH5Fragment"
        /**
         * Passes the same URL into both URL slots of the page context, and hands params on
         * unchanged as the customer parameters returned by getCustomerParams.
         */
        fun createH5Fragment(
            url: String?,
            params: Map<String, Any>?,
            h5NGTitleBarUISetting:GriverH5NGTitleBarUISetting?,
            context: Context
        ): GriverH5Fragment {
            val h5NGPageContext = GriverH5NGPageContext(URL(url),URL(url),h5NGTitleBarUISetting,context)
            val h5Fragment = GriverH5Fragment(h5NGPageContext, params)
            return h5Fragment
        }
    }
    override fun getForeground(): Boolean {
        // Reports false when no activity helper is available.
        return h5NatvigationActivityHelper?.foreground ?: false
    }

    /**
     * Counts as the top fragment when it is the helper's current fragment, and also when no
     * current fragment or no helper is known.
     */
    override fun isTopFragment(): Boolean {
        val ff = h5NatvigationActivityHelper?.currentFragment
        return if (ff != null) {
            ff == this
        } else true
    }

    override fun getCustomerParams(): Map<String, Any>? {
        return customerParam
    }


    /**
     * When no activity helper is present, the callback is never registered and so never fires.
     */
    override fun addRequestPermissionCallBack(code: Int, permRequestCallback: PermissionUtils.IPermissionRequestCallback) {
        val activityHelper = h5NatvigationActivityHelper
        activityHelper?.addRequestPermissionCallBack(code, permRequestCallback)
    }

    override fun loadUrl(url: String) {
        mRender?.renderView?.loadUrl(url)
    }

    override fun exitApp() {
        getH5Activity()?.finish()
    }

    override fun getPageContext(): GriverH5NGPageContext? {
        return mH5NGPageContext
    }

    override fun getH5Activity(): Activity? {
        return this.activity
    }

    override fun getVideoLayout(): FrameLayout? {
        return mVideoLayout
    }

    override fun evaluateJavaScript(content: String) {
        mRender?.renderView?.evaluateJavascript(content, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GriverH5NGLogUtils.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        GriverH5NGLogUtils.d(TAG, "onCreateView")
        // Builds the view tree only once. A later onCreateView with mRootView already set returns
        // the same views, so the title bar, render and video frame are not recreated.
        if (mRootView == null) {
            mRootView = LinearLayout(layoutInflater.context)
            mRootView?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            //设置容器布局方向
            (mRootView as LinearLayout).orientation = LinearLayout.VERTICAL
            //设置容器固定颜色，这里使用transparent
            mRootView?.setBackgroundColor(Color.TRANSPARENT)
            //H5NGTitleBar 创建
            mTitleView = GriverH5TitleView(
                layoutInflater.context,
                object : GriverH5TitleView.OnClickListener {
                    override fun onCloseClick() {
                        exitApp()
                    }

                    override fun handleBackPressed() {
                        performGoBack()
                    }

                })
            //H5NGTitleBar配置
            val titleBarUISetting = getPageContext()?.griverH5NGTitleBarUISetting
            // Without title settings, the title view keeps whatever defaults it sets itself.
            if(titleBarUISetting!=null){
                mTitleView?.setTitle(titleBarUISetting.defaultTitle, null)
                mTitleView?.showCloseButton(titleBarUISetting.showCloseButton)
                mTitleView?.showBackButton(titleBarUISetting.showBackButton)
                mTitleView?.setTitleBarColor(titleBarUISetting.titleBarColor)
                mTitleView?.setTitleColor(titleBarUISetting.titleColor)
                mTitleView?.setTitleFontWeight(titleBarUISetting.titleFontWeight)
                mTitleView?.setTitleFontSize(titleBarUISetting.titleFontSize)
            }

            (mRootView as LinearLayout).addView(mTitleView?.getContentView())
            // The order of the addView calls sets the top-to-bottom layout: title, progress bar,
            // render view, then video frame.
            mProgressBar = GriverH5ProgressBar(context)
            (mRootView as LinearLayout).addView(mProgressBar)
            //RenderView创建添加
            mRender = RenderView(this)
            (mRootView as LinearLayout).addView(mRender?.renderView)

            // The video frame is created only while the fragment is attached to an activity. It
            // starts as GONE so it takes no space until it is shown.
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                mVideoLayout = FrameLayout(fragmentActivity)
                mVideoLayout?.setLayoutParams(
                    ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                mVideoLayout?.setVisibility(View.GONE)
            }
            (mRootView as LinearLayout).addView(mVideoLayout)
        }
        return mRootView!!
    }

    override fun onDestroyView() {
        GriverH5NGLogUtils.d(TAG, "onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        GriverH5NGLogUtils.d(TAG, "onDestroy")
        // The render is released here rather than in onDestroyView because the view tree is kept
        // and reused across view recreation.
        mRender?.onDestroy()
        super.onDestroy()
    }



    override fun pop() {
        try {
            // The activity is finished when nothing was popped, when there is no activity (null is
            // not equal to true), or when popping throws.
            if (activity?.supportFragmentManager?.popBackStackImmediate() != true) {
                exitApp()
            }
        } catch (e: Exception) {
            GriverH5NGLogUtils.e(TAG, "pop", e)
            exitApp()
        }
    }

    fun performGoBack() {
        mRender?.performGoBack()
    }

    override fun setTitle(title: String?, iconUrl: String?) {
        // A null or empty icon gives a text-only title. An icon starting with "http" is downloaded
        // asynchronously, and any other value is decoded as base64 image data.
        if (TextUtils.isEmpty(iconUrl)) {
            mTitleView?.setTitle(title, null)
        } else {
            if (iconUrl!!.startsWith("http")) {
                // The download callback posts to handler so the title view is updated on that
                // handler's thread. If handler is null, the title is not set at all.
                ImageUtil.downLoadImage(iconUrl) { bitmap ->
                    handler?.post {
                        mTitleView?.setTitle(
                            title,
                            bitmap
                        )
                    }
                }
            } else {
                val bitmap: Bitmap = ImageUtil.base64ToBitmap(iconUrl)
                mTitleView?.setTitle(title, bitmap)
            }
        }
    }

    override fun onProgressChanged(newProgress: Int) {
        mProgressBar?.setProgress(newProgress)
        // For example, 40 sets the bar to 40 and shows it, while 100 or more sets the value and
        // then hides the bar.
        if (newProgress >= 100) {
            mProgressBar?.visibility = View.GONE
        } else {
            mProgressBar?.visibility = View.VISIBLE
        }
    }

    override fun showCloseButton() {
        mTitleView?.showCloseButton(true)
    }


    override fun setBarBottomLineColor(barBottomLineColor: Int?) {
        mTitleView?.setBarBottomLineColor(barBottomLineColor)
    }

    override fun setTitleBarTextColor(barTextColor: Int?, hideLoading: Boolean?) {
        // Afterwards the configured titleColor from the page context is applied, so it is the last
        // title color set on the view.
        mTitleView?.setTitleBarTextColor(barTextColor, hideLoading)
        val titleBarUISetting = mH5NGPageContext?.griverH5NGTitleBarUISetting
        if (titleBarUISetting != null) {
            mTitleView?.setTitleColor(titleBarUISetting.titleColor)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change, such as a rotation, is forwarded to the dialog class so its
        // open dialogs can adjust.
        GriverUniformDialog.onConfigurationChanged()
    }
}
