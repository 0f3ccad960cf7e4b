/*
 * Builds a TriggerSelfCalibrationViewModel from four untagged container lookups: a
 * CommandExecutorProvider, a CommandFactory, an ItemRepository imported as HwStoreFacade, and a
 * Logger. Each type is captured by its own TypeReference subclass. That subclass's superType
 * becomes a JVM type token, which is paired with the raw class for the lookup. Registered with
 * bindProvider, each retrieval creates a new view model and resolves its dependencies again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import unnamed.ItemRepository as HwStoreFacade
import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class CommandExecutorProviderTokenForViewModel : TypeReference<CommandExecutorProvider>()

class CommandFactoryTokenForViewModel : TypeReference<CommandFactory>()

/**
 * The alias only renames ItemRepository in this file, so the lookup uses ItemRepository's binding.
 */
class HwStoreFacadeTokenForViewModel : TypeReference<HwStoreFacade>()

class LoggerTokenForViewModel : TypeReference<Logger>()

/**
 * Creator passed to `bindProvider` for [TriggerSelfCalibrationViewModel].
 */
object TriggerSelfCalibrationViewModelBinding : LambdaBase(1), Function1<DirectDI, TriggerSelfCalibrationViewModel> {
    override fun invoke(p1: DirectDI) =
        createTriggerSelfCalibrationViewModel(p1)

    fun createTriggerSelfCalibrationViewModel(binder: DirectDI): TriggerSelfCalibrationViewModel {
        val context = binder as DirectDIAware

        // Arguments follow the view model's constructor order: provider, factory, repository,
        // logger. If a type has no untagged binding, resolution throws before the view model
        // exists.
        return TriggerSelfCalibrationViewModel(
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandExecutorProviderTokenForViewModel().superType) as JVMTypeToken<CommandExecutorProvider>,
                    CommandExecutorProvider::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandFactoryTokenForViewModel().superType) as JVMTypeToken<CommandFactory>,
                    CommandFactory::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(HwStoreFacadeTokenForViewModel().superType) as JVMTypeToken<HwStoreFacade>,
                    HwStoreFacade::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(LoggerTokenForViewModel().superType) as JVMTypeToken<Logger>,
                    Logger::class.java
                ),
                null
            )
        )
    }
}
