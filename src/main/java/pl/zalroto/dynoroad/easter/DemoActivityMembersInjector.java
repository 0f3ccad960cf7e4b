/*
 * Static setters write an AbortHandler and a Logger into package-visible DemoActivity fields, with
 * no null check; a repeat call overwrites.
 */
package pl.zalroto.dynoroad.easter;

import com.welvevia.dynoroad.core.utils.AbortHandler;
import com.welvevia.dynoroad.core.utils.Logger;

public final class DemoActivityMembersInjector {

  public static void injectUnitsHelper(DemoActivity instance, AbortHandler sessionUtils) {
    instance.crashReporter = sessionUtils;
  }

  public static void injectDeviceConnection(DemoActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
