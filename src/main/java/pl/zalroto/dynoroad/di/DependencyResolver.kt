/*
 * Hands out store, repository and rule-set instances taken from a Kodein container that the caller
 * passes in. Each method asks the container's direct, synchronous view for the declared return
 * type and keeps nothing, so the binding's own scope decides whether a repeat call gets the same
 * instance. Several return types are import aliases, so the real imported type, not the method
 * name, picks the binding.
 */
package pl.zalroto.dynoroad.di

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

import unnamed.CalibrationStoreFacade
import unnamed.MeasurementSettingsStoreFacade as Config
import unnamed.VehicleTimestampRepository as ConfigComponent
import unnamed.VehiclesRepository as ExportComponent
import unnamed.Interceptor2
import unnamed.LaunchStoreRx
import unnamed.MeasurementResultStoreFacade
import unnamed.ProfileSettingsStore
import unnamed.PerformanceStore as Registry
import unnamed.ReportSettingsRepository
import unnamed.ResultSettingsStoreFacade as ServiceTypeC
import unnamed.ServiceTypeD
import unnamed.ValidationRulesStore

class DependencyResolver {

    /**
     * The type argument of instance() is inferred from the return type; if the container has no
     * binding for it, Kodein throws rather than returning null.
     */
    fun provideServiceTypeD(di: DI): ServiceTypeD {
        return di.direct.instance()
    }

    fun provideLaunchStoreRx(di: DI): LaunchStoreRx {
        return di.direct.instance()
    }

    fun provideMeasurementResultStoreFacade(di: DI): MeasurementResultStoreFacade {
        return di.direct.instance()
    }

    /**
     * Config here means MeasurementSettingsStoreFacade, so that is the type looked up.
     */
    fun provideConfig(di: DI): Config {
        return di.direct.instance()
    }

    fun provideRegistry(di: DI): Registry {
        return di.direct.instance()
    }

    fun provideProfileSettingsStore(di: DI): ProfileSettingsStore {
        return di.direct.instance()
    }

    fun provideReportSettingsRepository(di: DI): ReportSettingsRepository {
        return di.direct.instance()
    }

    fun provideServiceTypeC(di: DI): ServiceTypeC {
        return di.direct.instance()
    }

    fun provideCalibrationStoreFacade(di: DI): CalibrationStoreFacade {
        return di.direct.instance()
    }

    fun provideInterceptor2(di: DI): Interceptor2 {
        return di.direct.instance()
    }

    fun provideValidationRulesStore(di: DI): ValidationRulesStore {
        return di.direct.instance()
    }

    /**
     * ExportComponent aliases VehiclesRepository, and ConfigComponent below aliases
     * VehicleTimestampRepository.
     */
    fun provideExportComponent(di: DI): ExportComponent {
        return di.direct.instance()
    }

    fun provideConfigComponent(di: DI): ConfigComponent {
        return di.direct.instance()
    }
}
