/*
 * Builds the DatabaseSettingsController singleton from a Bluetooth mode translator, the app
 * database, preconditions and schedulers, each resolved untagged from the receiver's container.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import org.kodein.di.bindings.NoArgBindingDI as eov

object BmrBindingFactory : (eov<*>) -> DatabaseSettingsController {
    override fun invoke(`$this$singleton`: eov<*>): DatabaseSettingsController {
        // Every dependency is looked up through the receiver's direct container view.
        val bluetoothModeMapper: BluetoothModeTranslator =
            (`$this$singleton` as DirectDIAware).directDI.Instance(generic<BluetoothModeTranslator>(), null)
        // The same AppDatabase binding is also requested by BmpBindingFactory and
        // BmuBindingFactory.
        val appDatabase: AppDatabase = (`$this$singleton`).directDI.Instance(generic<AppDatabase>(), null)
        val preconditions: Preconditions =
            (`$this$singleton`).directDI.Instance(generic<Preconditions>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$singleton`).directDI.Instance(generic<AppSchedulers>(), null)
        // The first argument is the BluetoothModeTranslator resolved above; the lookup goes by
        // that declared type, not by the variable's name.
        return DatabaseSettingsController(
            bluetoothModeMapper,
            appDatabase,
            preconditions,
            appSchedulers,
        )
    }
}
