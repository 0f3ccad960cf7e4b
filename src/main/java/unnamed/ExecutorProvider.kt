package unnamed

interface ExecutorProvider {
    fun getActiveExecutor(): CommandExecutor

    /**
     * Emits when the executor choice may have changed.
     */
    val statusFlow: Observable2<Unit>
}
