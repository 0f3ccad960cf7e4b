package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.generic

public object CalibrationControllerSingletonBinding : Function1<Binder, CalibrationController> {
  override fun invoke(bindSingleton: Binder): CalibrationController {
    val data = bindSingleton as BinderAware
    // These three lookups use the same types the measurement view model requests, so both resolve
    // through the same bindings.
    return CalibrationController(data.binder.instance(generic<CommandExecutorProvider>(), null), data.binder.instance(generic<CommandFactory>(), null), data.binder.instance(generic<AppSchedulers>(), null))
  }
}
