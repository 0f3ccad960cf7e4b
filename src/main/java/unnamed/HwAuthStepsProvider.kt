/*
 * Builds HwAuthSteps from an HwAuthFlow and an AppSchedulers resolved out of the Kodein container,
 * in that order, each by a tagless type-token lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object HwAuthStepsProvider : (DirectDI) -> HwAuthSteps {
    override fun invoke(bindProvider: DirectDI): HwAuthSteps {
        val binderAware = bindProvider as DirectDIAware
        // ContextTypeToken is declared over HwAuthFlow, and this lookup uses its superType. The
        // token class name has no effect on what is resolved.
        val hwAuthFlowType: org.kodein.type.TypeToken<HwAuthFlow> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ContextTypeToken().superType) as org.kodein.type.JVMTypeToken<HwAuthFlow>, HwAuthFlow::class.java) as org.kodein.type.TypeToken<HwAuthFlow>)
        val hwAuthFlow = (binderAware.directDI.Instance(hwAuthFlowType, null) as HwAuthFlow)
        // Likewise, PreferencesTypeToken supplies the AppSchedulers type. Only the generic
        // argument of each TypeReference subclass decides what is fetched.
        val appSchedulersType: org.kodein.type.TypeToken<AppSchedulers> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(PreferencesTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.TypeToken<AppSchedulers>)
        val appSchedulers = (binderAware.directDI.Instance(appSchedulersType, null) as AppSchedulers)
        return HwAuthSteps(hwAuthFlow, appSchedulers)
    }

    class ContextTypeToken : org.kodein.type.TypeReference<HwAuthFlow>()

    class PreferencesTypeToken : org.kodein.type.TypeReference<AppSchedulers>()
}
