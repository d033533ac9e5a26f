/*
 * Forwards the network-availability check to NetworkClients, as a static method for Java callers
 * too.
 */
package utils

import android.content.Context
import app.util.NetworkClients

object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkClients.isNetworkAvailable(context)
}
