/*
 * Holds the repository's validation result, fetched once when this view model is constructed.
 */
package pl.zalroto.dynoroad.app

import androidx.lifecycle.ViewModel
import unnamed.VersionValidationRepository

class EnvValidationViewModel(envVersioningValidationFlow: VersionValidationRepository) : ViewModel() {
    val validationResult = envVersioningValidationFlow.getValidationResult()
}
