package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import org.kodein.di.DirectDI as eod

object BkTBindingFactory : (eod) -> ResultSettingsStoreFacade {
    override fun invoke(`$this$bindSingleton`: eod): ResultSettingsStoreFacade {
        // The dependency is looked up through the receiver's direct container view.
        val settingsStoreImpl: SettingsStoreImpl2 =
            (`$this$bindSingleton` as DirectDIAware).directDI.Instance(generic<SettingsStoreImpl2>(), null)
        // The store is resolved by its concrete type SettingsStoreImpl2, so a binding for that
        // exact type must exist.
        return ResultSettingsStoreFacade(settingsStoreImpl)
    }
}
