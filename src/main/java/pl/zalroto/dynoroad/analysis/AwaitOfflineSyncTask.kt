/*
 * Calls the fragment's showOfflineSyncDialog each time this no-argument callback runs.
 */
package pl.zalroto.dynoroad.analysis

class AwaitOfflineSyncTask(private val fragment: AnalysisFragment) : () -> Unit {

    override fun invoke() {
        fragment.showOfflineSyncDialog()
    }
}
