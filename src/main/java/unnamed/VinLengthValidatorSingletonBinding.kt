/*
 * Creates a VinLengthValidator with its no-argument constructor and ignores the binding context
 * that is passed in.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI

public object VinLengthValidatorSingletonBinding : Function1<NoArgBindingDI<*>, VinLengthValidator> {
  override fun invoke(singleton: NoArgBindingDI<*>): VinLengthValidator = VinLengthValidator()
}
