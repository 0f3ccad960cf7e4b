/*
 * Static setters assign a GpsRequester, a HwStatsController and a Scheduler to package-visible
 * HomeFragment fields; they keep no state, check nothing for null, and a repeat call overwrites
 * the earlier value.
 */
package pl.zalroto.dynoroad.home.fragments;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.GpsRequester;
import unnamed.HwStatsController;

public final class HomeFragmentMembersInjector {

  public static void injectViewState(HomeFragment instance, GpsRequester locationHelper) {
    instance.locationClient = locationHelper;
  }

  public static void injectCalibrationService(
      HomeFragment instance, HwStatsController calibrationService) {
    instance.fwUpdateManager = calibrationService;
  }

  public static void injectNavigator(HomeFragment instance, Scheduler navigator) {
    instance.scheduler = navigator;
  }
}
