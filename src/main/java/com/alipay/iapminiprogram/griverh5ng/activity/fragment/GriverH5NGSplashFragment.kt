/*
 * Shows a splash screen while it resolves the mini program app model for the current container
 * app, then opens the app's embedded URL in a web window. reload picks the source: debug apps are
 * always fetched over the network and not stored, while other apps are read from SQLite and
 * refetched and saved only when the cached entry is missing or expired. Lookups run on background
 * executors, and every view change or window push is posted through the inherited handler.
 */
package com.alipay.iapminiprogram.griverh5ng.activity.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.view.LoadingView
import com.alipay.miniprogram.common.MiniProgramFetch
import com.alipay.miniprogram.common.dao.MiniProgramAppInfoDao
import com.alipay.miniprogram.common.dao.MiniProgramAppSQLiteStorage
import com.alipay.miniprogram.common.model.app.MiniProgramAppModel
import com.alipay.miniprogram.common.utils.MiniProgramExecutor

class GriverH5NGSplashFragment : BaseFragment() {
    private var TAG = "GriverH5NGSplashFragment"
    private var loadingView: LoadingView? = null
    private var errorView: LinearLayout? = null
    private var reloadButton: Button? = null
    private var tvError: TextView? = null
    private var backButton : ImageView? = null

    private fun initView(inflater: LayoutInflater): View {
        // The root view is built and the first reload started only once, so later onCreateView
        // calls return the same view without fetching again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.griver_h5_ui_fragment_splash, null)
            loadingView = mRootView?.findViewById(R.id.view_splash_loading)
            errorView = mRootView?.findViewById(R.id.view_splash_error)
            backButton = mRootView?.findViewById(R.id.tv_back_button)
            backButton?.setOnClickListener {
                activity?.finish()
            }
            reloadButton = mRootView?.findViewById(R.id.btn_reload)
            reloadButton?.setOnClickListener { reload() }
            tvError = mRootView?.findViewById(R.id.tv_error)
            // The loading view stays hidden until showLoading runs, so a fresh cache hit opens the
            // app with no spinner.
            loadingView?.visibility = View.INVISIBLE
            reload()
        }
        return mRootView!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initView(inflater)
    }

    override fun onDestroy() {
        // Stops the loading animation so it does not keep running after the fragment is destroyed.
        loadingView?.stop()
        super.onDestroy()
    }

    fun reload() {
        val containerContext = containerContext
        // Debug apps skip the cache, are requested by requestAppId and are not saved (save =
        // false), so each reload fetches again.
        if (containerContext != null && containerContext.containerApp != null
                && containerContext.containerApp!!.isDebug) {
            requestMiniAppModel(containerContext.containerApp?.requestAppId, false)
        } else {
            // The SQLite lookup runs on the IO executor to keep disk access off the calling
            // thread.
            MiniProgramExecutor.getExecutor(MiniProgramExecutor.ExecutorType.IO).execute {
                val storage = MiniProgramAppSQLiteStorage(context)
                val appInfoDao = storage.selectAppInfoWithHighestVersion(containerContext?.containerApp?.appId)
                // A cached entry that has not expired is used as is, with no network request.
                if (appInfoDao != null && !appInfoDao.isExpire) {
                    startWebContainer(appInfoDao.appInfo)
                } else {
                    // An expired entry is deleted before refetching, so it cannot be selected
                    // again if the request fails.
                    if (appInfoDao != null) {
                        MiniProgramAppSQLiteStorage(context).deleteAppInfo(appInfoDao)
                    }
                    requestMiniAppModel(containerContext?.containerApp?.requestAppId, true)
                }
            }
        }
    }

    /**
     * Shows loading, then fetches on the network executor; a non-empty errorCode goes to
     * showError, otherwise the model is optionally stored and the web container is started.
     */
    private fun requestMiniAppModel(appId: String?, save: Boolean) {
        showLoading()
        // execute network request in background thread
        MiniProgramExecutor.getExecutor(MiniProgramExecutor.ExecutorType.NETWORK)
                .execute {
                    val httpResponse = MiniProgramFetch.fetchAppModel(appId)
                    if (!TextUtils.isEmpty(httpResponse.errorCode)) {
                        showError(httpResponse.errorCode)
                    } else {
                        if (save) {
                            val appInfoDao = MiniProgramAppInfoDao()
                            appInfoDao.appId = httpResponse.data.appId
                            appInfoDao.version = httpResponse.data.appVersion
                            appInfoDao.appInfo = httpResponse.data
                            // The stored refresh time is the moment of this fetch.
                            appInfoDao.lastRefreshTimestamp = System.currentTimeMillis()
                            MiniProgramAppSQLiteStorage(context).insertOrUpdateInfo(appInfoDao)
                        }
                        startWebContainer(httpResponse.data)
                    }
                }
    }

    fun showError(code: String?) {
        // Posted to the handler because it is called from background executors; if the handler is
        // null, nothing is shown.
        handler?.post(Runnable {
            try {
                record?.setErrorCode(code)
                loadingView?.stop()
                if (tvError != null) {
                    /**
                     * The error code is inserted into the localized failure message.
                     */
                    tvError?.text = String.format(getString(R.string.griver_h5_prepare_app_failed_error_code), code)
                }
                loadingView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE
            } catch (e: Exception) {
                GriverH5NGLogUtils.e(TAG, "showError", e)
            }
        })
    }

    fun showLoading() {
        handler?.post(Runnable {
            try {
                loadingView?.visibility = View.VISIBLE
                loadingView?.start()
                errorView?.visibility = View.GONE
            } catch (e: Exception) {
                GriverH5NGLogUtils.e(TAG, "showLoading", e)
            }
        })
    }

    private fun startWebContainer(appModel: MiniProgramAppModel?) {
        handler?.post {
            try {
                val containerContext = containerContext
                // Clears any error code recorded by an earlier failed attempt before opening the
                // app.
                record?.setErrorCode("")
                // The model is stored on the container app before pushWindow opens its embeddedUrl
                // with the container's custom parameters and title bar setting.
                containerContext?.containerApp?.miniProgramAppModel = appModel
                pushWindow(
                    appModel?.embeddedUrl,
                    containerContext?.customParameters,
                    containerContext?.webContainerSetting?.griverH5NGTitleBarUISetting,
                    false,
                    false
                )
            } catch (e: Exception) {
                GriverH5NGLogUtils.e(TAG, "startWebContainer", e)
            }
        }
    }

}
