package app.services.ui

import app.navigation.d_2
import kotlin.jvm.internal.FunctionAdapter

/**
 * Two wrappers are equal when they wrap the same function object, and the hash follows that
 * function, so a new wrapper around the same function matches an old one in sets and maps.
 */
class FunctionWrapper(private val function: Function0<*>) : d_2.b_2, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return other is d_2.b_2 &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
