/*
 * Function object that always returns false, for Boolean supplier callbacks.
 */
package com.dorvoria.mobilewallet.activities.mysss

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
