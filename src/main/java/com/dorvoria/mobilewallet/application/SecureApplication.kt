/*
 * Runs a repeating device check for the whole app process and hands the currently resumed activity
 * to a handler whenever any check reports true. onCreate registers this object for its own
 * activity lifecycle callbacks and then starts the loop. The resume and pause callbacks keep
 * currentActivity pointing at the foreground activity, and the loop reads it from a background
 * dispatcher. Five of the checks are native functions from the library loaded in the companion's
 * initializer, which runs before any of them is called.
 */
package com.dorvoria.mobilewallet.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.DeviceIntegrityChecker
import app.util.RootDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import security.CompromisedDeviceHandler

abstract class SecureApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * With a SupervisorJob, a loop that ends with an exception does not cancel the scope, so
     * refreshList can still launch a new one on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var refreshJob: Job? = null
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        refreshList()
    }

    fun refreshList() {
        // Cancelling the previous loop first keeps a single loop running, however often
        // refreshList is called.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            // Re-check every 15 seconds
            while (true) {
                // The || chain stops at the first check that returns true, so later checks, the
                // root check among them, run only when every earlier one returned false.
                if (DeviceIntegrityChecker.isCompromised() ||
                    aFLARMRD() ||
                    hCTBP() ||
                    hFT() ||
                    hFADS() ||
                    RootDetector.isDeviceRooted(applicationContext) ||
                    hILPF()
                ) {
                    // Only a resumed activity is passed on; while none is resumed, a failed pass
                    // handles nothing and the loop checks again after the wait. A loop cancelled
                    // during its checks hands nothing on: the loop that replaced it does.
                    if (isActive) currentActivity?.let { CompromisedDeviceHandler.handle(it) }
                }
                // The delay is where a cancelled loop stops, because delay throws once its job is
                // cancelled.
                delay(15_000)
            }
        }
    }

    private external fun aFLARMRD(): Boolean

    private external fun hFT(): Boolean

    private external fun hFADS(): Boolean

    private external fun hCTBP(): Boolean

    private external fun hILPF(): Boolean

    override fun onActivityPaused(activity: Activity) {
        // The equality test leaves a different activity that has since resumed in place, so only
        // the stored activity's own pause clears it.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * The companion initializer runs when SecureApplication is first loaded, so the native
         * library is in place before onCreate starts the loop.
         */
        init {
            System.loadLibrary("main")
        }
    }
}
