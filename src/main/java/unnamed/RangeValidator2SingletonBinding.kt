/*
 * Creates a RangeValidator2 with no dependencies, and the binding context argument goes unused.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI

public object RangeValidator2SingletonBinding : Function1<NoArgBindingDI<*>, RangeValidator2> {
  override fun invoke(singleton: NoArgBindingDI<*>): RangeValidator2 = RangeValidator2()
}
