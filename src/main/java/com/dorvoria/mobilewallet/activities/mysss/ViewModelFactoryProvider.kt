/*
 * Hands ViewModelLazy the activity's default ViewModel factory, read each time the function is
 * invoked rather than captured at construction.
 */
package com.dorvoria.mobilewallet.activities.mysss

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
