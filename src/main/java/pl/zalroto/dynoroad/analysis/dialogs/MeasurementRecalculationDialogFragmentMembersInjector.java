/*
 * A single static setter assigns an HwStatsController to the hwConnectionManager field of a
 * MeasurementRecalculationDialogFragment, without a null check.
 */
package pl.zalroto.dynoroad.analysis.dialogs;

import unnamed.HwStatsController;

public final class MeasurementRecalculationDialogFragmentMembersInjector {

    public static void injectHwConnectionManager(
            MeasurementRecalculationDialogFragment instance, HwStatsController hwConnectionManager) {
        instance.hwConnectionManager = hwConnectionManager;
    }
}
