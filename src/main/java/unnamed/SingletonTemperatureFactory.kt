/*
 * Creates a new SpeedDiffValidator with no dependencies, ignoring the given binding context.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI

object SingletonTemperatureFactory : (NoArgBindingDI<Any>) -> SpeedDiffValidator {
    override fun invoke(singleton: NoArgBindingDI<Any>): SpeedDiffValidator = SpeedDiffValidator()
}
