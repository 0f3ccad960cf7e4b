package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils

class EngineSelectionViewModel(mOptionalFactory: OptionalFactory, schedulers: AppSchedulers, mVehiclesProvider: VehicleSelectionRepository) {
    private val optionalFactory: OptionalFactory = mOptionalFactory
    private val vehiclesProvider: VehicleSelectionRepository = mVehiclesProvider
    /**
     * Starts with an empty name and an empty id so the combined stream has a brand value before
     * anything is submitted.
     */
    private val brandInputSubject: va<Pair<String, Optional<Int>>> = vb.a("" to optionalFactory.empty())
    private val engineInputSubject: va<String> = vb.a("")
    private val debouncedEngineInput: sp<String> = sx.a(
        sz.a(sa.a(engineInputSubject, 300L, schedulers.ui), 1),
        0, 1, null
    )
    /**
     * Empty engine input ends here and never reaches fetchEngines.
     */
    val engineEmptied: sp<Unit> = RxUtils.toUnit(sh.a(debouncedEngineInput, EmptyInputFilter::checkEmpty))
    private val engineNonEmpty: sp<String> = sx.a(
        sz.a(sh.a(debouncedEngineInput, NonEmptyInputFilter::checkNotEmpty), 1),
        0, 1, null
    )
    val engineInputEvent: sp<Unit> = RxUtils.toUnit(engineNonEmpty)
    private val engineSuggestions: sp<Optional<List<VehicleEngineModel>>> = sx.a(
        sz.a(
            th.a(
                tr.a(engineNonEmpty, brandInputSubject, EngineInputCombiner::combineInputs)
            ) { (engineInput, brandName, optional) ->
                vehiclesProvider.fetchEngines(brandName, optional.getOrNull(), engineInput)
            },
            1
        ),
        0, 1, null
    )
    /**
     * Fires for optionals where isEmpty() is true.
     */
    val suggestionsAvailable: sp<Unit> = RxUtils.toUnit(sh.a(engineSuggestions, SuggestionPresentFilter::checkPresent))
    /**
     * get() runs only on optionals that passed isPresent(), so it never sees an empty one.
     */
    val engineSuggestionList: sp<List<VehicleEngineModel>> = sn.a(
        sh.a(engineSuggestions, SuggestionAbsentFilter::checkAbsent),
        SuggestionListExtractor::extractSuggestions
    )

    /**
     * Clears any engine id, so a brand name and an id are never sent together.
     */
    fun submitBrand(input: String) {
        brandInputSubject.a(input to optionalFactory.empty())
    }

    fun submitEngineId(engineId: Int) {
        // Sends an empty brand name along with the id.
        brandInputSubject.a("" to optionalFactory.of(engineId))
    }

    fun submitEngineInput(input: String) {
        engineInputSubject.a(input)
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
