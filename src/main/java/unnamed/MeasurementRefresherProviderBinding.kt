package unnamed

import org.kodein.type.generic

public object MeasurementRefresherProviderBinding : Function1<Binder, MeasurementRefresher> {
  override fun invoke(bindProvider: Binder): MeasurementRefresher {
    val data = bindProvider as BinderAware
    // This depends only on SettingsRepository, and a new refresher is built per call.
    return MeasurementRefresher(data.binder.instance(generic<SettingsRepository>(), null))
  }
}
