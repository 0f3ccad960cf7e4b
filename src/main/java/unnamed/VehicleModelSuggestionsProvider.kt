/*
 * Turns brand and model text input into model suggestions from the vehicle repository. Brand input
 * is held as a name paired with an optional id; model text is debounced by 300 ms on the UI
 * scheduler and shared. Once debounced text is non-empty, combineLatest joins it with the latest
 * brand input, and switchMap fetches models, dropping the previous fetch on each change. The
 * optional result splits into a suggestions list or an empty signal.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.isEmpty
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.toUnit
import unnamed.VehicleSelectionRepository as Parser

/**
 * Input states
 */
class VehicleModelSuggestionsProvider(
    mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    mVehiclesProvider: Parser
) {

    /**
     * Utils
     */
    private val optionalFactory = mOptionalFactory

    /**
     * Providers
     */
    private val vehiclesProvider = mVehiclesProvider

    /**
     * Starts as an empty name with no id, so combineLatest has a brand value before any setter
     * runs; setBrandName and setBrandId each clear the other half.
     */
    private val brandInputRelay =
        BehaviorSubject("" to optionalFactory.empty<Int>())
    private val modelInputRelay = BehaviorSubject("")

    /**
     * Typing "ab" and then "abc" within 300 ms yields only "abc"; sharing keeps a single debounce
     * behind both the empty and the non-empty branch.
     */
    private val debouncedModelInput = modelInputRelay
        .debounce(300L, schedulers.ui)
        .replay(1)
        .autoConnect()

    private val modelInputEmpty: Observable<Unit> = debouncedModelInput.filter { it.isEmpty() }.toUnit()

    ///////////////////////////////////////////////////////////////////////////////////
    // Accept brand name input
    ///////////////////////////////////////////////////////////////////////////////////
    fun setBrandName(input: String) = brandInputRelay.onNext(input to optionalFactory.empty())

    fun setBrandId(brandId: Int) = brandInputRelay.onNext("" to optionalFactory.of(brandId))

    private val brandNameInput = debouncedModelInput
        .filter { it.isNotEmpty() }
        .replay(1)
        .autoConnect()
    private val brandNameEmpty = brandNameInput.toUnit()

    ///////////////////////////////////////////////////////////////////////////////////
    // Accept model name input
    ///////////////////////////////////////////////////////////////////////////////////
    fun setModelName(input: String) = modelInputRelay.onNext(input)

    /**
     * Emits nothing until the debounced text is non-empty; after that, each new brand input or new
     * text triggers a fetch with the name, the id or null, and the text.
     */
    private val modelSuggestionsOptional =
        combineLatest(brandNameInput, brandInputRelay) { modelInput, brandInput ->
            Triple(modelInput, brandInput.first, brandInput.second)
        }
        .switchMap { (modelInput, brandName, brandId) ->
            vehiclesProvider.fetchModels(brandName, brandId.getOrNull(), modelInput)
        }
        .replay(1)
        .autoConnect()

    private val modelSuggestionsEmpty = modelSuggestionsOptional
        .filter { it.isEmpty }.toUnit()
    private val modelSuggestions = modelSuggestionsOptional
        .filter { it.isPresent }
        .map { it.get() }

    fun getModelInputEmpty() = modelInputEmpty

    fun getBrandNameEmpty() = brandNameEmpty

    fun getModelSuggestionsEmpty() = modelSuggestionsEmpty
    fun getModelSuggestions(): Observable<List<VehicleModelModel>> = modelSuggestions
}
