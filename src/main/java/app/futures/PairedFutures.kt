/*
 * Exposes two value-less ListenableFutures, firstFuture and secondFuture, as one pair.
 */
package app.futures

import com.google.common.util.concurrent.ListenableFuture

interface PairedFutures {
    val firstFuture: ListenableFuture<Void>
    val secondFuture: ListenableFuture<Void>
}
