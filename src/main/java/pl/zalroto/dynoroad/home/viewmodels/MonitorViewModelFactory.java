/*
 * Builds InAppNotificationViewModel from four providers: an Android Context, a Logger, Resources
 * and a TurnedOffMonitor. The constructor and create() only keep the providers, and each get()
 * resolves all four afresh and hands them to newMonitorViewModel, so every call yields a new view
 * model.
 */
package pl.zalroto.dynoroad.home.viewmodels;

import android.content.Context;
import android.content.res.Resources;

import com.welvevia.dynoroad.core.utils.Logger;

import pl.zalroto.dynoroad.utils.wifi.TurnedOffMonitor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MonitorViewModelFactory implements Factory {
  /**
   * Whatever this provider returns is passed as the connection argument of the view model.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Logger> connectionProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TurnedOffMonitor> monitorProvider;

  public MonitorViewModelFactory(
      Provider<Context> contextProvider,
      Provider<Logger> connectionProvider,
      Provider<Resources> resourcesProvider,
      Provider<TurnedOffMonitor> monitorProvider) {
    this.contextProvider = contextProvider;
    this.connectionProvider = connectionProvider;
    this.resourcesProvider = resourcesProvider;
    this.monitorProvider = monitorProvider;
  }

  /**
   * Providers are read in the order context, connection, resources, monitor; if one get() call
   * throws, the later ones are not read.
   */
  public InAppNotificationViewModel get() {
    return newMonitorViewModel(
        contextProvider.get(),
        connectionProvider.get(),
        resourcesProvider.get(),
        monitorProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks and keeps no shared instance.
   */
  public static MonitorViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<Logger> connectionProvider,
      Provider<Resources> resourcesProvider,
      Provider<TurnedOffMonitor> monitorProvider) {
    return new MonitorViewModelFactory(
        contextProvider, connectionProvider, resourcesProvider, monitorProvider);
  }

  /**
   * Direct path for callers that already hold the four values; the argument order matches the
   * InAppNotificationViewModel constructor call.
   */
  public static InAppNotificationViewModel newMonitorViewModel(
      Context context, Logger connection, Resources resources, TurnedOffMonitor monitor) {
    return new InAppNotificationViewModel(context, connection, resources, monitor);
  }
}
