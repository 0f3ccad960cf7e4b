/*
 * Builds the LoginUseCase singleton from a FirebaseReferenceFactory and the app schedulers, both
 * resolved untagged from the receiver's direct container view.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import org.kodein.di.DirectDI as eod

object BmvBindingFactory : (eod) -> LoginUseCase {
    override fun invoke(`$this$bindSingleton`: eod): LoginUseCase {
        // Every dependency is looked up through the receiver's direct container view.
        val firebaseReferenceFactory: FirebaseReferenceFactory =
            (`$this$bindSingleton` as DirectDIAware).directDI.Instance(generic<FirebaseReferenceFactory>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$bindSingleton`).directDI.Instance(generic<AppSchedulers>(), null)
        // Both arguments are passed by position, in the constructor's order, once both lookups
        // have succeeded.
        return LoginUseCase(
            firebaseReferenceFactory,
            appSchedulers,
        )
    }
}
