package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

/**
 * Same target and signature as ViewCreatedFullDelegateFunction, so either one runs
 * onViewCreatedFullDelegate.
 */
internal class ViewCreatedFullDelegateSecondFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onViewCreatedFullDelegate",
    "onViewCreatedFullDelegate()V",
    0
), coz<Unit> {
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onViewCreatedFullDelegate()
    }
}
