/*
 * Static setters fill HomeActivity's package-visible fields one value each, with no state of their
 * own, no null checks and no ordering between them. Each call only assigns, so calling a setter
 * twice keeps the last value. The field a setter writes often differs from what its method or
 * parameter name suggests, so go by the assignment line. Three setters take a ValuePredicate: two
 * of Float and one of ReadingViewModel.TemperatureText.
 */
package pl.zalroto.dynoroad.home;

import com.welvevia.dynoroad.core.utils.ValuePredicate;
import com.welvevia.dynoroad.core.utils.Logger;

import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel;
import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import unnamed.CarSyncCoordinator;
import unnamed.CoreStateObserver;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;
import unnamed.ProfileSettingsStore;
import unnamed.ResultSettingsRx;
import unnamed.SettingsStoreRx;
import unnamed.UploadResultNotifier;

public final class HomeActivityMembersInjector {

  public static void injectSensorReading(
      HomeActivity instance,
      ValuePredicate<Float> pressureSensorReading) {
    // Of the two ValuePredicate<Float> setters, this one fills hwPressure and
    // injectTemperatureReading fills humidityRange; the types are the same, so swapping the calls
    // still compiles.
    instance.hwPressure = pressureSensorReading;
  }

  public static void injectSessionStore(
      HomeActivity instance,
      CoreStateObserver sessionStore) {
    instance.hwStatusRegistry = sessionStore;
  }

  /**
   * The Scheduler argument is stored in disposables3.
   */
  public static void injectNavigator(
      HomeActivity instance,
      Scheduler navigator) {
    instance.bitmapScheduler = navigator;
  }

  public static void injectCalibrationService(
      HomeActivity instance,
      HwStatsController calibrationService) {
    instance.hwMonitor = calibrationService;
  }

  public static void injectSettingsStore(
      HomeActivity instance,
      UploadResultNotifier settings) {
    instance.uploadResultPresenter = settings;
  }

  public static void injectDeviceConnection(HomeActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectVehicleRepository(
      HomeActivity instance,
      ProfileSettingsStore vehicleRepository) {
    instance.temperature = vehicleRepository;
  }

  public static void injectUpdateChecker(
      HomeActivity instance,
      ResultSettingsRx updateChecker) {
    instance.resultSettings = updateChecker;
  }

  public static void injectViewModelSource(
      HomeActivity instance,
      ValuePredicate<ReadingViewModel.TemperatureText> viewModelSource) {
    // The TemperatureText type argument sets this predicate apart from the two Float ones, so the
    // compiler rejects passing it to injectSensorReading or injectTemperatureReading.
    instance.temperatureRange = viewModelSource;
  }

  public static void injectLogger(
      HomeActivity instance,
      SettingsStoreRx logger) {
    instance.settingsFacade = logger;
  }

  public static void injectTemperatureReading(
      HomeActivity instance,
      ValuePredicate<Float> temperatureReading) {
    instance.humidityRange = temperatureReading;
  }

  public static void injectPreferences(
      HomeActivity instance,
      CarSyncCoordinator preferences) {
    instance.uploader = preferences;
  }

  public static void injectResources(
      HomeActivity instance,
      ExternalLinkOpener resources) {
    instance.urlOpener = resources;
  }
}
