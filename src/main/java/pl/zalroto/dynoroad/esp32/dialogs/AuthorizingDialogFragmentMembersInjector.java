/*
 * One static setter stores the HwStatsController in the dialog's eventBus field, with no null
 * check.
 */
package pl.zalroto.dynoroad.esp32.dialogs;

import unnamed.HwStatsController;

public final class AuthorizingDialogFragmentMembersInjector {

  public static void injectAuthorizer(AuthorizingDialogFragment instance, HwStatsController bus) {
    instance.eventBus = bus;
  }
}
