/*
 * Adds singleton bindings to the given Kodein builder. Each lambda runs once, the first time its
 * type is requested, and every instance() call inside it resolves from the same container. The
 * Android context comes from casting the parameters to ContextParameters. A caller passing another
 * AppParameters type therefore fails with ClassCastException before any binding is added. Most
 * translators and mappers are bound under an interface type and built from the binding's DI scope
 * (this).
 */
package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.createSingleScheduler
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.AndroidMainScheduler
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveParametersTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ColorTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.FatalAbortHandler
import com.welvevia.dynoroad.core.utils.GeodeticUtils
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.MainThreadPreconditions
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.PollingTimer
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.RemoteLogger
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.connectivity.DisconnectedMonitorImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The "utils" module: schedulers, logging and abort handling, connectivity, and the stateless
 * helpers and unit/report translators the other modules look up.
 */
fun registerDependencies(parameters: AppParameters, builderDelegate: DI.Builder) {
    // This one context serves every binding below that needs Android services: the telephony
    // service for the logger and the connectivity monitor.
    val context = (parameters as ContextParameters).context
    with(builderDelegate) {
        bindSingleton {
            // Two separate createSingleScheduler calls give the first and fourth arguments their
            // own single-thread schedulers, so work on one does not queue behind the other. The
            // others are the shared computation and io schedulers and a main-thread scheduler.
            AppSchedulers(createSingleScheduler(), computationScheduler, ioScheduler, createSingleScheduler(), AndroidMainScheduler())
        }
        bindSingleton<Logger> {
            // The telephony service and the logger's instance() dependency are fetched when a
            // Logger is first requested, not when this binding is registered.
            RemoteLogger(AppEnvironment.version(), instance(),
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager, parameters.apiKey())
        }
        // FatalAbortHandler's dependency is resolved lazily through instance(), so the order of
        // bindings in this block does not matter for lookups.
        bindSingleton<AbortHandler> { FatalAbortHandler(instance()) }
        bindSingleton<Preconditions> { MainThreadPreconditions() }
        bindSingleton<ConnectivityObserver> { DisconnectedMonitorImpl(context, instance()) }
        bindSingleton { OptionalFactory(instance()) }
        bindSingleton { EitherFactory() }
        bindSingleton { GeodeticUtils(instance()) }
        bindSingleton { PollingTimer(instance()) }
        bindSingleton { com.welvevia.dynoroad.core.utils.VehicleLabelFormatter() }

        // Each translator or mapper from here on is bound under its interface type. Consumers ask
        // for the interface and receive whatever the class or factory builds from the current DI
        // scope.
        bindSingleton<NormalizationTranslator> { NormalizationTranslatorBinding(this) }
        bindSingleton<SpeedUnitsTranslator> { SpeedUnitsTranslatorBinding(this) }
        bindSingleton<TemperatureUnitMapper> { TrackTimeFormatterBinding(this) }
        bindSingleton<TorqueUnitMapper> { LapTimeFormatterBinding(this) }
        bindSingleton<EnginePowerUnitMapper> { ReportExporterBinding(this) }
        bindSingleton<PowerTypeMapper> { ServiceWrapperFactory.createWrapper(this) }
        bindSingleton<ValidatorFactory> { FuelFormatterBinding(this) }
        bindSingleton<GearMapper> { ReportCacheBinding(this) }
        bindSingleton<ResultsOrderTranslator> { ResultsOrderTranslatorFactory.createResultsOrderTranslator(this) }
        bindSingleton<ColorTranslator> { ColorTranslatorBinding(this) }
        bindSingleton<LineSizeTranslator> { LineSizeTranslatorFactory(this) }
        bindSingleton<LineTypeTranslator> { LineTypeTranslatorFactory(this) }
        bindSingleton<ChartCurveParametersTranslator> { ChartCurveParametersTranslatorBinding(this) }
        bindSingleton<ChartCurveTranslator> { ChartCurveTranslatorBinding(this) }

        // Lookups of PerformanceResultRepository receive the StoreBinding instance built here.
        bindSingleton<PerformanceResultRepository> { StoreBinding(this) }
    }
}
