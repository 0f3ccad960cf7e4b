package unnamed

/**
 * Property form of [Failure.isBusy] used by the measurement filters.
 */
val Failure.isBusy: Boolean
    get() = isBusy()
