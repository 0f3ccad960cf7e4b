/*
 * Shows a long toast with the delete-failure string, and skips it when the fragment has no
 * context, such as when detached.
 */
package pl.zalroto.dynoroad.measurement

import android.widget.Toast
import pl.zalroto.dynoroad.R

internal class ShowDeleteErrorToastAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.context?.let { Toast.makeText(it, R.string.error_delete_unsuccessful, Toast.LENGTH_LONG).show() }
    }
}
