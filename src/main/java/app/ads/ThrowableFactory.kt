package app.ads

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda

/**
 * Builds a replacement throwable that carries the given one as its cause, using whichever
 * constructor shape caseIndex selects; returns null when construction fails.
 */
class ThrowableFactory(
    private val constructor: Constructor<*>,
    private val caseIndex: Int
) : Lambda(1), Function1<Throwable, Throwable?> {

    /**
     * Each case ends the same way: a FailureResult from wrapFailure means the constructor threw,
     * so null is returned instead of propagating.
     */
    override fun invoke(e: Throwable): Throwable? {
        val o: Any?
        when (caseIndex) {
            // Case 1 passes the original throwable as the only constructor argument.
            1 -> {
                o = try {
                    val throwable = constructor.newInstance(e) as Throwable
                    throwable
                } catch (t: Throwable) {
                    FailureChecks.wrapFailure(t)
                }
                return if (o is FailureResult) null else o as Throwable?
            }
            // Case 0 uses a (message, cause) constructor, so the message is copied.
            0 -> {
                o = try {
                    val throwable = constructor.newInstance(e.message, e) as Throwable
                    throwable
                } catch (t: Throwable) {
                    FailureChecks.wrapFailure(t)
                }
                return if (o is FailureResult) null else o as Throwable?
            }
            // Case 2 has a message-only constructor, so the cause must be attached afterwards.
            2 -> {
                o = try {
                    val throwable = constructor.newInstance(e.message) as Throwable
                    throwable.initCause(e)
                    throwable
                } catch (t: Throwable) {
                    FailureChecks.wrapFailure(t)
                }
                return if (o is FailureResult) null else o as Throwable?
            }
            else -> {
                o = try {
                    // No-argument constructor; the cause is attached afterwards.
                    val throwable = constructor.newInstance() as Throwable
                    throwable.initCause(e)
                    throwable
                } catch (t: Throwable) {
                    FailureChecks.wrapFailure(t)
                }
                return if (o is FailureResult) null else o as Throwable?
            }
        }
    }
}
