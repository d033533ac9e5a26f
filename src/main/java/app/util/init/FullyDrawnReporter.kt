/*
 * Guards a one-time fully drawn report with one lock: the runnable reports only while nothing is
 * pending and no report has been made, after which queued callbacks run once and are dropped.
 */
package app.util.init

import java.util.concurrent.Executor

/**
 * Helper for reporting when various initialization is fully drawn.
 */
class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit,
) {
    private val lock = Any()
    private val reportRunnable =
        Runnable {
            synchronized(lock) {
                reportScheduled = false
                if (pendingCount == 0 && !fullyDrawnReported) {
                    reportFullyDrawn.invoke()
                    // Resolves to the private method rather than the lambda, since a member
                    // function wins over a property's invoke; it marks the report done and drains
                    // the callbacks.
                    reportFullyDrawn()
                }
            }
        }

    private val pendingCallbacks = ArrayList<() -> Unit>()

    private var pendingCount = 0
    private var reportScheduled = false
    private var fullyDrawnReported = false

    /**
     * Marks the report as done and runs all pending callbacks once.
     */
    private fun reportFullyDrawn() {
        synchronized(lock) {
            fullyDrawnReported = true
            pendingCallbacks
                .forEach {
                    it.invoke()
                }
            pendingCallbacks.clear()
        }
    }

    fun isFullyDrawnReported(): Boolean =
        synchronized(lock) {
            fullyDrawnReported
        }
}
