/*
 * A no-argument callback that asks the held controller to sortAscending each time it runs.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarSelectionWrapper as SearchOptionsController

class UpOptionChangeAction(
    private val controller: SearchOptionsController
) : (() -> Unit) {
    override fun invoke() {
        controller.sortAscending()
    }
}
