/*
 * Judges whether the app runs on an emulator from Build properties and from marker paths under
 * external storage. isEmulatorBuild is the entry point: it ORs mostly case-insensitive substring
 * and prefix tests with the narrower checks below and stops at the first match. The path checks
 * reach anyPathExists through hasEmulatorFiles and isNoxEmulator.
 */
package app.util

import android.os.Build
import android.os.Environment
import java.io.File

object EmulatorDetector {

    /**
     * Because || short-circuits, the file-system checks at the end run only when none of the Build
     * string tests matched.
     */
    @JvmStatic
    fun isEmulatorBuild(): Boolean = Build.FINGERPRINT.startsWith("generic", true) ||
        Build.FINGERPRINT.startsWith("unknown", true) ||
        Build.HARDWARE.contains("goldfish", true) ||
        Build.HARDWARE.contains("ranchu", true) ||
        Build.HARDWARE.contains("vbox86", true) ||
        Build.HARDWARE.contains("android_x86", true) ||
        Build.MODEL.contains("Android SDK built for x86", true) ||
        Build.MODEL.contains("droid4x", true) ||
        Build.MODEL.contains("Emulator", true) ||
        Build.MODEL.contains("google_sdk", true) ||
        Build.PRODUCT.contains("simulator") ||
        Build.PRODUCT.contains("emulator", true) ||
        Build.PRODUCT.contains("google_sdk", true) ||
        Build.PRODUCT.contains("sdk", true) ||
        Build.PRODUCT.contains("sdk_google", true) ||
        Build.PRODUCT.contains("sdk_x86", true) ||
        Build.PRODUCT.contains("simulator", true) ||
        Build.PRODUCT.contains("vbox86", true) ||
        isGenericBrand() ||
        hasEmulatorFiles() ||
        isNoxEmulator() ||
        isGenymotion()

    /**
     * BRAND and DEVICE must both start with generic; one alone is not enough.
     */
    @JvmStatic
    fun isGenericBrand(): Boolean {
        return Build.BRAND.startsWith("generic", true) &&
            Build.DEVICE.startsWith("generic", true)
    }

    /**
     * Checks only the paths in hasBlueStacksFiles; the paths in hasNoxFiles are reached through
     * isNoxEmulator.
     */
    @JvmStatic
    fun hasEmulatorFiles(): Boolean {
        return hasBlueStacksFiles()
    }

    @JvmStatic
    fun hasBlueStacksFiles(): Boolean {
        return anyPathExists(
            arrayOf(
                File.separator + "windows" + File.separator + "BstSharedFolder",
                File.separator + "Android" + File.separator + "data" + File.separator + "com.bluestacks.home",
                File.separator + "Android" + File.separator + "data" + File.separator + "com.bluestacks.gamepophome",
                File.separator + "Android" + File.separator + "data" + File.separator + "com.bluestacks.settings"
            )
        )
    }

    @JvmStatic
    fun hasNoxFiles(): Boolean {
        return anyPathExists(
            arrayOf(
                File.separator + "BigNoxGameHD",
                File.separator + "Android" + File.separator + "data" + File.separator + "com.vphone.launcher"
            )
        )
    }

    @JvmStatic
    fun isGenymotion(): Boolean = Build.MANUFACTURER.contains("Genymobile", true) || Build.MANUFACTURER.contains("Genymotion", true) ||
        Build.USER.contains("genymotion", true)

    /**
     * Nox counts as found in any case in any of these Build fields, or through any path in
     * hasNoxFiles.
     */
    @JvmStatic
    fun isNoxEmulator(): Boolean = Build.BOARD.contains("nox", true) || Build.BOOTLOADER.contains("nox", true) ||
        Build.HARDWARE.contains("nox", true) ||
        Build.PRODUCT.contains("nox", true) ||
        Build.SERIAL.contains("nox", true) ||
        hasNoxFiles()

    /**
     * Each name is appended to the storage root as plain text, so it must begin with a separator:
     * for root R, /BigNoxGameHD becomes R/BigNoxGameHD. The method returns at the first path that
     * exists, and an empty array gives false.
     */
    fun anyPathExists(pathNames: Array<String>): Boolean {
        val root = Environment.getExternalStorageDirectory().toString()
        for (pathName in pathNames) {
            val path = File(root + pathName)
            if (path.exists()) {
                return true
            }
        }
        return false
    }
}
