package pl.zalroto.dynoroad.home.viewmodels;

import android.content.Context;
import android.content.res.Resources;

import com.welvevia.dynoroad.core.utils.Logger;

import pl.zalroto.dynoroad.utils.wifi.TurnedOffMonitor;

import unnamed.cdy;
import unnamed.ckq;

/**
 * Produces InAppNotificationViewModel despite its name; each get() builds a new one from four
 * providers.
 */
public final class MonitorViewModelFactory implements cdy {
  private final ckq<Context> contextProvider;

  private final ckq<Logger> connectionProvider;

  private final ckq<Resources> resourcesProvider;

  private final ckq<TurnedOffMonitor> monitorProvider;

  public MonitorViewModelFactory(
      ckq<Context> contextProvider,
      ckq<Logger> connectionProvider,
      ckq<Resources> resourcesProvider,
      ckq<TurnedOffMonitor> monitorProvider) {
    this.contextProvider = contextProvider;
    this.connectionProvider = connectionProvider;
    this.resourcesProvider = resourcesProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  /**
   * Providers are read in the order context, connection, resources, monitor; if one d() call
   * throws, the later ones are not read.
   */
  public InAppNotificationViewModel get() {
    return newMonitorViewModel(
        contextProvider.d(),
        connectionProvider.d(),
        resourcesProvider.d(),
        monitorProvider.d());
  }

  public static MonitorViewModelFactory create(
      ckq<Context> contextProvider,
      ckq<Logger> connectionProvider,
      ckq<Resources> resourcesProvider,
      ckq<TurnedOffMonitor> monitorProvider) {
    return new MonitorViewModelFactory(
        contextProvider, connectionProvider, resourcesProvider, monitorProvider);
  }

  /**
   * Arguments go to the constructor unchanged and unchecked.
   */
  public static InAppNotificationViewModel newMonitorViewModel(
      Context context, Logger connection, Resources resources, TurnedOffMonitor monitor) {
    return new InAppNotificationViewModel(context, connection, resources, monitor);
  }
}
