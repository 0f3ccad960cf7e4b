/*
 * Creates a new RangeValidator, ignoring the binding context it receives.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI

object SingletonPressureFactory : (NoArgBindingDI<Any>) -> RangeValidator {
    override fun invoke(singleton: NoArgBindingDI<Any>): RangeValidator = RangeValidator()
}
