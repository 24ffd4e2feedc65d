package app.ads

/**
 * Wraps the repository call in a suspend entry point.
 */
class SuspendInvoker(private val source: Repository) {
    suspend fun invoke() {
        source.execute()
    }
}
