/*
 * Two independent static setters put a MigrationsGuard and a Logger into a SplashActivity's
 * initializer and logger fields. Either may be called first.
 */
package pl.zalroto.dynoroad.splash;

import com.welvevia.dynoroad.core.utils.Logger;

import unnamed.MigrationsGuard;

public final class SplashActivityInjector {
  public static void injectInitializer(SplashActivity instance,
      MigrationsGuard initializer) {
    instance.initializer = initializer;
  }

  public static void injectLogger(SplashActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
