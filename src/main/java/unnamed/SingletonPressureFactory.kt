package unnamed

/**
 * Ignores its scope argument; each call builds a new RangeValidator.
 */
object SingletonPressureFactory : (NoArgBindingScope<Any>) -> RangeValidator {
    override fun invoke(singleton: NoArgBindingScope<Any>): RangeValidator = RangeValidator()
}
