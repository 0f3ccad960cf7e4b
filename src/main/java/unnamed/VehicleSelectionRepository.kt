/*
 * Resolves typed brand, model or engine text to lists of stored vehicle records. It searches the
 * local store first and falls back to the remote service, saving what the service returns and then
 * searching the store again. Each fetch method pushes its request into one of three relays, and a
 * chain of derived observables for each kind splits into found and not-found branches. The method
 * merges those branches back into one stream of Optional lists, where an empty Optional means
 * nothing could be resolved. Steps that feed two branches are shared with replay(1).autoConnect(),
 * so each store or service call runs once per input for both branches.
 */
package unnamed
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.Observable as FlowableX
import unnamed.createRelay as relayOf

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.replaceWith
import com.badoo.reaktive.observable.toObservable as toFlowable

/**
 * The service facade supplies remote brand, model and engine responses, while the store facade
 * loads, saves and searches the local copies.
 */
class VehicleSelectionRepository(
    private val mOptionalFactory: OptionalFactory,
    private val mSchedulers: AppSchedulers,
    private val mVehiclesServiceFacade: VehiclesRepositoryApi,
    private val mVehiclesStoreFacade: VehiclesRepository
) {
    /**
     * Each relay starts with an empty Optional, which its pipeline filters out, so only values
     * pushed by the fetch methods start a lookup.
     */
    private val brandInputs = relayOf<Optional<String>>(mOptionalFactory.empty())
    private val modelInputs = relayOf<Optional<ModelData>>(mOptionalFactory.empty())
    private val engineInputs = relayOf<Optional<EngineData>>(mOptionalFactory.empty())

    // FIND SYNCED BRANDS
    private val brandMatches = brandInputs
        .filter { optionalBrandsInput: Optional<String> -> optionalBrandsInput.isPresent }
        .flatMap { optionalBrandsInput: Optional<String> ->
            mVehiclesStoreFacade.loadBrands()
                .map { allBrands: List<VehicleBrandModel> ->
                    optionalBrandsInput.get() to allBrands
                }
        }
        .flatMap { (brandsInput, allBrands) ->
            if (allBrands.isEmpty())
                (mOptionalFactory.empty<List<VehicleBrandModel>>() to brandsInput).toFlowable()
            else mVehiclesStoreFacade
                .searchVehicleModels(brandsInput)
                .map { matchingBrandsFound ->
                    mOptionalFactory.of(matchingBrandsFound) to brandsInput
                }
        }
        .replay(1).autoConnect()

    /**
     * brandMatches carries a present Optional only when loadBrands returned at least one brand;
     * that search result may still be an empty list, and it goes to the caller as is.
     */
    private val brandsFound = brandMatches
        .filter { (opt, _) -> opt.isPresent }
        .map { (opt, _) -> opt.get() }

    /**
     * An empty Optional in brandMatches means the store held no brands at all, so only then is the
     * typed text handed on to the service fallback.
     */
    private val brandName = brandMatches
        .filter { (opt, _) -> opt.isEmpty }
        .map { (_, brandsInput) -> brandsInput }

    // RETRIEVE BRANDS FROM SERVICE
    private val brandsResponse = brandName
        .flatMap { brandsInput ->
            mVehiclesServiceFacade.brandsObservable()
                .map { optionalServiceResponse ->
                    optionalServiceResponse.getOrNull() to brandsInput
                }
        }
        .replay(1).autoConnect()

    /**
     * A null response, a null collection or an empty collection all become Unit, which fetchBrands
     * turns into an empty Optional.
     */
    private val brandsResponseEmpty = brandsResponse
        .filter { (model, _) -> model?.collection?.isNotEmpty() != true }
        .mapToUnit()

    /**
     * The filter guarantees a non-null model with a non-empty collection, so the !! cannot throw.
     * brandsList saves the brands first and then searches the store again with the same text, and
     * the caller receives that search result.
     */
    private val brandsResponseFound = brandsResponse
        .filter { (model, _) -> model?.collection?.isNotEmpty() == true }
        .map { (model, brandsInput) -> model!! to brandsInput }

    // UPDATE SYNCED BRANDS FROM SERVICE
    private val brandsList = brandsResponseFound
        .flatMap { (model, brandsInput) ->
            mVehiclesStoreFacade
                .saveBrands(model)
                .replaceWith(brandsInput)
        }
        .flatMap { brandsInput -> mVehiclesStoreFacade.searchVehicleModels(brandsInput) }

    // FIND SYNCED MODELS
    private val modelMatches = modelInputs
        .filter { optionalModelData: Optional<ModelData> -> optionalModelData.isPresent }
        .flatMap { optionalModelData: Optional<ModelData> ->
            val requestedModel = optionalModelData.get()
            // The request travels alongside the matches so that later steps can repeat the search
            // or ask the service.
            mVehiclesStoreFacade.searchModels(requestedModel.brandName, requestedModel.brandSelectionId, requestedModel.modelInput)
                .map { matchingModelsFound: List<VehicleModelModel> ->
                    matchingModelsFound to optionalModelData.get()
                }
        }
        .flatMap { (list, requestedModel) ->
            if (list.isEmpty())
                // When there are no stored matches, the full brand list is fetched from the
                // service first, in case the brand itself is missing locally.
                mVehiclesServiceFacade
                    .brandsObservable()
                    .flatMap { optionalServiceResponse ->
                        if (optionalServiceResponse.getOrNull()?.collection.orEmpty().isNotEmpty()) {
                            // The save must finish before the new search, because the new search
                            // can only see brands that were written. If the service returns
                            // nothing, the original empty list passes on unchanged.
                            mVehiclesStoreFacade
                                .saveBrands(optionalServiceResponse.get())
                                .flatMap {
                                    // This new search may still come back empty, and modelData
                                    // then takes the request on to the per-brand model fetch.
                                    mVehiclesStoreFacade
                                        .searchModels(requestedModel.brandName, requestedModel.brandSelectionId, requestedModel.modelInput)
                                        .map { freshMatchingModelsFound: List<VehicleModelModel> ->
                                            freshMatchingModelsFound to requestedModel
                                        }
                                }
                        } else (list to requestedModel).toFlowable()
                    }
            else (list to requestedModel).toFlowable()
        }
        .replay(1).autoConnect()

    /**
     * Non-empty matches from either the first search or the search after the brand refresh leave
     * the pipeline here.
     */
    private val modelsList = modelMatches
        .filter { (list, _) -> list.isNotEmpty() }
        .map { (list, _) -> list }

    /**
     * The list is still empty after the brand refresh, so the request moves on to resolving a
     * single brand id.
     */
    private val modelData = modelMatches
        .filter { (list, _) -> list.isEmpty() }
        .map { (_, requestedModel) -> requestedModel }

    // RETRIEVE MODELS FROM SERVICE
    private val modelLookups = modelData
        .flatMap() { modelData: ModelData ->
            mVehiclesStoreFacade
                .searchVehicleModels(modelData.brandName, modelData.brandSelectionId)
                .map { brandModels ->
                    val brandModel =
                        if (brandModels.size == 1) mOptionalFactory.of(brandModels.first()) else mOptionalFactory.empty<VehicleBrandModel>()
                    // A brand id is used only when the brand name and selection id match exactly
                    // one stored brand. For example, 0 or 2 matches give an empty Optional, which
                    // ends the lookup with an empty result.
                    Pair(brandModel, modelData)
                }
        }
        .replay(1).autoConnect()

    /**
     * Unit here becomes an empty Optional in fetchModels.
     */
    private val modelLookupsEmpty = modelLookups
        .filter { (brandModel, _) -> brandModel.isEmpty }
        .mapToUnit()

    /**
     * Models are fetched for the single resolved brand id, and the brand, the response and the
     * request are kept together for the save step.
     */
    private val modelsResponse = modelLookups
        .filter { (brandModel, _) -> brandModel.isPresent }
        .flatMap { (brandModel, requestedModel) ->
            mVehiclesServiceFacade
                .modelsObservable(brandModel.get().brandId)
                .map { optionalServiceResponse ->
                    Triple(
                        brandModel.get(),
                        optionalServiceResponse,
                        requestedModel
                    )
                }
        }
        .replay(1).autoConnect()

    /**
     * A missing response or an empty collection ends the lookup with an empty result.
     */
    private val modelsResponseEmpty = modelsResponse
        .filter { (_, serviceResponse, _) -> serviceResponse.getOrNull()?.collection?.isNotEmpty() != true }
        .mapToUnit()

    /**
     * The whole triple is kept because the save needs the brand's id and name and the search after
     * it needs the request. If that search is empty, the caller gets a present Optional holding an
     * empty list.
     */
    private val modelsResponseFound = modelsResponse
        .filter { (_, serviceResponse, _) -> serviceResponse.getOrNull()?.collection?.isNotEmpty() == true }

    // UPDATE SYNCED MODELS FROM SERVICE
    private val modelsFound = modelsResponseFound
        .flatMap { (brandModel, serviceResponse, requestedModel) ->
            mVehiclesStoreFacade
                .saveModelsForBrand(brandModel.brandId, brandModel.name, serviceResponse.get())
                .replaceWith(requestedModel)
        }
        .flatMap { requestedModel ->
            mVehiclesStoreFacade.searchModels(
                requestedModel.brandName,
                requestedModel.brandSelectionId,
                requestedModel.modelInput
            )
        }

    // FIND SYNCED ENGINES
    private val engineMatches = engineInputs
        .filter { optionalEngineData: Optional<EngineData> -> optionalEngineData.isPresent }
        .flatMap { optionalEngineData: Optional<EngineData> ->
            val requestedEngine = optionalEngineData.get()
            // The engine pipeline has the same shape as the model pipeline, but it searches by
            // engineInput through searchEngines.
            mVehiclesStoreFacade.searchEngines(requestedEngine.brandName, requestedEngine.brandSelectionId, requestedEngine.engineInput)
                .map { matchingEnginesFound: List<VehicleEngineModel> ->
                    matchingEnginesFound to optionalEngineData.get()
                }
        }
        .flatMap { (list, requestedEngine) ->
            if (list.isEmpty())
                // No stored engines matched, so the service brand list is fetched and saved before
                // the store is searched again.
                mVehiclesServiceFacade
                    .brandsObservable()
                    .flatMap { optionalServiceResponse ->
                        if (optionalServiceResponse.getOrNull()?.collection.orEmpty().isNotEmpty()) {
                            // The save must complete before the new search; if the service
                            // collection is empty, the original empty list passes through.
                            mVehiclesStoreFacade
                                .saveBrands(optionalServiceResponse.get())
                                .flatMap {
                                    // An empty result from this search is picked up by engineData.
                                    mVehiclesStoreFacade
                                        .searchEngines(requestedEngine.brandName, requestedEngine.brandSelectionId, requestedEngine.engineInput)
                                        .map { freshMatchingEnginesFound: List<VehicleEngineModel> ->
                                            freshMatchingEnginesFound to requestedEngine
                                        }
                                }
                        } else (list to requestedEngine).toFlowable()
                    }
            else (list to requestedEngine).toFlowable()
        }
        .replay(1).autoConnect()

    /**
     * Non-empty engine matches from either search go straight to the caller.
     */
    private val enginesFound = engineMatches
        .filter { (list, _) -> list.isNotEmpty() }
        .map { (list, _) -> list }

    /**
     * The request still has no matches, so it moves on to resolving a single brand id.
     */
    private val engineData = engineMatches
        .filter { (list, _) -> list.isEmpty() }
        .map { (_, requestedEngine) -> requestedEngine }

    // RETRIEVE ENGINES FROM SERVICE
    private val brandEngineData = engineData
        .flatMap { engineData: EngineData ->
            mVehiclesStoreFacade
                .searchVehicleModels(engineData.brandName, engineData.brandSelectionId)
                .map { brandModels ->
                    val brandModel =
                        if (brandModels.size == 1) mOptionalFactory.of(brandModels.first()) else mOptionalFactory.empty<VehicleBrandModel>()
                    // As for models, only exactly one matching stored brand yields a present
                    // Optional; 0 or several matches end in an empty result.
                    Pair(brandModel, engineData)
                }
        }
        .replay(1).autoConnect()

    /**
     * Unit here becomes an empty Optional in fetchEngines.
     */
    private val brandEngineDataEmpty =
        brandEngineData
            .filter { (brandModel, _) -> brandModel.isEmpty }
            .mapToUnit()

    /**
     * Engines are requested from the service for the resolved brand id and carried with the brand
     * and the request.
     */
    private val enginesResponse = brandEngineData
        .filter { (opt, _) -> opt.isPresent }
        .flatMap { (brandModel, requestedEngine) ->
            mVehiclesServiceFacade
                .enginesObservable(brandModel.get().brandId)
                .map { optionalServiceResponse ->
                    Triple(
                        brandModel.get(),
                        optionalServiceResponse,
                        requestedEngine
                    )
                }
        }
        .replay(1).autoConnect()

    /**
     * Because orEmpty() makes isNotEmpty() non-null, this filter simply means the collection is
     * missing or empty.
     */
    private val enginesResponseEmpty = enginesResponse
        .filter { (_, serviceResponse, _) -> serviceResponse.getOrNull()?.collection.orEmpty().isNotEmpty() != true }
        .mapToUnit()

    /**
     * The found engines are saved under the brand's id and name, and then searchEngines runs again
     * with the original request.
     */
    private val enginesResponseFound = enginesResponse
        .filter { (_, serviceResponse, _) -> serviceResponse.getOrNull()?.collection.orEmpty().isNotEmpty() == true }

    // UPDATE SYNCED ENGINES FROM SERVICE
    private val enginesList = enginesResponseFound
        .flatMap { (brandModel, serviceResponse, requestedEngine) ->
            mVehiclesStoreFacade
                .saveEnginesForBrand(brandModel.brandId, brandModel.name, serviceResponse.get())
                .replaceWith(requestedEngine)
        }
        .flatMap { requestedEngine ->
            mVehiclesStoreFacade.searchEngines(
                requestedEngine.brandName,
                requestedEngine.brandSelectionId,
                requestedEngine.engineInput
            )
        }

    /**
     * The result emits a present Optional for store or refreshed results, and an empty Optional
     * when the store has no brands and the service returns none.
     */
    fun fetchBrands(brandsInput: String): FlowableX<Optional<List<VehicleBrandModel>>> {
        // The input is queued on the ui scheduler instead of being pushed inline, so the relay
        // receives it on that scheduler.
        mSchedulers.ui.schedule {
            brandInputs.accept(mOptionalFactory.of(brandsInput))
        }
        // The merged branches are shared and not tied to this call's input, so results for inputs
        // pushed by later calls also arrive on this stream.
        return merge(
            merge(brandsFound, brandsList).map { brandsFound: List<VehicleBrandModel> ->
                mOptionalFactory.of(brandsFound)
            },
            brandsResponseEmpty.replaceWith(mOptionalFactory.empty<List<VehicleBrandModel>>())
        )
    }

    /**
     * An empty Optional comes from either of two places: the brand did not resolve to exactly one
     * stored brand, or the service returned no models for it.
     */
    fun fetchModels(brandName: String, brandSelectionId: Int?, modelInput: String): FlowableX<Optional<List<VehicleModelModel>>> {
        mSchedulers.ui.schedule {
            // brandSelectionId may be null and is passed unchanged to the store searches.
            modelInputs.accept(mOptionalFactory.of(ModelData(brandName, brandSelectionId, modelInput)))
        }
        // Lists from the store and lists found after the service save are both wrapped as present
        // Optionals, even when they are empty.
        return merge(
            merge(modelsList, modelsFound).map { modelsFound: List<VehicleModelModel> ->
                mOptionalFactory.of(
                    modelsFound
                )
            },
            merge(modelsResponseEmpty, modelLookupsEmpty).replaceWith(mOptionalFactory.empty<List<VehicleModelModel>>())
        )
    }

    /**
     * This works like fetchModels but for engines, with an empty Optional coming from an
     * unresolved brand or an empty engine response.
     */
    fun fetchEngines(brandName: String, brandSelectionId: Int?, engineInput: String): FlowableX<Optional<List<VehicleEngineModel>>> {
        mSchedulers.ui.schedule {
            // The request is queued on the ui scheduler before it reaches the engine relay.
            engineInputs.accept(mOptionalFactory.of(EngineData(brandName, brandSelectionId, engineInput)))
        }
        // Both empty-result sources are merged before they are mapped to a single empty Optional.
        return merge(
            merge(enginesFound, enginesList).map { enginesFound: List<VehicleEngineModel> ->
                mOptionalFactory.of(
                    enginesFound
                )
            },
            merge(brandEngineDataEmpty, enginesResponseEmpty).replaceWith(mOptionalFactory.empty<List<VehicleEngineModel>>())
        )
    }

    /**
     * One model request is carried through every step of the model pipeline, so the search can be
     * repeated after each save.
     */
    private data class ModelData(
        val brandName: String,
        val brandSelectionId: Int?,
        val modelInput: String
    )

    /**
     * One engine request is carried through the engine pipeline for the searches both before and
     * after each save.
     */
    private data class EngineData(
        val brandName: String,
        val brandSelectionId: Int?,
        val engineInput: String
    )
}
