/*
 * Builds the list of camera quirks to apply from QuirkSettings. For each of six quirk types,
 * settings.shouldEnable receives the class and the result of that quirk's own static method, and a
 * new instance is added only when it returns true. The list follows the order of the checks, holds
 * each type at most once, and is empty when none is enabled; DeviceQuirks wraps it in a
 * QuirksManager.
 */
package app.quirks;

import app.camera.Quirk;
import app.camera.QuirkSettings;

import androidx.camera.core.internal.compat.quirk.CaptureFailedRetryQuirk;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.util.ArrayList;
import java.util.List;

public class QuirkList {

    public static List<Quirk> buildQuirkList(QuirkSettings settings) {
        // Each call builds a new list, so repeated settings events never share or add to earlier
        // entries.
        List<Quirk> list = new ArrayList<>();

        if (settings.shouldEnable(ImageCaptureRotationOptionQuirk.class, 
                    ImageCaptureRotationOptionQuirk.h())) {
            list.add(new ImageCaptureRotationOptionQuirk());
        }

        if (settings.shouldEnable(SurfaceOrderQuirk.class, 
                    SurfaceOrderQuirk.c())) {
            list.add(new SurfaceOrderQuirk());
        }

        if (settings.shouldEnable(CaptureFailedRetryQuirk.class, 
                    CaptureFailedRetryQuirk.d())) {
            list.add(new CaptureFailedRetryQuirk());
        }

        if (settings.shouldEnable(LowMemoryQuirk.class, 
                    LowMemoryQuirk.c())) {
            list.add(new LowMemoryQuirk());
        }

        if (settings.shouldEnable(LargeJpegImageQuirk.class, 
                    LargeJpegImageQuirk.f())) {
            list.add(new LargeJpegImageQuirk());
        }

        if (settings.shouldEnable(IncorrectJpegMetadataQuirk.class, 
                    IncorrectJpegMetadataQuirk.g())) {
            list.add(new IncorrectJpegMetadataQuirk());
        }

        return list;
    }
}
