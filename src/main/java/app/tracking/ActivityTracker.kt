package app.tracking

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the screens on which SecureActivity found the device compromised or tampered. */
object ActivityTracker {

    private val activities = mutableListOf<WeakReference<Activity>>()

    @JvmStatic
    fun register(activity: Activity) {
        activities.add(WeakReference(activity))
    }
}
