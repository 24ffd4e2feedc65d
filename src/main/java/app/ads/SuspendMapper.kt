/*
 * Turns either a list or a suspending block into an async stream. The list form emits each element
 * in order, and the block form runs the block against a context-checking wrapper of the caller's
 * collector. `mode` picks which form `collect` uses.
 */
package app.ads

import java.util.ArrayList
import kotlin.coroutines.coroutineContext

class SuspendMapper : AsyncStream {
    @JvmField
    val mode: Int

    @JvmField
    val source: Any?

    constructor(source: ArrayList<*>) {
        mode = 0
        this.source = source
    }

    constructor(block: suspend StreamCollector.() -> Unit) {
        mode = 1
        source = block
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: StreamCollector) {
        when (mode) {
            0 -> {
                // Emits every element of the wrapped list in order
                for (item in source as Iterable<*>) {
                    collector.emit(item)
                }
            }
            else -> {
                // Runs the block against a collector bound to the caller's context
                val checked = CheckedCollector(collector, coroutineContext)
                // The `finally` releases the wrapper's interception even when the block throws or
                // is cancelled.
                try {
                    (source as suspend StreamCollector.() -> Unit).invoke(checked)
                } finally {
                    checked.releaseIntercepted()
                }
            }
        }
    }
}
