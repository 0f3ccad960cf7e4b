package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class CommandFactoryTokenForProcedure : TypeReference<CommandFactory>()

/**
 * Five CommandExecutor tokens capture the same type and differ only by class name.
 */
class FirstCommandExecutorTokenForProcedure : TypeReference<CommandExecutor>()

class SecondCommandExecutorTokenForProcedure : TypeReference<CommandExecutor>()

class ThirdCommandExecutorTokenForProcedure : TypeReference<CommandExecutor>()

class LoggerTokenForProcedure : TypeReference<Logger>()

/**
 * The fourth and fifth executors come after the logger, matching the constructor's parameter
 * order.
 */
class FourthCommandExecutorTokenForProcedure : TypeReference<CommandExecutor>()

class FifthCommandExecutorTokenForProcedure : TypeReference<CommandExecutor>()

/**
 * Creator passed to `bindProvider` for [PendingMeasurementProcedure].
 */
object PendingMeasurementProcedureBinding : LambdaBase(1), Function1<Binder, PendingMeasurementProcedure> {
    override fun invoke(p1: Binder) =
        createPendingMeasurementProcedure(p1)

    /**
     * All five CommandExecutor lookups are untagged, so they hit the same binding, and only
     * position says which parameter each fills. Swapping two executor arguments still compiles, so
     * their order must track the constructor. The order is factory, three executors, logger, then
     * two executors. Under a provider binding each executor lookup yields its own instance.
     */
    fun createPendingMeasurementProcedure(binder: Binder): PendingMeasurementProcedure {
        // The cast throws ClassCastException unless the binder is a BindingContext.
        val context = binder as BindingContext

        return PendingMeasurementProcedure(
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandFactoryTokenForProcedure().superType) as JVMTypeToken<CommandFactory>,
                    CommandFactory::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FirstCommandExecutorTokenForProcedure().superType) as JVMTypeToken<CommandExecutor>,
                    CommandExecutor::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(SecondCommandExecutorTokenForProcedure().superType) as JVMTypeToken<CommandExecutor>,
                    CommandExecutor::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ThirdCommandExecutorTokenForProcedure().superType) as JVMTypeToken<CommandExecutor>,
                    CommandExecutor::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(LoggerTokenForProcedure().superType) as JVMTypeToken<Logger>,
                    Logger::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FourthCommandExecutorTokenForProcedure().superType) as JVMTypeToken<CommandExecutor>,
                    CommandExecutor::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FifthCommandExecutorTokenForProcedure().superType) as JVMTypeToken<CommandExecutor>,
                    CommandExecutor::class.java
                ),
                null
            )
        )
    }
}
