/*
 * Base class for fragments shown inside the navigation activity. Its handler, record and container
 * context all come from the hosting activity when that activity implements
 * GriverH5NatvigationActivityHelper, and they are null otherwise. pushWindow swaps a new
 * GriverH5Fragment into griver_h5ng_container, with optional slide animations and an optional back
 * stack entry.
 */
package com.alipay.iapminiprogram.griverh5ng.activity.fragment

import android.os.Handler
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NatvigationActivityHelper
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord

open class BaseFragment : Fragment() {

    var mRootView: View? = null

    val handler: Handler?
        get() {
            val helper: GriverH5NatvigationActivityHelper? = h5NatvigationActivityHelper
            return if (helper != null) {
                helper.handler
            } else null
        }
    val record: WebViewHttpRecord?
        get() {
            val helper: GriverH5NatvigationActivityHelper? = h5NatvigationActivityHelper
            return if (helper != null) {
                helper.record
            } else null
        }

    val h5NatvigationActivityHelper: GriverH5NatvigationActivityHelper?
        get() {
            // Null when the fragment is detached or its host does not implement the interface;
            // handler, record and containerContext then return null as well.
            return if ((activity != null) && (activity is GriverH5NatvigationActivityHelper)) activity as GriverH5NatvigationActivityHelper else null
        }

    val containerContext: GriverH5NGWebContainerContext?
        get() {
            val helper: GriverH5NatvigationActivityHelper? = h5NatvigationActivityHelper
            return if (helper != null) {
                helper.h5NGWebContainerContext
            } else null
        }

    fun pushWindow(url: String?, params: Map<String, Any>?, h5NGTitleBarUISetting: GriverH5NGTitleBarUISetting?, addToBackStack: Boolean, animations:  Boolean=true) {
        val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit; the last two play when a
        // back stack entry is popped.
        if (animations) transaction?.setCustomAnimations(R.anim.griver_h5ng_slide_in_right, R.anim.griver_h5ng_slide_out_left, R.anim.griver_h5ng_slide_in_left, R.anim.griver_h5ng_slide_out_right)
        // Replace removes whatever fragment the container currently holds before adding the new
        // one.
        transaction?.replace(R.id.griver_h5ng_container, GriverH5Fragment.createH5Fragment(url, params, h5NGTitleBarUISetting,this.activity!!));
        // With a back stack entry, back navigation restores the replaced fragment; without one,
        // that fragment is gone for good.
        if (addToBackStack) transaction?.addToBackStack(null);
        transaction?.commit();
    }

}
