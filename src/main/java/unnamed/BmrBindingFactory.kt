package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

/**
 * Lookups run top to bottom. The first one that throws stops the rest, and no controller is built.
 */
object BmrBindingFactory : (eov<*>) -> DatabaseSettingsController {
    override fun invoke(`$this$singleton`: eov<*>): DatabaseSettingsController {
        // Every dependency is looked up through the receiver's direct container view.
        val bluetoothModeMapper: BluetoothModeMapper =
            (`$this$singleton` as eoe).a().a(generic<BluetoothModeMapper>(), null)
        val appDatabase: AppDatabase = (`$this$singleton`).a().a(generic<AppDatabase>(), null)
        val preconditions: Preconditions =
            (`$this$singleton`).a().a(generic<Preconditions>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$singleton`).a().a(generic<AppSchedulers>(), null)
        // Argument order must match the constructor's parameter order.
        return DatabaseSettingsController(
            bluetoothModeMapper,
            appDatabase,
            preconditions,
            appSchedulers,
        )
    }
}
