package unnamed

/**
 * Creator passed to `singleton` for [VersionRangeValidator].
 */
object VersionRangeValidatorBinding : LambdaBase(1), Function1<SingletonScope<*>, VersionRangeValidator> {
    override fun invoke(p1: SingletonScope<*>) =
        createVersionRangeValidator(p1)

    /**
     * The scope is never read, because the validator has no dependencies to resolve.
     */
    fun createVersionRangeValidator(scope: SingletonScope<*>): VersionRangeValidator {
        return VersionRangeValidator()
    }
}
