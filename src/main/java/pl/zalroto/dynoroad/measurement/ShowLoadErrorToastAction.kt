/*
 * Shows a long toast with the load-failure string, and skips it when the fragment has no context,
 * such as when detached.
 */
package pl.zalroto.dynoroad.measurement

import android.widget.Toast
import pl.zalroto.dynoroad.R

internal class ShowLoadErrorToastAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.context?.let { Toast.makeText(it, R.string.error_load_failed, Toast.LENGTH_LONG).show() }
    }
}
