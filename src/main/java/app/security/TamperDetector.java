package app.security;

import android.content.Context;

import app.util.DeviceIntegrityChecker;
import app.util.RootDetector;

/**
 * Answers whether the device has been tampered with: rooted (su binary, root-manager or hooking
 * packages) or carrying instrumentation (suspicious files, a Frida port).
 */
public class TamperDetector {
    private final Context context;

    public TamperDetector(Context context) {
        this.context = context;
    }

    public boolean isCompromised() {
        return RootDetector.isDeviceRooted(context) || DeviceIntegrityChecker.isCompromised();
    }
}
