package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.withLatestFrom
import com.badoo.reaktive.subject.behavior.BehaviorSubject

/**
 * Vehicle model suggestions for the typed model name, within the brand given by name or by its
 * selection id; the model counterpart of EngineSelectionViewModel.
 */
class ModelInputPresenter(
    private val optionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    private val vehicleSelectionRepository: VehicleSelectionRepository
) {
    /**
     * Starts with an empty name and an empty id so the combined stream has a brand value before
     * anything is submitted.
     */
    private val brandInputSubject: BehaviorSubject<Pair<String, Optional<Int>>> = BehaviorSubject("" to optionalFactory.empty())
    private val modelInputSubject: BehaviorSubject<String> = BehaviorSubject("")
    private val debouncedModelInput: Observable<String> = modelInputSubject.debounce(300L, schedulers.ui).replay(1).refCount()

    /**
     * Empty model input ends here and never reaches fetchModels.
     */
    val modelInputEmpty: Observable<Unit> = RxUtils.toUnit(debouncedModelInput.filter { input -> input.isEmpty() })
    private val modelNonEmpty: Observable<String> = debouncedModelInput.filter { input -> input.isNotEmpty() }.replay(1).refCount()

    /**
     * Fires for each non-empty model input, before its suggestions arrive.
     */
    val brandNameEmpty: Observable<Unit> = RxUtils.toUnit(modelNonEmpty)
    private val suggestions: Observable<Optional<List<VehicleModelModel>>> = modelNonEmpty
        .withLatestFrom(brandInputSubject) { modelInput, brandInput -> Triple(modelInput, brandInput.first, brandInput.second) }
        .switchMap { (modelInput, brandName, brandId) ->
            vehicleSelectionRepository.fetchModels(brandName, brandId.getOrNull(), modelInput)
        }.replay(1).refCount()

    /**
     * Fires when no models were found for the input.
     */
    val modelSuggestionsEmpty: Observable<Unit> = RxUtils.toUnit(suggestions.filter { optionalModels -> optionalModels.isEmpty() })
    val modelSuggestions: Observable<List<VehicleModelModel>> = suggestions
        .filter { optionalModels -> optionalModels.isPresent() }
        .map { optionalModels -> optionalModels.get() }

    /**
     * Sends an empty brand name along with the id.
     */
    fun setBrandId(brandId: Int) {
        brandInputSubject.onNext("" to optionalFactory.of(brandId))
    }

    /**
     * Clears any brand id, so a brand name and an id are never sent together.
     */
    fun setBrandName(brandName: String) {
        brandInputSubject.onNext(brandName to optionalFactory.empty())
    }

    fun setModelName(modelName: String) {
        modelInputSubject.onNext(modelName)
    }
}
