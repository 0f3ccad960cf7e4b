/*
 * Lets a countdown value through only while the run is not cancelled, no failure is stored and the
 * count is non-negative. Each accepted count is published to durationSubject. For example, 5 is
 * published and returns true, while -1 returns false and publishes nothing.
 */
package unnamed

import unnamed.ConditionAwaitingCommandExecutor as Cancellation

import kotlin.jvm.internal.Ref

class StoreCountPredicate(
    private val cancelFlag: Cancellation.CancelFlag,
    private val failureRef: Ref.ObjectRef<CalibrationMeasurementViewModel.MeasurementFlowResult?>,
    private val viewModel: CalibrationMeasurementViewModel
) : (Int) -> Boolean by { count ->
    val flag = !cancelFlag.cancelled && failureRef.element == null && count >= 0
    if (flag) {
        viewModel.durationSubject.onNext(count)
    }
    flag
}
