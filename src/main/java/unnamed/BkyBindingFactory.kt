package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.generic

object BkyBindingFactory : (eov<*>) -> TokenStoreFacadeImpl {
    override fun invoke(`$this$singleton`: eov<*>): TokenStoreFacadeImpl {
        // Every dependency is looked up through the receiver's direct container view.
        val logger: Logger = (`$this$singleton` as eoe).a().a(generic<Logger>(), null)
        val optionalFactory: OptionalFactory =
            (`$this$singleton`).a().a(generic<OptionalFactory>(), null)
        // Requested by the TokenStore type, not TokenStoreImpl, so a binding for that exact type
        // must exist.
        val tokenStore: TokenStore = (`$this$singleton`).a().a(generic<TokenStore>(), null)
        return TokenStoreFacadeImpl(
            logger,
            optionalFactory,
            tokenStore,
        )
    }
}
