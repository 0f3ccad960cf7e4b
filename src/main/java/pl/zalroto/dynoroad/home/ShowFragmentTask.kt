package pl.zalroto.dynoroad.home

import pl.zalroto.dynoroad.app.BaseFragment
import kotlin.jvm.functions.Function0

/**
 * Defers showing the fragment: nothing happens until invoke, which then passes the stored tag.
 */
internal class ShowFragmentTask(private val activity: HomeActivity, private val fragment: BaseFragment<*>, private val tag: String) : Function0<Unit> {
    override fun invoke() {
        showFragment()
    }

    private fun showFragment() {
        // Relies on the default value of the activity method's last parameter
        activity.proceedWithFragment(fragment, tag)
    }
}
