package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers

/**
 * Builds HwAuthSteps. Both dependencies are looked up by type with a null tag each time this runs.
 */
object HwAuthStepsProvider : (Binder) -> HwAuthSteps {
    override fun invoke(bindProvider: Binder): HwAuthSteps {
        // Throws ClassCastException if the binder passed in is not also BinderAware.
        val binderAware = bindProvider as BinderAware
        val hwAuthFlowType: org.kodein.type.o<HwAuthFlow> = (org.kodein.type.d(org.kodein.type.p.a(ContextTypeToken().superType) as org.kodein.type.JVMTypeToken<HwAuthFlow>, HwAuthFlow::class.java) as org.kodein.type.o<HwAuthFlow>)
        val hwAuthFlow = (binderAware.binder.instance(hwAuthFlowType, null) as HwAuthFlow)
        val appSchedulersType: org.kodein.type.o<AppSchedulers> = (org.kodein.type.d(org.kodein.type.p.a(PreferencesTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.o<AppSchedulers>)
        val appSchedulers = (binderAware.binder.instance(appSchedulersType, null) as AppSchedulers)
        return HwAuthSteps(hwAuthFlow, appSchedulers)
    }

    /**
     * Its type argument is HwAuthFlow, whatever the class name says.
     */
    class ContextTypeToken : org.kodein.type.TypeReference<HwAuthFlow>()

    /**
     * Its type argument is AppSchedulers.
     */
    class PreferencesTypeToken : org.kodein.type.TypeReference<AppSchedulers>()
}
