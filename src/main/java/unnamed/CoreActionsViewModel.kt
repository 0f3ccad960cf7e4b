/*
 * Exposes the four members of an HwAuthSteps instance as observables for the UI. fourthAction
 * comes from timeout.
 */
package unnamed

import androidx.lifecycle.ViewModel

class CoreActionsViewModel(coreViewModel: HwAuthSteps) : ViewModel() {
    val firstAction = coreViewModel.stepOne.toObservable()
    val secondAction = coreViewModel.stepTwo.toObservable()
    val thirdAction = coreViewModel.stepThree.toObservable()
    val fourthAction = coreViewModel.timeout.toObservable()
}
