/*
 * Constructs the CalibrationController for a singleton binding from three untagged lookups: the
 * command executor provider, the command factory and the app schedulers.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

public object CalibrationControllerSingletonBinding : Function1<DirectDI, CalibrationController> {
  override fun invoke(bindSingleton: DirectDI): CalibrationController {
    val data = bindSingleton as DirectDIAware
    // The lookups must stay in the same order as the constructor parameters.
    return CalibrationController(data.directDI.Instance(generic<CommandExecutorProvider>(), null), data.directDI.Instance(generic<CommandFactory>(), null), data.directDI.Instance(generic<AppSchedulers>(), null))
  }
}
