/*
 * Stores vehicle brands, engines and models in the database and reads them back for listing and
 * search. Each public method must be called on the main thread: it posts its work to the db
 * scheduler, then posts the callback to the ui scheduler, so results always arrive asynchronously.
 * The replace methods chain through a private clear step, so the delete and the inserts run as two
 * separate db tasks with a ui round trip between them. The store methods delete and insert inside
 * one transaction. Engine and model searches first resolve exactly one brand, then query by that
 * brand's stored name.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

/**
 * Facilitates persistent data storage and data retrieval for vehicles data
 */
class VehicleDataManager(
    private val database: AppDatabase,
    private val preconditions: Preconditions,
    private val schedulers: AppSchedulers
) {

    /**
     * These are getters, not stored fields, so each access reads the query object from database
     * again.
     */
    private val brandDao: VehicleBrandModelQueries get() = database.vehicleBrandModelQueries
    private val engineDao: VehicleEngineModelQueries get() = database.vehicleEngineModelQueries
    private val modelDao: VehicleModelQueries get() = database.vehicleModelQueries


    /**
     * Replace all of the database data with given brands list
     */
    fun replaceBrands(clientModels: List<VehicleBrandModel>, callback: () -> Unit) {
        // Clearing and inserting are separate db tasks, and the insert task is only scheduled once
        // the clear callback has come back on the ui thread. Nothing here makes the two steps
        // atomic, and a db task queued in between can see the brand table empty.
        preconditions.checkIsInMainThread()
        clearBrands({
            schedulers.db.runTask {
                // The transaction covers only the inserts, so an empty clientModels list leaves
                // the table empty.
                brandDao.transaction {
                    clientModels.forEach { clientModel ->
                        brandDao.insert(
                            clientModel.brandId,
                            clientModel.logoUrl,
                            clientModel.name
                        )
                    }
                }

                // This is reached only after the transaction block returns; if an insert throws,
                // the callback is never posted.
                schedulers.ui.runTask { callback() }
            }
        })
    }

    /**
     * Replace all of the database data with given engines list
     */
    fun replaceEngines(clientModels: List<VehicleEngineModel>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        // Same two-step sequence as replaceBrands: the engines table is emptied in one db task and
        // refilled in a later one.
        clearEngines({
            schedulers.db.runTask {
                engineDao.transaction {
                    clientModels.forEach { clientModel ->
                        engineDao.insert(
                            clientModel.brandId,
                            clientModel.brandName,
                            clientModel.engineCode,
                            clientModel.engineId,
                            clientModel.enginePowerKW,
                            clientModel.enginePowerPS,
                            clientModel.fullName
                        )
                    }
                }
                schedulers.ui.runTask { callback() }
            }
        })
    }

    /**
     * Replace all of the database data with given models list
     */
    fun replaceModels(clientModels: List<VehicleModel>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        // Same two-step sequence as replaceBrands, applied to the models table.
        clearModels({
            schedulers.db.runTask {
                modelDao.transaction {
                    clientModels.forEach { clientModel ->
                        modelDao.insert(
                            clientModel.brandId,
                            clientModel.brandName,
                            clientModel.modelId,
                            clientModel.name
                        )
                    }
                }
                schedulers.ui.runTask { callback() }
            }
        })
    }

    /**
     * Store given brands in database and calls given callback with local models as parameter.
     */
    fun storeBrandsResponse(
        brands: VehiclesBrandsResponseModel,
        callback: (List<VehicleBrandModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            // The returned list is built alongside the inserts, so the callback gets exactly the
            // rows written, in response order, without reading the database again.
            val clientModels = mutableListOf<VehicleBrandModel>()
            brandDao.transaction {
                // Deleting inside the same transaction as the inserts lets both changes commit
                // together.
                brandDao.deleteAll()

                // A brand without a logo object is stored with a null logo url, because of the
                // safe call on logoUrl.
                brands.collection.forEach { clientModel ->
                    brandDao.insert(
                        clientModel.id,
                        clientModel.logoUrl?.url,
                        clientModel.name
                    )
                    clientModels.add(
                        VehicleBrandModel(
                            clientModel.id,
                            clientModel.logoUrl?.url,
                            clientModel.name
                        )
                    )
                }
            }

            schedulers.ui.runTask { callback(clientModels) }
        }
    }

    /**
     * Store given engines in database and calls given callback when done.
     */
    fun storeEnginesResponse(
        brandId: Int,
        brandName: String,
        engines: VehiclesEnginesResponseModel,
        callback: () -> Unit
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            engineDao.transaction {
                // Only this brand's engines are deleted; engines of other brands remain. Every
                // inserted row is stamped with the brandId and brandName passed in, not with
                // values from the response items.
                engineDao.deleteByBrandId(brandId)

                engines.collection.forEach { clientModel ->
                    engineDao.insert(
                        brandId,
                        brandName,
                        clientModel.engineCode,
                        clientModel.id,
                        clientModel.enginePowerKW,
                        clientModel.enginePowerPS,
                        clientModel.fullName
                    )
                }
            }

            schedulers.ui.runTask { callback() }
        }
    }

    /**
     * Store given models in database and calls given callback when done.
     */
    fun storeModelsResponse(brandId: Int,
                            brandName: String,
                            models: VehiclesModelsResponseModel,
                            callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            modelDao.transaction {
                // Only this brand's models are replaced. The rows take their brand fields from the
                // parameters, as in storeEnginesResponse.
                modelDao.deleteByBrandId(brandId)

                models.collection.forEach { clientModel ->
                    modelDao.insert(
                        brandId,
                        brandName,
                        clientModel.id,
                        clientModel.name
                    )
                }
            }

            schedulers.ui.runTask { callback() }
        }
    }

    /**
     * Load all the brands from the database alphabetically sorted
     */
    fun loadBrands(callback: (List<VehicleBrandModel>) -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            // The full table is fetched and then sorted in memory by name, rather than ordered by
            // the query.
            val clientModels = brandDao.selectAll().executeAsList()
                .sortedWith(BrandNameComparator())

            schedulers.ui.runTask {
                callback(clientModels)
            }
        }
    }

    /**
     * Perform search for brands
     */
    fun searchBrands(
        input: String,
        brandId: Int?,
        callback: (List<VehicleBrandModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            // When brandId is given, input is ignored and the result holds at most one brand,
            // found by id. Otherwise the input text is matched.
            val response = if (brandId == null) {
                brandDao.selectMatching(input).executeAsList()
            } else {
                brandDao.selectById(brandId).executeAsOneOrNull()?.let { clientModel ->
                    listOf(clientModel)
                } ?: emptyList()
            }
            // Search results are ordered by brand name, the same ordering loadBrands uses.
            val sortedResponse = response.sortedWith(SearchBrandsComparator())
            schedulers.ui.runTask {
                callback(sortedResponse)
            }
        }
    }

    /**
     * Perform search for engines
     */
    fun searchEngines(
        brandName: String,
        brandId: Int?,
        input: String,
        callback: (List<VehicleEngineModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            // A non-null brandId takes precedence, and brandName is used only when brandId is
            // null.
            val brands: List<VehicleBrandModel> = if (brandId != null) {
                val foundBrands = mutableListOf<VehicleBrandModel>()
                findBrandById(brandId)?.let { clientModel ->
                    foundBrands.add(clientModel)
                }
                foundBrands
            } else {
                findBrandsByName(brandName)
            }

            // Engines are searched only when exactly one brand resolves. No match, or a name
            // matching two brands (size 2), gives an empty list. The query uses the resolved
            // brand's stored name, not the brandName argument.
            val response = brands.takeIf { it.size == 1 }?.let { allBrands ->
                engineDao.selectMatching(input, allBrands.first().name).executeAsList()
            } ?: emptyList()

            schedulers.ui.runTask { callback(response) }
        }
    }

    /**
     * Perform the search for models
     */
    fun searchModels(
        brandName: String,
        brandId: Int?,
        input: String,
        callback: (List<VehicleModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            // Brand resolution works the same way as in searchEngines: a non-null id wins over the
            // name.
            val brands: List<VehicleBrandModel> = if (brandId != null) {
                val foundBrands = mutableListOf<VehicleBrandModel>()
                findBrandById(brandId)?.let { clientModel ->
                    foundBrands.add(clientModel)
                }
                foundBrands
            } else {
                findBrandsByName(brandName)
            }

            // As with engines, zero or several candidate brands yield an empty list, and the query
            // filters by the single brand's stored name.
            val response = brands.takeIf { it.size == 1 }?.let { allBrands ->
                modelDao.selectMatching(input, allBrands.first().name)
                    .executeAsList()
            } ?: emptyList()

            schedulers.ui.runTask { callback(response) }
        }
    }

    /**
     * Clear all  data
     */
    fun clearAll(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            // One transaction spans all three tables, so the three deletes commit together, unlike
            // the separate clear steps used by the replace methods.
            database.transaction {
                brandDao.deleteAll()
                engineDao.deleteAll()
                modelDao.deleteAll()
            }
            schedulers.ui.runTask { callback() }
        }
    }

    /**
     * Clear all brands data
     */
    private fun clearBrands(callback: () -> Unit) {
        // The main-thread check holds here because the replace methods call these from the main
        // thread before any db task starts.
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            brandDao.deleteAll()
            schedulers.ui.runTask { callback() }
        }
    }

    /**
     * Clear all models data
     */
    private fun clearModels(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            modelDao.deleteAll()
            schedulers.ui.runTask { callback() }
        }
    }

    /**
     * Clear all engines data
     */
    private fun clearEngines(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.runTask {
            engineDao.deleteAll()
            schedulers.ui.runTask { callback() }
        }
    }

    /**
     * Find brands in database that matches given brandName
     */
    private fun findBrandsByName(brandName: String): List<VehicleBrandModel> {
        // This queries synchronously, so it asserts it is off the main thread. It is called only
        // from inside db tasks in the search methods.
        preconditions.checkIsNotInMainThread()
        return brandDao.selectMatching(brandName).executeAsList()
    }

    /**
     * Find brand in the database for the given id
     */
    private fun findBrandById(id: Int): VehicleBrandModel? {
        // Returns null when no brand has this id, which leaves the caller's candidate list empty.
        preconditions.checkIsNotInMainThread()
        return brandDao.selectById(id).executeAsOneOrNull()
    }


    /**
     * Orders brands by name. The non-null assertions make a null element throw, and compareValues
     * places a null name before any non-null one.
     */
    internal class BrandNameComparator : Comparator<VehicleBrandModel> {
        override fun compare(o1: VehicleBrandModel?, o2: VehicleBrandModel?): Int {
            return compareValues(o1!!.name, o2!!.name)
        }
    }

    /**
     * Compares brands by name exactly as BrandNameComparator does. searchBrands uses it to order
     * its results.
     */
    class SearchBrandsComparator : Comparator<VehicleBrandModel> {

        override fun compare(o1: VehicleBrandModel?, o2: VehicleBrandModel?): Int {
            return compareValues(o1!!.name, o2!!.name)
        }
    }
}
