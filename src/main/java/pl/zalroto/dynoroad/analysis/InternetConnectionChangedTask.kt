/*
 * Forwards each connectivity flag, true or false alike, unchanged to the fragment's setSearchMode.
 */
package pl.zalroto.dynoroad.analysis

class InternetConnectionChangedTask(private val fragment: AnalysisFragment) : (Boolean) -> Unit {

    override fun invoke(isConnected: Boolean) {
        fragment.setSearchMode(isConnected)
    }
}
