/*
 * Hosts one H5 web container screen. onCreate looks up a container context in
 * H5WebContainerContextManager by the intent's "KEY" extra, points that context back at this
 * activity, shows the first fragment chosen by app type, and starts a WebViewHttpRecord and the
 * open event. onDestroy undoes the same steps in turn: close event, record teardown, removal of
 * the context under the same key, and clearing of pending handler messages and permission
 * callbacks. Fragments reach the context, record, handler and foreground state through the
 * GriverH5NatvigationActivityHelper interface. Permission callbacks are stored by request code and
 * each runs once when its result arrives.
 */
package com.alipay.iapminiprogram.griverh5ng.activity



import android.app.Activity
import android.graphics.Color
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import android.util.SparseArray

import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NatvigationActivityHelper
import com.alipay.iapminiprogram.griverh5ng.activity.fragment.GriverH5Fragment
import com.alipay.iapminiprogram.griverh5ng.activity.fragment.GriverH5NGSplashFragment
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerAppType
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.event.GriverH5EventUtils
import com.alipay.iapminiprogram.griverh5ng.render.H5WebContainerContextManager
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils

import java.lang.ref.WeakReference

class GriverH5NavigationActivity : FragmentActivity(), GriverH5NatvigationActivityHelper {

    /**
     * Set to true in onResume and false in onPause, and read through foreground.
     */
    private var isForeground = false

    /**
     * Stays null when the KEY extra is missing or the manager has no context for it; in that case
     * no fragment is added and no record is created.
     */
    private var mH5NGWebContainerContext: GriverH5NGWebContainerContext? = null

    /**
     * Created in onCreate only when a container context was found.
     */
    private var mRecord: WebViewHttpRecord? = null

    /**
     * Keyed by permission request code; registering the same code again replaces the earlier
     * callback.
     */
    private val callbackArray = SparseArray<PermissionUtils.IPermissionRequestCallback>()

    /**
     * Exposed to fragments through handler; onDestroy drops all of its pending messages.
     */
    private val mHandler = ActivityHandler(this)

    // Topmost fragment of the support fragment manager, or null
    override val currentFragment: Fragment?
        get() = try {
            // The last entry in the manager's list is the most recently added fragment; an empty
            // list gives null, and any exception is logged and also gives null.
            supportFragmentManager.fragments.lastOrNull()
        } catch (e: Exception) {
            GriverH5NGLogUtils.e(TAG, "getCurrentFragment", e)
            null
        }

    private fun setSystemBarTheme(isDark: Boolean) {
        // Reads the current flags so that only one bit changes: isDark ORs 0x00002000 in, false
        // masks it out, and all other bits are kept.
        var systemUiVisibility = window.decorView.systemUiVisibility
        systemUiVisibility = if (isDark) {
            systemUiVisibility or 0x00002000
        } else {
            systemUiVisibility and 0x00002000.inv()
        }
        window.decorView.systemUiVisibility = systemUiVisibility
    }

    private fun setTranslucentStatusBarLight() {
        try {
            val window = window
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // This assignment replaces every earlier visibility flag, so setSystemBarTheme must
            // run after it or its bit would be lost.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the status bar
            // colour set on the next line.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            setSystemBarTheme(true)
        } catch (e: Exception) {
            // A styling failure is only logged, so onCreate still completes.
            GriverH5NGLogUtils.e(
                TAG,
                Log.getStackTraceString(e)
            )
        }
    }

    override val h5NGWebContainerContext: GriverH5NGWebContainerContext?
        get() = mH5NGWebContainerContext

    override val record: WebViewHttpRecord?
        get() = mRecord

    override fun addRequestPermissionCallBack(code: Int, permRequestCallback: PermissionUtils.IPermissionRequestCallback) {
        callbackArray.put(code, permRequestCallback)
    }

    override val foreground: Boolean
        get() = isForeground

    override fun finish() {
        // Called after super.finish so that these animations replace the default exit transition.
        super.finish()
        overridePendingTransition(R.anim.griver_h5_ng_app_close_enter_left_in, R.anim.griver_h5_ng_app_close_exit_right_out)
    }

    override val handler: Handler
        get() = mHandler

    override fun onBackPressed() {
        // A GriverH5Fragment on top handles back itself through performGoBack; any other fragment,
        // or none, gets the default back behaviour.
        when (currentFragment) {
            is GriverH5Fragment -> {
                (currentFragment as GriverH5Fragment).performGoBack()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GriverH5NGLogUtils.d(TAG, "onCreate")
        try {
            // A BadParcelableException while restoring state is logged and swallowed so that the
            // checks below still run.
            super.onCreate(savedInstanceState)
        } catch (e: BadParcelableException) {
            GriverH5NGLogUtils.w(TAG, "GriverH5NavigationActivity#onCreate, catch exception: $e")
        }

        // An empty bundle falls through to normal setup, the same as a first launch.
        if (savedInstanceState != null && savedInstanceState!!.size() > 0) {
            GriverH5NGLogUtils.d(TAG, "savedInstanceState is exit")
            // A restored instance is not rebuilt; the activity closes instead
            finish()
            return
        } else {
            setContentView(R.layout.griver_h5_navigation_activity)
        }

        // The same key is used again in onDestroy to remove this context from the manager.
        val key = intent.getStringExtra("KEY")
        if (key != null) {
            mH5NGWebContainerContext = H5WebContainerContextManager
                .getH5NGWebContainerContext(key)

            if (mH5NGWebContainerContext != null) {
                mH5NGWebContainerContext?.context = this
            }
        }

        if (mH5NGWebContainerContext != null) {
            // An H5Online app loads its origin URL, custom parameters and title bar setting into a
            // GriverH5Fragment; every other app type shows the splash fragment instead.
            if (mH5NGWebContainerContext!!.containerApp.appType === GriverH5NGWebContainerAppType.H5Online) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.griver_h5ng_container,
                        GriverH5Fragment.createH5Fragment(
                            mH5NGWebContainerContext?.containerApp?.originUrl,
                            mH5NGWebContainerContext?.customParameters,
                            mH5NGWebContainerContext?.webContainerSetting?.griverH5NGTitleBarUISetting,
                            this
                        )
                    )
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.griver_h5ng_container, GriverH5NGSplashFragment())
                    .commit()
            }
            // containerCreate and onContainerOpen pair with containerDestory and onContainerClose
            // in onDestroy.
            mRecord = WebViewHttpRecord(mH5NGWebContainerContext!!)
            mRecord!!.containerCreate()
            GriverH5EventUtils.onContainerOpen(mH5NGWebContainerContext!!)
        }

        // Runs whether or not a container context was found.
        setTranslucentStatusBarLight()
    }

    override fun onDestroy() {
        // Receives null when onCreate found no context.
        GriverH5EventUtils.onContainerClose(h5NGWebContainerContext)
        mRecord?.containerDestory()
        val key = intent.getStringExtra("KEY")
        if (key != null) {
            // Stops the manager from keeping the context once this activity is gone.
            H5WebContainerContextManager.remove(key)
        }
        // A null token removes every pending callback and message.
        mHandler.removeCallbacksAndMessages(null)
        callbackArray.clear()
        GriverH5NGLogUtils.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        GriverH5NGLogUtils.d(TAG, "onPause")
        isForeground = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes never registered are ignored; removing the entry after the call means each
        // registration fires at most once.
        val cb = callbackArray.get(requestCode)
        if (cb != null) {
            cb.onRequestPermissionResult(requestCode, permissions, grantResults)
            callbackArray.remove(requestCode)
        }
    }

    override fun onResume() {
        super.onResume()
        GriverH5NGLogUtils.d(TAG, "onResume")
        isForeground = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mH5NGWebContainerContext != null) {
            // Saves the origin URL under RESTORE_ORIGIN_URL, which also makes the saved bundle
            // non-empty.
            outState.putString(RESTORE_ORIGIN_URL, mH5NGWebContainerContext!!.containerApp.originUrl)
        }
        GriverH5NGLogUtils.d(TAG, "onSaveInstanceState")
    }

    class ActivityHandler(activity: Activity?) : Handler() {
        private val wr: WeakReference<Activity> = WeakReference(activity)
    }

    companion object {

        private const val TAG = "GriverH5NavigationActivity"

        private const val RESTORE_ORIGIN_URL = "RESTORE_ORIGIN_URL"
    }
}
