/*
 * Turns typed engine text into engine lookups against the vehicle repository, using the latest
 * brand-or-id selection as context. Engine text is debounced 300 ms on the UI scheduler and split
 * into empty and non-empty branches. Only non-empty text calls fetchEngines, and switchMap drops
 * an unfinished lookup when newer text arrives. The shared lookup result is split again by whether
 * its Optional holds a value.
 */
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

class EngineSelectionViewModel(mOptionalFactory: OptionalFactory, schedulers: AppSchedulers, mVehiclesProvider: VehicleSelectionRepository) {
    private val optionalFactory: OptionalFactory = mOptionalFactory
    private val vehiclesProvider: VehicleSelectionRepository = mVehiclesProvider
    /**
     * Seeded so withLatestFrom already has a context when the first engine text arrives;
     * submitBrand and submitEngineId overwrite each other here.
     */
    private val brandInputSubject: BehaviorSubject<Pair<String, Optional<Int>>> = BehaviorSubject("" to optionalFactory.empty())
    private val engineInputSubject: BehaviorSubject<String> = BehaviorSubject("")
    /**
     * replay(1).refCount() lets the empty and non-empty branches share one debounce timer while
     * any subscriber is connected.
     */
    private val debouncedEngineInput: Observable<String> = engineInputSubject.debounce(300L, schedulers.ui).replay(1).refCount()
    val engineEmptied: Observable<Unit> = RxUtils.toUnit(debouncedEngineInput.filter(EmptyInputFilter::checkEmpty))
    private val engineNonEmpty: Observable<String> = debouncedEngineInput.filter(NonEmptyInputFilter::checkNotEmpty).replay(1).refCount()
    val engineInputEvent: Observable<Unit> = RxUtils.toUnit(engineNonEmpty)
    /**
     * The Triple destructures as engine text, brand text and optional id. The id reaches
     * fetchEngines as null after submitBrand.
     */
    private val engineSuggestions: Observable<Optional<List<VehicleEngineModel>>> = engineNonEmpty.withLatestFrom(brandInputSubject, EngineInputCombiner::combineInputs).switchMap { (engineInput, brandName, optional) ->
                vehiclesProvider.fetchEngines(brandName, optional.getOrNull(), engineInput)
            }.replay(1).refCount()
    /**
     * Emits when the lookup Optional is empty, because checkPresent returns isEmpty().
     */
    val suggestionsAvailable: Observable<Unit> = RxUtils.toUnit(engineSuggestions.filter(SuggestionPresentFilter::checkPresent))
    /**
     * Passes only present Optionals, so get() in extractSuggestions never sees an empty one.
     */
    val engineSuggestionList: Observable<List<VehicleEngineModel>> = engineSuggestions.filter(SuggestionAbsentFilter::checkAbsent).map(SuggestionListExtractor::extractSuggestions)

    fun submitBrand(input: String) {
        brandInputSubject.onNext(input to optionalFactory.empty())
    }

    fun submitEngineId(engineId: Int) {
        // Clears the brand text. For example, submitBrand("x") then submitEngineId(5) leaves ("",
        // 5) as context.
        brandInputSubject.onNext("" to optionalFactory.of(engineId))
    }

    fun submitEngineInput(input: String) {
        engineInputSubject.onNext(input)
    }

    private object NonEmptyInputFilter {
        fun checkNotEmpty(input: String): Boolean {
            return input.isNotEmpty()
        }
    }

    private object EmptyInputFilter {
        fun checkEmpty(input: String): Boolean {
            return input.isEmpty()
        }
    }

    private object EngineInputCombiner {
        fun combineInputs(engineInput: String, brandInput: Pair<String, Optional<Int>>): Triple<String, String, Optional<Int>> {
            return Triple(engineInput, brandInput.first, brandInput.second)
        }
    }

    private object SuggestionPresentFilter {
        fun checkPresent(optionalEngineSuggestions: Optional<List<VehicleEngineModel>>): Boolean {
            return optionalEngineSuggestions.isEmpty()
        }
    }

    private object SuggestionAbsentFilter {
        fun checkAbsent(optionalEngineSuggestions: Optional<List<VehicleEngineModel>>): Boolean {
            return optionalEngineSuggestions.isPresent()
        }
    }

    private object SuggestionListExtractor {
        fun extractSuggestions(optionalEngineSuggestions: Optional<List<VehicleEngineModel>>): List<VehicleEngineModel> {
            return optionalEngineSuggestions.get()
        }
    }
}
