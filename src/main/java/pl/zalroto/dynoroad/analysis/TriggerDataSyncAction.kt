/*
 * Calls the fragment's showDataSyncDialog each time this no-argument callback runs.
 */
package pl.zalroto.dynoroad.analysis

class TriggerDataSyncAction(private val fragment: AnalysisFragment) : () -> Unit {

    override fun invoke() {
        fragment.showDataSyncDialog()
    }
}
