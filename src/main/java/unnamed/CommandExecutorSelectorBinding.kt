/*
 * Builds a CommandExecutorSelector from four container lookups. There are two CommandDispatcher
 * instances, told apart only by the tags "ble" and "spp", plus an untagged BleCommandRouter and an
 * untagged CalibrationStoreFacade. The creator receives the singleton binding context rather than
 * a DirectDI and reads the container through its directDI. Because it is registered as a
 * singleton, Kodein runs it on first retrieval and reuses the result afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * The two dispatcher tokens describe the same type. The tag passed with each lookup, not the token
 * class, decides which binding is used.
 */
class FirstCommandDispatcherTokenForSelector : TypeReference<CommandDispatcher>()

class SecondCommandDispatcherTokenForSelector : TypeReference<CommandDispatcher>()

class BleCommandRouterTokenForSelector : TypeReference<BleCommandRouter>()

class CalibrationStoreFacadeTokenForSelector : TypeReference<CalibrationStoreFacade>()

/**
 * Creator passed to `singleton` for [CommandExecutorSelector]; the two dispatchers are resolved by tag.
 */
object CommandExecutorSelectorBinding : LambdaBase(1), Function1<NoArgBindingDI<*>, CommandExecutorSelector> {
    override fun invoke(p1: NoArgBindingDI<*>) =
        createCommandExecutorSelector(p1)

    /**
     * The scope is cast to DirectDIAware only to reach directDI for the four lookups.
     */
    fun createCommandExecutorSelector(scope: NoArgBindingDI<*>): CommandExecutorSelector {
        val context = scope as DirectDIAware

        // The first argument gets the dispatcher bound under "ble" and the second gets the one
        // under "spp". These strings must match the binding tags exactly, or the lookup throws.
        // Swapping them still compiles, because both arguments have the same type.
        return CommandExecutorSelector(
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FirstCommandDispatcherTokenForSelector().superType) as JVMTypeToken<CommandDispatcher>,
                    CommandDispatcher::class.java
                ),
                "ble"
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(SecondCommandDispatcherTokenForSelector().superType) as JVMTypeToken<CommandDispatcher>,
                    CommandDispatcher::class.java
                ),
                "spp"
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(BleCommandRouterTokenForSelector().superType) as JVMTypeToken<BleCommandRouter>,
                    BleCommandRouter::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CalibrationStoreFacadeTokenForSelector().superType) as JVMTypeToken<CalibrationStoreFacade>,
                    CalibrationStoreFacade::class.java
                ),
                null
            )
        )
    }
}
