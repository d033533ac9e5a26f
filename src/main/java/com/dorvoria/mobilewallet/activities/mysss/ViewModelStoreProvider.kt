/*
 * Supplies the activity's ViewModelStore when invoked, so a lazy ViewModel delegate can be
 * declared before the store is read.
 */
package com.dorvoria.mobilewallet.activities.mysss

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
