/*
 * A no-argument function object whose invocation does nothing and returns Unit.
 */
package unnamed

private object NoOpMigrationStep : () -> Unit {
    override operator fun invoke() = doNothing()

    fun doNothing() {
    }
}
