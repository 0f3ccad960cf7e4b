package unnamed

import org.kodein.type.generic

public object WheelSpeedViewModelSingletonBinding : Function1<Binder, WheelSpeedViewModel> {
  override fun invoke(bindSingleton: Binder): WheelSpeedViewModel {
    val data = bindSingleton as BinderAware
    // Only the settings service and repository are needed, and a new instance is built per
    // invocation.
    return WheelSpeedViewModel(data.binder.instance(generic<SettingsService>(), null), data.binder.instance(generic<SettingsRepository>(), null))
  }
}
