package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object RootDetector {

    fun listInstalledApplications(context: Context): List<ApplicationInfo> {
        val packageManager: PackageManager = context.packageManager
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    }

    @JvmStatic
    fun hasXposedMetadata(context: Context): Boolean {
        // This is true when at least one app declaring the key gives a non-null version, as an int
        // or a string. It is false when no app declares it.
        var isRooted = !listInstalledApplications(context)
            .filter { it.metaData != null && it.metaData.containsKey("xposedminversion") }
            .all {
                val versionNumber = it.metaData.getInt("xposedminversion", -1)
                val version = if (versionNumber == -1) {
                    it.metaData.getString("xposedminversion")
                } else {
                    versionNumber.toString()
                }
                version == null
            }
        return isRooted
    }

    @JvmStatic
    fun hasRootManagerPackage(context: Context): Boolean {
        val appConfig = AppConfig.peekInstance()
        // This is true if any installed package name appears in allowedValues, and false for an
        // empty list.
        var isRooted = !listInstalledApplications(context)
            .all {
                !appConfig.allowedValues.contains(it.packageName)
            }
        return isRooted
    }

    @JvmStatic
    fun hasHookingFramework(context: Context): Boolean {
        var isRooted = false
        try {
            // The exception is thrown only to capture the current call stack.
            throw Exception()
        } catch (e: Exception) {
            // a frame whose class the app's loader cannot resolve was injected from outside
            for (stackElement in e.stackTrace) {
                try {
                    Class.forName(stackElement.className, false, context.classLoader)
                } catch (ignored: ClassNotFoundException) {
                    isRooted = true
                    break
                }
            }
        }
        return isRooted
    }

    @JvmStatic
    fun isDeviceRooted(context: Context): Boolean {
        // The checks short-circuit at the first true, so hasSuBinary starts a process only when
        // both package checks fail.
        return hasRootManagerPackage(context) ||
                hasXposedMetadata(context) ||
                hasSuBinary() ||
                hasHookingFramework(context)
    }

    @JvmStatic
    fun hasSuBinary(): Boolean {
        var isRooted = false
        try {
            // Starting the process counts as rooted whatever it does afterwards. Any exception,
            // including a missing binary, counts as not rooted.
            Runtime.getRuntime().exec("su").destroy()
            isRooted = true
        } catch (ignored: Exception) {
            isRooted = false
        }
        return isRooted
    }
}
