package pl.zalroto.dynoroad.splash;

import com.welvevia.dynoroad.core.utils.Logger;

import unnamed.MigrationsGuard;

public final class SplashActivityInjector {
  public static void injectSplashNavigator(SplashActivity instance,
      MigrationsGuard splashNavigator) {
    instance.initializer = splashNavigator;
  }

  /**
   * The Logger goes into permissionHelper, so that field must accept a Logger.
   */
  public static void injectReporter(SplashActivity instance, Logger reporter) {
    instance.permissionHelper = reporter;
  }
}
