/*
 * Base for handler nodes kept in a lock-free list: each reports itself active with no list of its
 * own, and disposing it unlinks it from its job.
 */
package app.ads

internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete, Function1<Throwable?, Unit> {
    /**
     * Must be assigned before dispose, toString or getParent runs, or lateinit access throws.
     */
    lateinit var job: JobSupport

    override val isActive: Boolean
        get() = true

    override val list: NodeList?
        get() = null

    override fun dispose() = job.removeNode(this)
    override fun toString() = "${this::class.java.simpleName}@${Integer.toHexString(System.identityHashCode(this))}[job@${Integer.toHexString(System.identityHashCode(job))}]"
    open fun getParent(): Job? = job

    abstract fun onCancellation(cause: Throwable?)
}
