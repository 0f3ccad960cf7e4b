/*
 * A no-argument callback that asks the held controller to sortDescending each time it runs.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarSelectionWrapper as SearchOptionsController

class DownOptionChangeAction(
    private val controller: SearchOptionsController
) : (() -> Unit) {
    override fun invoke() {
        controller.sortDescending()
    }
}
