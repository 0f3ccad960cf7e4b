/*
 * Builds a TokenStoreFacadeImpl for a no-argument singleton binding from a Logger, an
 * OptionalFactory and a TokenStore, each resolved untagged from the receiver's container.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import org.kodein.di.bindings.NoArgBindingDI as eov

object BkyBindingFactory : (eov<*>) -> TokenStoreFacadeImpl {
    override fun invoke(`$this$singleton`: eov<*>): TokenStoreFacadeImpl {
        // Every dependency is looked up through the receiver's direct container view.
        val logger: Logger = (`$this$singleton` as DirectDIAware).directDI.Instance(generic<Logger>(), null)
        val optionalFactory: OptionalFactory =
            (`$this$singleton`).directDI.Instance(generic<OptionalFactory>(), null)
        // The null tag asks for the untagged binding of each type; if one is missing the lookup
        // fails and no instance is built.
        val tokenStore: TokenStore = (`$this$singleton`).directDI.Instance(generic<TokenStore>(), null)
        return TokenStoreFacadeImpl(
            logger,
            optionalFactory,
            tokenStore,
        )
    }
}
