/*
 * Sets the Logger on a ReportGenerationDialogFragment by writing its logger field directly, with
 * no checks.
 */
package pl.zalroto.dynoroad.measurement.dialogs;

import com.welvevia.dynoroad.core.utils.Logger;

public final class ReportGenerationDialogFragmentInjector {
  public static void injectReporter(ReportGenerationDialogFragment instance,
      Logger reporter) {
    instance.logger = reporter;
  }
}
