/*
 * Supplies ViewModel creation extras from an optional producer, falling back to the activity's
 * defaults when the producer is missing or yields null.
 */
package com.dorvoria.mobilewallet.activities.mysss

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?,
                             private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
