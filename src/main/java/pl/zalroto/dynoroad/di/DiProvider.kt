/*
 * Resolves five view-model and source instances from a Kodein container, each through a matching
 * TypeReference subclass from this package. Each method narrows the container to its direct
 * retriever, builds a JVM type token from the subclass's superType, and asks for the binding
 * registered with a null tag. The file-level suppressions silence Kotlin's visibility errors so
 * that Kodein declarations the compiler would otherwise hide can be called here. Nothing is
 * cached: each call performs a fresh container lookup, and the scope of the binding decides
 * whether the same object comes back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package pl.zalroto.dynoroad.di

import org.kodein.di.DI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import unnamed.CalibrationSettingsViewModel
import unnamed.CarsSource
import unnamed.MeasurementResultViewModel
import unnamed.MeasurementSettingsViewModel
import unnamed.SyncableMeasurementsViewModel
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.DI as ens
import org.kodein.di.DIAware as ent

// Each provider resolves its instance directly from the DI container by its generic type token.
class DiProvider {
    /**
     * Returns the CalibrationSettingsViewModel bound in the given container. The JvmName keeps the
     * JVM method name equal to the Kotlin name.
     */
    @JvmName("provideApiClient")
    internal fun provideApiClient(di: ens): CalibrationSettingsViewModel  {
        // The anonymous-like subclass keeps its type argument in the generic superclass, so
        // superType yields the full generic type even after erasure. The Class argument sits
        // beside the token, and the final cast matches the declared return type.
        return ((di as DIAware).direct as DirectDIAware).directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CalibrationSettingsViewModelTypeToken().superType) as JVMTypeToken<CalibrationSettingsViewModel>, CalibrationSettingsViewModel::class.java), null) as CalibrationSettingsViewModel
    }

    @JvmName("provideProfileRepository")
    internal fun provideProfileRepository(di: ens): SyncableMeasurementsViewModel {
        // Returns the SyncableMeasurementsViewModel binding with no tag. Kodein throws if no such
        // untagged binding exists.
        return ((di as DIAware).direct as DirectDIAware).directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(SyncableMeasurementsViewModelTypeToken().superType) as JVMTypeToken<SyncableMeasurementsViewModel>, SyncableMeasurementsViewModel::class.java), null) as SyncableMeasurementsViewModel
    }

    @JvmName("provideVehicleRepository")
    internal fun provideVehicleRepository(di: ens): MeasurementSettingsViewModel {
        // Returns the MeasurementSettingsViewModel binding with no tag, resolved the same way as
        // the methods above.
        return ((di as DIAware).direct as DirectDIAware).directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(MeasurementSettingsViewModelTypeToken().superType) as JVMTypeToken<MeasurementSettingsViewModel>, MeasurementSettingsViewModel::class.java), null) as MeasurementSettingsViewModel
    }

    @JvmName("provideSessionManager")
    internal fun provideSessionManager(di: ens): CarsSource {
        // Returns the CarsSource binding with no tag.
        return ((di as DIAware).direct as DirectDIAware).directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarsSourceTypeToken().superType) as JVMTypeToken<CarsSource>, CarsSource::class.java), null) as CarsSource
    }

    @JvmName("provideSettingsRepository")
    internal fun provideSettingsRepository(di: ens): MeasurementResultViewModel {
        // Returns the MeasurementResultViewModel binding with no tag.
        return ((di as DIAware).direct as DirectDIAware).directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(MeasurementResultViewModelTypeToken().superType) as JVMTypeToken<MeasurementResultViewModel>, MeasurementResultViewModel::class.java), null) as MeasurementResultViewModel
    }
}
