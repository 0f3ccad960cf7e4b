package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.generic

object BmvBindingFactory : (eod) -> LoginUseCase {
    override fun invoke(`$this$bindSingleton`: eod): LoginUseCase {
        // Every dependency is looked up through the receiver's direct container view.
        val firebaseReferenceFactory: FirebaseReferenceFactory =
            (`$this$bindSingleton` as eoe).a().a(generic<FirebaseReferenceFactory>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$bindSingleton`).a().a(generic<AppSchedulers>(), null)
        // Positional arguments must keep LoginUseCase's constructor order.
        return LoginUseCase(
            firebaseReferenceFactory,
            appSchedulers,
        )
    }
}
