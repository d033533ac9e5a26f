// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.android.container.resource.manifest.model

/** The moments at which a manifest preload may fire; value is the key in fireMomentConfig. */
enum class BuildInFireMoment(val value: String) {
    AppInActive("appInActive"),
    AppInBackground("appInBackground")
}
