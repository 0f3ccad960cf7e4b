/*
 * Registers LocaleManager as the singleton LocaleSource in Kodein. The context comes from the
 * parameters, and the other three dependencies are resolved by type.
 */
package unnamed

import org.kodein.di.DI.Builder as BindingBuilder
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

fun register(parameters: AppParameters, builderDelegate: BindingBuilder) {
    // A ClassCastException is thrown if parameters is not a ContextParameters.
    val context = (parameters as ContextParameters).context
    with(builderDelegate) {
        bind<LocaleSource>() with singleton {
            LocaleManager(
                    context,
                    instance(),
                    instance(),
                    instance())
        }
    }
}
