/*
 * Static setters load CalibrationMeasurementFragment's package-visible fields one at a time: three
 * ValuePredicates, an OutOfMemoryDialogs, a HwStatsController and HwStatsRepository, a
 * NormalizationIndexMapper and NormalizationConverter, and a Scheduler. Each call only assigns,
 * with no null check and no required order, so a repeated call keeps the last value. The field
 * names, not the method or parameter names, show where each value lands.
 */
package pl.zalroto.dynoroad.measurement;

import com.welvevia.dynoroad.core.utils.OptionalFactory;
import com.welvevia.dynoroad.core.utils.ValuePredicate;

import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;
import unnamed.HwStatsRepository;
import unnamed.MeasurementSource;
import unnamed.OutOfMemoryDialogs;
import com.welvevia.dynoroad.core.utils.NormalizationConverter;
import unnamed.NormalizationIndexMapper;

public final class CalibrationMeasurementFragmentMembersInjector {

  /**
   * This setter and injectTemperatureReading both take ValuePredicate<Float>; the first fills
   * pressureValidator and the second temperatureValidator, so swapping the calls would still
   * compile.
   */
  public static void injectSensorReading(
      CalibrationMeasurementFragment instance,
      ValuePredicate<Float> pressureReading) {
    instance.pressureValidator = pressureReading;
  }

  public static void injectMeasurementSource(
      CalibrationMeasurementFragment instance,
      OutOfMemoryDialogs measurementSource) {
    instance.outOfMemoryDialogs = measurementSource;
  }

  public static void injectCalibrationService(
      CalibrationMeasurementFragment instance,
      HwStatsController calibrationService) {
    instance.hwStatsController = calibrationService;
  }

  public static void injectSpeedSource(
      CalibrationMeasurementFragment instance,
      HwStatsRepository speedSource) {
    instance.hwStatsRepository = speedSource;
  }

  public static void injectCalibrationStore(
      CalibrationMeasurementFragment instance,
      NormalizationIndexMapper calibrationStore) {
    instance.normalizationMapper = calibrationStore;
  }

  public static void injectTimer(
      CalibrationMeasurementFragment instance,
      NormalizationConverter timer) {
    instance.normalizationConverter = timer;
  }

  /**
   * The TemperatureText type argument lets the compiler tell this predicate apart from the two
   * Float ones.
   */
  public static void injectViewModelSource(
      CalibrationMeasurementFragment instance,
      ValuePredicate<ReadingViewModel.TemperatureText> viewModelSource) {
    instance.serviceTemperatureValidator = viewModelSource;
  }

  public static void injectTemperatureReading(
      CalibrationMeasurementFragment instance,
      ValuePredicate<Float> temperatureReading) {
    instance.temperatureValidator = temperatureReading;
  }

  public static void injectNavigator(
      CalibrationMeasurementFragment instance,
      Scheduler navigator) {
    instance.uiScheduler = navigator;
  }
}
