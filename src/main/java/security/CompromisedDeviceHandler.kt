package security

import android.app.Activity
import app.util.AppConfig
import com.dorvoria.mobilewallet.activities.SecurityRiskActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Called by SecureApplication's check loop, off the main thread, with the resumed activity when a
 * check fails: sends the user to SecurityRiskActivity, whose every way out closes the app.
 */
object CompromisedDeviceHandler {

    /** The loop calls again each round while the device stays compromised; one start at a time. */
    private val pending = AtomicBoolean(false)

    @JvmStatic
    fun handle(activity: Activity) {
        if (activity is SecurityRiskActivity || !pending.compareAndSet(false, true)) return
        activity.runOnUiThread {
            pending.set(false)
            SecurityRiskActivity.start(activity, AppConfig.getInstance().dateFormat)
        }
    }
}
