package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.DeleteCarWarningDialogFragment

object CarInfoDialogs {
    /** Asks before deleting this car; the answer goes to the parent fragment's Callback. */
    fun show(fragmentManager: FragmentManager, carModel: CarModel) {
        DeleteCarWarningDialogFragment.newInstance(carModel).showSafely(fragmentManager, "delete_car_warning_dialog_tag")
    }
}
