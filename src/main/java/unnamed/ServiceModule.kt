/*
 * Registers AuthErrorClassifier as the singleton HwAuthFlow in Kodein, with all eight constructor
 * arguments resolved from the container by type.
 */
package unnamed

import org.kodein.di.DI.Builder as BindingBuilder
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

fun register(builderDelegate: BindingBuilder) {
    with(builderDelegate) {
        bind<HwAuthFlow>() with singleton { AuthErrorClassifier(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()) }
    }
}
