/*
 * Three static setters fill a ReportFragment with a LineThicknessMapper, a LineStyleMapper and a
 * TokenStoreRx, each into its own field. They are independent plain assignments, so any call order
 * works and repeated calls overwrite.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.LineStyleMapper;
import unnamed.LineThicknessMapper;
import unnamed.TokenStoreRx;

public final class ReportFragmentInjector {
  public static void injectReportRepository(ReportFragment instance,
      LineThicknessMapper lineThicknessMapper) {
    instance.lineWidthProvider = lineThicknessMapper;
  }

  public static void injectReportExporter(ReportFragment instance,
      LineStyleMapper lineStyleMapper) {
    instance.lineStyleProvider = lineStyleMapper;
  }

  public static void injectPreferences(ReportFragment instance,
      TokenStoreRx resultListenerRegistry) {
    instance.resultListenerRegistry = resultListenerRegistry;
  }
}
