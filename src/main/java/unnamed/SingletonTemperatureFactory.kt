package unnamed

/**
 * Ignores its scope argument; each call builds a new SpeedDiffValidator.
 */
object SingletonTemperatureFactory : (NoArgBindingScope<Any>) -> SpeedDiffValidator {
    override fun invoke(singleton: NoArgBindingScope<Any>): SpeedDiffValidator = SpeedDiffValidator()
}
