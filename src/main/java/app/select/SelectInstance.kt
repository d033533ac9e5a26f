/*
 * Lets a clause try to win a select and store its result.
 */
package app.select

import kotlin.coroutines.CoroutineContext

interface SelectInstance<in R> {
    val context: CoroutineContext
    fun trySelect(clauseObject: Any, result: Any?): Boolean
    fun setResult(internalResult: Any?)
}
