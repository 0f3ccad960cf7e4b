package pl.zalroto.dynoroad.di

import org.kodein.type.d
import org.kodein.type.i
import org.kodein.type.p
import unnamed.CalibrationSettingsViewModel
import unnamed.CarsSource
import unnamed.MeasurementResultViewModel
import unnamed.MeasurementSettingsViewModel
import unnamed.SyncableMeasurementsViewModel
import unnamed.ens
import unnamed.ent
import unnamed.enu
import unnamed.eoe

// Each provider resolves its instance directly from the DI container by its generic type token.
class DiProvider {
    /**
     * Every provider follows one pattern: cast the container, build a key from the TypeReference
     * token's superType plus the class, resolve, then cast the result. A container that is not an
     * ent, or a binding of another type, fails with ClassCastException.
     */
    internal fun provideApiClient(di: ens): CalibrationSettingsViewModel  {
        return (enu.a(di as ent) as eoe).a().a(d(p.a(CalibrationSettingsViewModelTypeToken().superType) as i<CalibrationSettingsViewModel>, CalibrationSettingsViewModel::class.java), null) as CalibrationSettingsViewModel
    }

    internal fun provideProfileRepository(di: ens): SyncableMeasurementsViewModel {
        return (enu.a(di as ent) as eoe).a().a(d(p.a(SyncableMeasurementsViewModelTypeToken().superType) as i<SyncableMeasurementsViewModel>, SyncableMeasurementsViewModel::class.java), null) as SyncableMeasurementsViewModel
    }

    internal fun provideVehicleRepository(di: ens): MeasurementSettingsViewModel {
        return (enu.a(di as ent) as eoe).a().a(d(p.a(MeasurementSettingsViewModelTypeToken().superType) as i<MeasurementSettingsViewModel>, MeasurementSettingsViewModel::class.java), null) as MeasurementSettingsViewModel
    }

    /**
     * Same lookup as the others; only the token and result type differ.
     */
    internal fun provideSessionManager(di: ens): CarsSource {
        return (enu.a(di as ent) as eoe).a().a(d(p.a(CarsSourceTypeToken().superType) as i<CarsSource>, CarsSource::class.java), null) as CarsSource
    }

    internal fun provideSettingsRepository(di: ens): MeasurementResultViewModel {
        return (enu.a(di as ent) as eoe).a().a(d(p.a(MeasurementResultViewModelTypeToken().superType) as i<MeasurementResultViewModel>, MeasurementResultViewModel::class.java), null) as MeasurementResultViewModel
    }
}
