/*
 * Runs a periodic background refresh of the vehicle catalog, gated on a stored token, in four
 * stages: brands, then brand logos, then each brand's models, then each brand's engines. A single
 * Rx chain carries control through these stages on uiScheduler, and each switchMap hands a brand
 * list to the next stage. Each data kind has its own stored timestamp, and CacheFreshness decides
 * per kind whether to call VehiclesServiceFacade or keep the stored data. A successful fetch is
 * stored first and only then stamped with the current time. Failures and errors inside the fetch
 * branches fall back to stored brands or skip that brand rather than ending the chain.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welvevia.dynoroad.core.utils.Logger
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Scheduler
import pl.zalroto.dynoroad.utils.toRx3
import pl.zalroto.dynoroad.utils.mapTo
import pl.zalroto.dynoroad.utils.mapToUnit
import pl.zalroto.dynoroad.utils.nowMillis
import java.util.concurrent.TimeUnit

/**
 * Construction only builds vehiclesStream; no timer starts and no request is made until something
 * subscribes, and each subscriber runs its own timers and fetches.
 */
internal class VehiclesFetchFlow
constructor(
        private val context: Context,
        private val logger: Logger,
        private val tokenStoreFacade: TokenStoreRx,
        private val uiScheduler: Scheduler,
        private val vehiclesServiceFacade: VehiclesServiceFacade,
        private val vehiclesStoreFacade: VehicleCatalogRx,
        private val vehiclesTimestampsStoreFacade: VehicleSyncRx
) {

    // The timer gives the first tick 60 minutes after subscription, and the interval gives later
    // ticks every 180 minutes, so runs start at 60, 180, 360, 540 minutes and so on. Each
    // switchMap drops its unfinished inner stream when a new upstream value arrives. A new tick,
    // or a new token, timestamp or brand list emission, therefore cancels the run below it and
    // restarts from there. Ticks without a present token stop at the filter.
    val vehiclesStream: Observable<Unit> =
            Observable
                    .merge(
                            Observable
                                    .timer(60, TimeUnit.MINUTES, uiScheduler),
                            Observable
                                    .interval(180, TimeUnit.MINUTES, uiScheduler)
                    )
                    .toFlowable(BackpressureStrategy.DROP)
                    .toObservable()
                    .switchMap { tokenStoreFacade.loadToken() }
                    .filter { it.isPresent() }
                    .switchMap { vehiclesTimestampsStoreFacade.loadTimestamps() }
                    .switchMap { optionalBrandsTimestamp ->
                        when {
                            // When the brands timestamp is stale, the brands are fetched from the
                            // service; otherwise the stored brands go downstream and no request is
                            // made. observeOn puts the store and timestamp calls that follow on
                            // uiScheduler.
                            CacheFreshness.isStale(optionalBrandsTimestamp) ->
                                vehiclesServiceFacade
                                        .fetchBrands().toRx3()
                                        .observeOn(uiScheduler)
                                        .switchMap {
                                            // The onSuccess branch stores the response and passes
                                            // on what storeBrandsResponse emits. The onFailure
                                            // branch, and any error from the fetch, store or save,
                                            // load the stored brands instead. The timestamp then
                                            // stays unchanged, so the next tick checks staleness
                                            // again.
                                            it.mapOrElse(
                                                    onSuccess = {
                                                        vehiclesStoreFacade.storeBrandsResponse(it).switchMap {
                                                            // The timestamp is written only after the store
                                                            // emits, and mapTo swaps the save's output for the
                                                            // stored brands so the next stage receives a brand
                                                            // list.
                                                            vehiclesTimestampsStoreFacade.saveTimestamp(nowMillis())
                                                                    .mapTo(it)
                                                        }
                                                    },
                                                    onFailure = {
                                                        vehiclesStoreFacade.loadBrands()
                                                    }
                                            )
                                        }
                                        .onErrorResumeNext { _: Throwable ->
                                            vehiclesStoreFacade.loadBrands()
                                        }
                            else ->
                                vehiclesStoreFacade.loadBrands()
                        }
                    }
                    .switchMap { brands ->
                        Observable.fromIterable(brands)
                                .flatMap { brand ->
                                    brand.logoUrl
                                            ?.let { Uri.parse(it) }
                                            ?.let { uri ->
                                                Observable.create<Unit> { emitter ->

                                                    val target = Glide
                                                            .with(context)
                                                            .load(uri)
                                                            .into(object : SimpleTarget<Drawable>() {
                                                                // Emits once per logo, loaded or failed. The Observable never
                                                                // completes itself, so the take below ends this
                                                                // stage once every brand has emitted.
                                                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                                                    // The drawable is not used; only the fact that the
                                                                    // load finished is signalled.
                                                                    emitter.onNext(Unit)
                                                                }

                                                                // Clearing emits nothing, so it does not count
                                                                // toward the take.
                                                                override fun onLoadCleared(placeholder: Drawable?) {}

                                                                // A failed logo still emits, so one bad URL does not
                                                                // leave the stage short of the count the take waits
                                                                // for.
                                                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                                                    emitter.onNext(Unit)
                                                                }
                                                            })
                                                    // Disposal, including the disposal the take causes
                                                    // once enough emissions arrive, clears the Glide
                                                    // target. Brands without a logoUrl skip Glide and
                                                    // count through just(Unit). Example: three brands,
                                                    // one without a logoUrl, give one immediate emission
                                                    // and two from Glide; take(3) completes, toList
                                                    // emits, and mapTo passes the original three brands
                                                    // on. An empty brand list completes at once with an
                                                    // empty list.
                                                    emitter.setCancellable { Glide.with(context).clear(target) }
                                                }
                                            }
                                            ?: just(Unit)
                                }
                                .take(brands.size.toLong())
                                .toList()
                                .toObservable()
                                .mapTo(brands)
                    }
                    .switchMap { brands ->
                        Observable
                                .fromIterable(brands)
                                .flatMap { brand ->
                                    vehiclesTimestampsStoreFacade
                                            .loadModelTimestamp(brand.brandId)
                                            .switchMap { optionalModelsTimestamp ->
                                                when {
                                                    // Each brand reads its own model timestamp, so
                                                    // brands refresh independently, and a fresh or
                                                    // failed brand contributes just(Unit). take stops
                                                    // after as many emissions as there are brands, and
                                                    // mapTo then hands the original list on. Example:
                                                    // with two brands, one fresh and one stale, the
                                                    // fresh one emits at once and the stale one emits
                                                    // after its save, giving the two emissions take
                                                    // needs.
                                                    CacheFreshness.isStale(optionalModelsTimestamp) ->
                                                        vehiclesServiceFacade
                                                                .fetchModels(brand.brandId).toRx3()
                                                                .observeOn(uiScheduler)
                                                                .switchMap { optionalResponse ->
                                                                    optionalResponse.mapOrElse(
                                                                            onSuccess = { response ->
                                                                                vehiclesStoreFacade
                                                                                        .storeModelsResponse(brand.brandId,
                                                                                                brand.name,
                                                                                                response)
                                                                                        .switchMap {
                                                                                            // The model timestamp advances only after the store
                                                                                            // emits, so a failed store keeps the old timestamp;
                                                                                            // the save's output is what take counts.
                                                                                            vehiclesTimestampsStoreFacade.saveModelTimestamp(brand.brandId,
                                                                                                    nowMillis())
                                                                                        }

                                                                            },
                                                                            onFailure = { just(Unit) }
                                                                    )
                                                                }
                                                                .onErrorResumeNext { it: Throwable ->
                                                                    val errorText = android.util.Log.getStackTraceString(it)
                                                                    // Errors from the fetch, the store or the save are
                                                                    // logged with their full stack trace.
                                                                    logger.logDebug("VehiclesFetchFlow", "failure from Models Vehicles Service:$errorText")

                                                                    // Replacing the error with one Unit keeps this brand
                                                                    // counted toward the take, so other brands and later
                                                                    // ticks continue.
                                                                    just(Unit)
                                                                }

                                                    else -> just(Unit)
                                                }
                                            }
                                }
                                .take(brands.size.toLong())
                                .toList()
                                .toObservable()
                                .mapTo(brands)
                    }
                    .switchMap { brands ->
                        Observable
                                .fromIterable(brands)
                                .flatMap { brand ->
                                    vehiclesTimestampsStoreFacade
                                            .loadEngineTimestamp(brand.brandId)
                                            .switchMap { optionalEnginesTimestamp ->
                                                when {
                                                    // Engines follow the same per-brand pattern as
                                                    // models but keep separate timestamps, so one
                                                    // brand's models and engines can refresh on
                                                    // different ticks. This last stage has no mapTo:
                                                    // mapToUnit reduces its list to the single Unit that
                                                    // vehiclesStream emits per completed run.
                                                    CacheFreshness.isStale(optionalEnginesTimestamp) ->
                                                        vehiclesServiceFacade
                                                                .fetchEngines(brand.brandId).toRx3()
                                                                .observeOn(uiScheduler)
                                                                .switchMap { optionalResponse ->
                                                                    optionalResponse.mapOrElse(
                                                                            onSuccess = { response ->
                                                                                vehiclesStoreFacade
                                                                                        .storeEnginesResponse(brand.brandId,
                                                                                                brand.name,
                                                                                                response)
                                                                                        .switchMap {
                                                                                            // As with models, the engine timestamp advances only
                                                                                            // once the store has emitted.
                                                                                            vehiclesTimestampsStoreFacade.saveEngineTimestamp(brand.brandId,
                                                                                                    nowMillis())
                                                                                        }

                                                                            },
                                                                            onFailure = { Observable.just(Unit) }
                                                                    )
                                                                }
                                                                .onErrorResumeNext { it: Throwable ->
                                                                    val errorText = android.util.Log.getStackTraceString(it)
                                                                    // This uses the same tag as the models failure; only
                                                                    // the message text tells the two apart.
                                                                    logger.logDebug("VehiclesFetchFlow", "failure from Engines Vehicles Service:$errorText")

                                                                    // One Unit here completes this brand's share of the
                                                                    // take.
                                                                    just(Unit)
                                                                }

                                                    else -> just(Unit)
                                                }

                                            }
                                }
                                .take(brands.size.toLong())
                                .toList()
                                .toObservable()
                    }.mapToUnit()

    private companion object
}
