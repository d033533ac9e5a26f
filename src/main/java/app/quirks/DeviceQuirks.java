/*
 * Holds the device's camera quirks as one shared QuirksManager, rebuilt each time the Dispatcher
 * delivers a DeviceInitEvent carrying QuirkSettings. quirks stays null until the first such event,
 * so getQuirk throws NullPointerException before then. volatile makes each new manager visible to
 * other threads.
 */
package app.quirks;

import app.logging.Logger2;

import app.camera.Dispatcher;
import app.camera.Quirk;
import app.camera.QuirkSettings;
import app.camera.QuirksManager;

import app.events.DeviceInitEvent;

import java.util.List;

public class DeviceQuirks {
    public volatile static QuirksManager quirks;

    static {
        Dispatcher.getInstance().observe(DeviceInitEvent.getDefault(), s -> init(s));
    }

    public static <T extends Quirk> T getQuirk(Class<T> cls) {
        return quirks.get(cls);
    }

    public static QuirksManager getQuirks() {
        return quirks;
    }

    public static void init(QuirkSettings settings) {
        List<Quirk> quirkList = QuirkList.buildQuirkList(settings);
        quirks = new QuirksManager(quirkList);
        Logger2.debug("DeviceQuirks", "core DeviceQuirks = " + QuirksManager.describe(quirks));
    }
}
