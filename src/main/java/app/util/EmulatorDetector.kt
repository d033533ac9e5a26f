package app.util

import android.os.Build
import android.os.Environment
import java.io.File
import q6.u_2
import q6.v_2

object EmulatorDetector {

    @JvmStatic
    fun isEmulatorBuild(): Boolean = u_2.F(Build.FINGERPRINT, "generic", true) ||
        u_2.F(Build.FINGERPRINT, "unknown", true) ||
        v_2.K(Build.HARDWARE, "goldfish", true) ||
        v_2.K(Build.HARDWARE, "ranchu", true) ||
        v_2.K(Build.HARDWARE, "vbox86", true) ||
        v_2.K(Build.HARDWARE, "android_x86", true) ||
        v_2.K(Build.MODEL, "Android SDK built for x86", true) ||
        v_2.K(Build.MODEL, "droid4x", true) ||
        v_2.K(Build.MODEL, "Emulator", true) ||
        v_2.K(Build.MODEL, "google_sdk", true) ||
        v_2.M(Build.PRODUCT, "simulator", false, 2, null) ||
        v_2.K(Build.PRODUCT, "emulator", true) ||
        v_2.K(Build.PRODUCT, "google_sdk", true) ||
        v_2.K(Build.PRODUCT, "sdk", true) ||
        v_2.K(Build.PRODUCT, "sdk_google", true) ||
        v_2.K(Build.PRODUCT, "sdk_x86", true) ||
        v_2.K(Build.PRODUCT, "simulator", true) ||
        v_2.K(Build.PRODUCT, "vbox86", true) ||
        isGenericBrand() ||
        hasEmulatorFiles() ||
        isNoxEmulator() ||
        isGenymotion()

    @JvmStatic
    fun isGenericBrand(): Boolean {
        return u_2.F(Build.BRAND, "generic", true) &&
            u_2.F(Build.DEVICE, "generic", true)
    }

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
    fun isGenymotion(): Boolean = v_2.K(
        Build.MANUFACTURER,
        "Genymobile",
        true,
    ) || v_2.K(Build.MANUFACTURER, "Genymotion", true) ||
        v_2.K(Build.USER, "genymotion", true)

    @JvmStatic
    fun isNoxEmulator(): Boolean = v_2.K(
        Build.BOARD,
        "nox",
        true,
    ) || v_2.K(Build.BOOTLOADER, "nox", true) ||
        v_2.K(Build.HARDWARE, "nox", true) ||
        v_2.K(Build.PRODUCT, "nox", true) ||
        v_2.K(Build.SERIAL, "nox", true) ||
        hasNoxFiles()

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
