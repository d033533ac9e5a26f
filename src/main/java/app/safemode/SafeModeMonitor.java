package app.safemode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.logging.ErrorLogger;
import app.prefs.PreferenceStore;
import app.recovery.SafeModeRecovery;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts app starts in a stored marker. The count is reset once an activity is paused,
 * stopped or destroyed, or after 10 seconds. From the third counted start on, a recovery runs.
 */
public class SafeModeMonitor implements Application.ActivityLifecycleCallbacks {

    public final String TAG = SafeModeMonitor.class.getSimpleName();

    // SafeMode status flags
    public static boolean armed;
    public static boolean recovered;

    public static int crashCount;

    public static String pendingReason;

    public Application application;

    public PreferenceStore markerStore;

    public Timer timer;

    public ErrorLogger logger;

    public SafeModeRecovery recovery;

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile SafeModeMonitor instance;

    public static SafeModeMonitor getInstance() {
        if (instance == null) {
            synchronized (SafeModeMonitor.class) {
                if (instance == null) {
                    instance = new SafeModeMonitor();
                }
            }
        }
        return instance;
    }

    public void init(Application application, ErrorLogger logger){
        this.application = application;
        recovery = new SafeModeRecovery(application);
        markerStore  = new PreferenceStore(application);
        this.logger = logger;

        try {

            // An empty marker means no earlier start was counted. Any exception while reading or
            // parsing the marker returns before checkSafeMode, so this start is not counted and no
            // timer or callbacks are set up.
            if( markerStore.readPreference(application, "safemode_marker").equals("")) {
                crashCount = 0;
            } else {
                crashCount = Integer.parseInt(markerStore.readPreference(application, "safemode_marker"));
            }
        }catch (Exception exception){
            return;
        }

        //Check if we need go to safemode
        checkSafeMode();

    }

    /**
     * This method will
     * 1. log the pending reason, if any
     * 2. put the status marker to 0
     * 3. cancel the timer and unregister the callback
     *
     */
    public final void disableSafeMode(){
        // This is called from the Timer thread and from the main thread, and the lock keeps both
        // from resetting at once.
        synchronized(this) {
            if (recovered) { // This is safe, because below codes will be executed only once.
                return;
            }
            if (!TextUtils.isEmpty(pendingReason)) {
                logger.onlog(pendingReason);
            }
            // recovered is static, so once it is set every later call in this process returns at
            // once.
            recovered = true;
            // reset crash counter
            crashCount = 0;
            // Storing 0 makes the next start count from 1 again.
            markerStore.writePreference(application, "safemode_marker", String.valueOf(crashCount));
            if (null != timer) {
                timer.cancel();
            }
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }


    /**
     * Enters safe mode unless it was already entered.
     */
    public final void checkSafeMode() {
        synchronized (this) {
            if (armed) {
                return; // We already went into safemode.
            }
            armed = false;
        }
        enterSafeMode();
    }

    /**
     * Unless the crash count is already above 4, counts this start as a failed boot.
     * If the crash count is then above 2, the recovery runs.
     */
    public final void enterSafeMode() {

        //Enter SafeMode, considering it is a failed boot
        if (crashCount > 4) {
            // Above 4 the start is neither counted nor watched. No timer or callbacks are set
            // here, so nothing in this path resets the stored count.
            return;
        }
        crashCount++;
        Log.d(TAG, "This time marker is  " + crashCount + "!");
        // The count is stored before the recovery and before the timer, so a crash within the next
        // 10 seconds leaves it raised for the next start. For example, a stored 2 becomes 3 and
        // the recovery runs.
        markerStore.writePreference(application, "safemode_marker", String.valueOf(crashCount));

        if (crashCount > 2) {
            recovery.recover();
            //Set reason, it is logged once the monitor is disabled
            pendingReason = "triggerSafeModeRecover";
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                onSafeModeTimeout(SafeModeMonitor.this);
            }
        };
        // 10 * 1000 ms is 10 seconds.
        timer.schedule(task, 10*1000);
        // The first pause, stop or destroy of any activity after this resets the count sooner than
        // the timer would.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Called by the timer 10 seconds after the start was counted.
     */
    public static void onSafeModeTimeout(SafeModeMonitor monitor){
        // This runs on the Timer's own thread, not the main thread.
        monitor.disableSafeMode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        //Do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {

        //Do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        disableSafeMode();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        disableSafeMode();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        disableSafeMode();
    }
}
