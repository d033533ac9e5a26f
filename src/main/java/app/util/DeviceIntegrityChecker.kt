package app.util

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object DeviceIntegrityChecker {
    /**
     * Checks whether any of the configured suspicious file paths exists.
     *
     * @return True if suspicious files are found, false otherwise.
     */
    @JvmStatic
    fun hasSuspiciousFiles(): Boolean {
        // Returns false for an empty path list and stops at the first path that exists.
        return AppConfig.peekInstance().supportedTypes.any { path ->
            File(path).exists()
        }
    }

    /**
     * Checks for active network connections on Frida's default ports.
     *
     * @return True if Frida-specific ports are active, false otherwise.
     */
    @JvmStatic
    fun hasFridaPort(): Boolean {
        try {
            // Needs a netstat binary on the device. If exec or reading fails, the exception is
            // logged and the check reports false.
            val process = Runtime.getRuntime().exec("netstat -an")
            val reader = BufferedReader(InputStreamReader(process.inputStream))

            var line: String?
            try {
                while (reader.readLine().also { line = it } != null) {
                    // This is a plain substring test anywhere in the line, so any column holding these
                    // digits counts.
                    if (line?.contains("27042",false) == true || line?.contains("27043",false) == true) {
                        return true
                    }
                }
            } finally {
                process.destroy()
                reader.close()
            }
        } catch (e: Exception) {
            DebugLog.logKeyValue("Error: ", e.toString())
        }

        return false
    }

    /**
     * Determines if the device is compromised based on the presence of suspicious files
     * or active Frida-specific network ports.
     *
     * @return True if the device is likely compromised, false otherwise.
     */
    @JvmStatic
    fun isCompromised(): Boolean {
        // Short-circuits, so the netstat process only starts when no suspicious file is found.
        return hasSuspiciousFiles() || hasFridaPort()
    }
}
