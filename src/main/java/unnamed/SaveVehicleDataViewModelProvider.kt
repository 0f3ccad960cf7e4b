/*
 * Builds a SaveVehicleDataViewModel from sixteen dependencies resolved through a Kodein DirectDI:
 * store facades for cars, hardware, measurement results, pending results, settings and tokens,
 * plus translators, a logger, an abort handler, an OptionalFactory and a VIN predicate. invoke
 * forwards to create, so the object can be used directly as a (DirectDI) ->
 * SaveVehicleDataViewModel function. Every create call resolves all dependencies again and
 * constructs a new view model.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

// Provider binding: builds a new view model from the injected dependencies on every lookup.
internal object SaveVehicleDataViewModelProvider : (DirectDI) -> SaveVehicleDataViewModel {
  override fun invoke(binder: DirectDI): SaveVehicleDataViewModel = create(binder)

  fun create(binder: DirectDI): SaveVehicleDataViewModel {
    // The cast throws a ClassCastException if the binder does not implement DirectDIAware, and
    // this happens before any dependency is resolved.
    val ctx = binder as DirectDIAware
    // Lookups run in the written order, and the first missing untagged binding aborts the whole
    // construction. Explicit type arguments pin the lookup type, so mVinValidator resolves the
    // ValuePredicate<String> binding specifically; the other arguments take their type from the
    // constructor parameter they fill.
    return SaveVehicleDataViewModel(
        mAbort = ctx.directDI.Instance<AbortHandler>(
            type = generic(), tag = null
        ),
        mCarStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mCarsProvider = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mDriveSystemTranslator = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mGetMeasurementProcedure = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mHwStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mLogger = ctx.directDI.Instance<Logger>(
            type = generic(), tag = null
        ),
        mMeasurementResultStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mMeasurementServiceFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        measurementSettingsStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mNormalizationTranslator = ctx.directDI.Instance<NormalizationTranslator>(
            type = generic(), tag = null
        ),
        mOptionalFactory = ctx.directDI.Instance<OptionalFactory>(
            type = generic(), tag = null
        ),
        mPendingMeasurementResultStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mSettingsStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mTokenStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        mVinValidator = ctx.directDI.Instance<ValuePredicate<String>>(
            type = generic(), tag = null
        )
    )
  }
}
