/*
 * Registers a listener for process-wide lifecycle events. dispatchOnMain posts the registration to
 * the main looper, because ProcessLifecycleOwner observers must be added on the main thread. Each
 * later event, such as ON_START or ON_STOP, is passed to the listener, and every call adds another
 * observer.
 */
package com.iap.android.container.resource.config

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

object MainThreadDispatcher {
    fun dispatchOnMain(listener: (Lifecycle.Event) -> Unit) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(Runnable { observeLifecycle(listener) })
    }

    private fun observeLifecycle(listener: (Lifecycle.Event) -> Unit) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event -> onLifecycleEvent(listener, source, event) })
    }

    private fun onLifecycleEvent(listener: (Lifecycle.Event) -> Unit, source: LifecycleOwner, event: Lifecycle.Event) {
        listener.invoke(event)
    }
}
