/*
 * Tracks one select as a single atomically swapped state: registering, waiting continuation,
 * chosen clause, completed or cancelled. Clauses call trySelectInternal to win. During
 * registration it only queues their objects for re-registration. Against a waiting continuation it
 * stores the winning clause and result and resumes the waiter. cancel moves to the cancelled state
 * and undoes every clause's registration.
 */
package app.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

internal open class SelectImpl<in R>(override val context: CoroutineContext) :
    CancelHandler(), SelectInstance<R>, Waiter {
    // STATE_REG | List of clause objects | waiting continuation | selected Clause | STATE_COMPLETED | STATE_CANCELLED
    @Volatile
    private var state: Any = STATE_REG

    /**
     * Searched by identity in findClause and undone in cancel. While it is null, trySelectInternal
     * keeps spinning and cancel returns early.
     */
    var clauses: List<Clause>? = null

    private var result: Any? = NO_RESULT

    override fun setResult(internalResult: Any?) { this.result = internalResult }
    private var segment: Segment<*>? = null
    private var index = -1


    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        this.segment = segment
        this.index = index
    }

    override fun trySelect(clauseObject: Any, result: Any?): Boolean =
        trySelectInternal(clauseObject, result) == TRY_SELECT_SUCCESSFUL

    override operator fun invoke(cause: Throwable?) { cancel(cause) }

    /**
     * A concurrent state change makes the compare-and-set fail, so the loop retries, and a
     * completed select is left alone. After that, each registration is undone and the clause list
     * and result are dropped.
     */
    private fun cancel(cause: Throwable?) {
        while (true) {
            val state = this.state
            if (state === STATE_COMPLETED) return
            if (STATE_UPDATER.compareAndSet(this, state, STATE_CANCELLED)) break
        }
        val clauses = this.clauses ?: return
        clauses.forEach { it.cancelRegistration() }
        result = NO_RESULT
        this.clauses = null
    }

    private fun findClause(clauseObject: Any): Clause? {
        val clauses = this.clauses ?: return null
        // The elvis applies to find. A null list yields null, but a list that lacks this object
        // throws.
        return clauses.find { it.clauseObject === clauseObject } ?: error("Clause with object $clauseObject is not found")
    }

    internal fun trySelectDetailed(clauseObject: Any, result: Any?): TrySelectDetailedResult =
        trySelectDetailedResultOf(trySelectInternal(clauseObject, result))

    private fun trySelectInternal(clauseObject: Any, internalResult: Any?): Int {
        while (true) {
            val state = this.state
            when (state) {
                STATE_COMPLETED, is SelectImpl<*>.Clause -> return TRY_SELECT_ALREADY_SELECTED
                is CancellableContinuation<*> -> {
                    // Null means clauses is not set yet, so the loop re-reads the state and tries
                    // again.
                    val clause = findClause(clauseObject) ?: continue
                    val onCancellationConstructor = clause.prepareOnCancellation(this, internalResult)
                    if (STATE_UPDATER.compareAndSet(this, state, clause)) {
                        @Suppress("UNCHECKED_CAST")
                        val continuation = state as CancellableContinuation<Unit>
                        result = internalResult
                        // If the waiter cannot be resumed, the result is cleared and CANCELLED is
                        // reported. The state stays on this clause, so later attempts get
                        // ALREADY_SELECTED.
                        return if (continuation.tryResumeSelection(onCancellationConstructor)) TRY_SELECT_SUCCESSFUL
                        else {
                            result = null
                            TRY_SELECT_CANCELLED
                        }
                    }
                }
                STATE_CANCELLED -> return TRY_SELECT_CANCELLED
                // Attempts made during registration are only queued. Attempts by a and then b turn
                // STATE_REG into [a] and then [a, b], and each returns REREGISTER.
                STATE_REG -> if (STATE_UPDATER.compareAndSet(this, state, listOf(clauseObject))) return TRY_SELECT_REREGISTER
                is List<*> -> if (STATE_UPDATER.compareAndSet(this, state, state + clauseObject)) return TRY_SELECT_REREGISTER
                else -> error("Unexpected state: $state")
            }
        }
    }

    internal inner class Clause(
        @JvmField
        val clauseObject: Any,
        private val argument: Any?,
        @JvmField
        val registrationFunction: ((SelectInstance<*>, Any?, Any?) -> ((Throwable?) -> Unit)?)?,
        @JvmField
        val handle: Any?,
        @JvmField
        val index: Int
    ) {
        fun prepareOnCancellation(select: SelectInstance<*>, internalResult: Any?): ((Throwable?) -> Unit)? {
            return registrationFunction?.invoke(select, argument, internalResult)
        }

        fun cancelRegistration() {
            // A Segment handle is told that its slot at index was cancelled, and a
            // DisposableHandle is disposed. Any other handle, null included, is ignored.
            when (handle) {
                is Segment<*> -> handle.onCancellation(index, null, context)
                is DisposableHandle -> handle.dispose()
            }
        }
    }

    companion object {
        private val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SelectImpl::class.java, Any::class.java, "state"
        )

        private const val TRY_SELECT_SUCCESSFUL = 0
        private const val TRY_SELECT_REREGISTER = 1
        private const val TRY_SELECT_CANCELLED = 2
        private const val TRY_SELECT_ALREADY_SELECTED = 3
    }
}
