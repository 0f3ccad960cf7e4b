/*
 * Shows a long toast with the save-failure string, and skips it when the fragment has no context,
 * such as when detached.
 */
package pl.zalroto.dynoroad.measurement

import android.widget.Toast
import pl.zalroto.dynoroad.R

internal class ShowSaveErrorToastAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.context?.let { Toast.makeText(it, R.string.error_save_failed, Toast.LENGTH_LONG).show() }
    }
}
