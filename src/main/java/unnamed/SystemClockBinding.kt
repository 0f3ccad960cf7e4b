package unnamed

internal object SystemClockBinding : (BindingScope<*>) -> SystemClock {
    /**
     * Builds a new SystemClock on each call and resolves nothing.
     */
    override fun invoke(p1: BindingScope<*>): SystemClock = SystemClock()
}
