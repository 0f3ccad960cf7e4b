/*
 * Binds one receiver to SettingsViewModel.changeResult1TorqueLineSize, so callers pass only the
 * new Int through a (Int) -> Unit.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.SettingsViewModel5 as SettingsViewModel

internal class ChangeResult1TorqueLineSize(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    SettingsViewModel::class.java,
    "changeResult1TorqueLineSize",
    "changeResult1TorqueLineSize(I)V",
    0
), (Int) -> Unit {
    /**
     * The receiver is typed Any, so anything but a SettingsViewModel makes this cast throw
     * ClassCastException.
     */
    override fun invoke(p1: Int) {
        (receiver as SettingsViewModel).changeResult1TorqueLineSize(p1)
    }
}
