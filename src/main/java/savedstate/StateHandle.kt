/*
 * Keeps a mutable map of keyed values and turns it into a Bundle when its saved-state provider is
 * asked to save. Writes through set also push the value into any holder registered for that key.
 * Saving first copies current holder values and provider outputs back through set, then converts
 * the whole map.
 */
package savedstate

import android.os.Bundle
import app.bundle.toBundle
import app.flow.MutableValue
import app.resources.StateRegistry.SavedStateProvider
import app.resources.disallowAllParcelables

class StateHandle(initialState: Map<String, Any?> = mapOf()) {
    private val state = initialState.toMutableMap()
    private val savedStateProviders = mutableMapOf<String, SavedStateProvider>()
    internal val mutableValues = mutableMapOf<String, MutableValue<Any?>>()
    private val mutableFlows = mutableMapOf<String, MutableValue<Any?>>()

    internal val savedStateProvider = SavedStateProvider { saveToBundle() }

    operator fun <T> set(key: String, value: T?) {
        state[key] = value

        // Only keys that already have a holder are updated, and a null value is pushed as well.
        mutableValues[key]?.value = value
        mutableFlows[key]?.value = value
    }

    // Copies the latest flow values and provider states into the state map before building the bundle.
    private fun saveToBundle(): Bundle {
        // This runs before the bundle is built, so values changed only in a holder still reach the
        // bundle.
        mutableFlows.toMap().forEach { (key, flow) -> set(key, flow.value) }

        savedStateProviders.toMap().forEach { (key, provider) ->
            set(key, provider.saveState())
        }

        val bundle = toBundle(*state.map { it.toPair() }.toTypedArray())
        bundle.disallowAllParcelables()
        return bundle
    }
}
