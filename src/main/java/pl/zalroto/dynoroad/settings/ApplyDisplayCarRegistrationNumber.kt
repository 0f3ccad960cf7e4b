/*
 * Wraps SettingsViewModel.setDisplayCarRegistrationNumber as an unbound function, so each caller
 * passes the view model and the Boolean flag together.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.SettingsViewModel5 as SettingsViewModel

internal object ApplyDisplayCarRegistrationNumber : FunctionReferenceImpl(
    2,
    SettingsViewModel::class.java,
    "setDisplayCarRegistrationNumber",
    "setDisplayCarRegistrationNumber(Z)V",
    0
), (SettingsViewModel, Boolean) -> Unit {
    /**
     * The view model is the first argument on every call, because no receiver is bound here.
     */
    override fun invoke(p1: SettingsViewModel, p2: Boolean) {
        p1.setDisplayCarRegistrationNumber(p2)
    }
}
