/*
 * Provider that ignores its binding context and returns a new SystemClock on every call.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI

internal object SystemClockBinding : (NoArgBindingDI<*>) -> SystemClock {
    override fun invoke(p1: NoArgBindingDI<*>): SystemClock = SystemClock()
}
