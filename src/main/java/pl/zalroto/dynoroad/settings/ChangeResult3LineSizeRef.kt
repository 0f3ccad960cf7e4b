/*
 * Wraps a SettingsViewModel5 instance as a one-argument Int callback, forwarding each index to its
 * changeResult3TorqueLineSize method.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.SettingsViewModel5

internal class ChangeResult3LineSizeRef(receiver: Any) : FunctionReferenceImpl(
    1, receiver, SettingsViewModel5::class.java, "changeResult3TorqueLineSize",
    "changeResult3TorqueLineSize(I)V", 0
), Function1<Int, Unit> {
    override fun invoke(p1: Int) = changeResult3TorqueLineSize2(p1)

    /**
     * The receiver arrives as Any, so a receiver of another type fails with a ClassCastException
     * only here.
     */
    fun changeResult3TorqueLineSize2(index: Int) {
        (boundReceiver as SettingsViewModel5).changeResult3TorqueLineSize(index)
    }
}
