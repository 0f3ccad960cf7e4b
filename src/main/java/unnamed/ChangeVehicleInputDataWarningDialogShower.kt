/*
 * Shows the vehicle input data warning dialog for a car context, building a new fragment with its
 * newInstance factory and adding it under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import unnamed.NextButtonViewModel2.ParcelableNextButtonContext as CarContext
import pl.zalroto.dynoroad.measurement.dialogs.ChangeVehicleInputDataWarningDialogFragment

object ChangeVehicleInputDataWarningDialogShower {

    fun show(fragmentManager: FragmentManager, carContext: CarContext) {
        ChangeVehicleInputDataWarningDialogFragment.newInstance(carContext)
            .show(fragmentManager, "change_vehicle_input_data_warning_dialog_tag")
    }
}
