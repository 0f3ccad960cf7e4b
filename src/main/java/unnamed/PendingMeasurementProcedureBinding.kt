/*
 * Builds an EditMeasurementProcedure, imported as PendingMeasurementProcedure, from seven untagged
 * container lookups. These are a CommandFactory, five SequenceExecutor instances and a Logger.
 * Each lookup has its own TypeReference subclass, whose generic superType becomes a JVM type token
 * paired with the raw class. The creator is registered with bindProvider, so each retrieval runs
 * it again. When SequenceExecutor is bound as a provider, each of the five lookups yields a
 * separate executor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import unnamed.EditMeasurementProcedure as PendingMeasurementProcedure

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class CommandFactoryTokenForProcedure : TypeReference<CommandFactory>()

/**
 * The five executor tokens describe the same type and differ only as classes. Since all five
 * lookups are untagged, they all resolve through the same SequenceExecutor binding.
 */
class FirstCommandExecutorTokenForProcedure : TypeReference<SequenceExecutor>()

class SecondCommandExecutorTokenForProcedure : TypeReference<SequenceExecutor>()

class ThirdCommandExecutorTokenForProcedure : TypeReference<SequenceExecutor>()

class LoggerTokenForProcedure : TypeReference<Logger>()

class FourthCommandExecutorTokenForProcedure : TypeReference<SequenceExecutor>()

class FifthCommandExecutorTokenForProcedure : TypeReference<SequenceExecutor>()

/**
 * Creator passed to `bindProvider` for [PendingMeasurementProcedure].
 */
object PendingMeasurementProcedureBinding : LambdaBase(1), Function1<DirectDI, PendingMeasurementProcedure> {
    override fun invoke(p1: DirectDI) =
        createPendingMeasurementProcedure(p1)

    fun createPendingMeasurementProcedure(binder: DirectDI): PendingMeasurementProcedure {
        val context = binder as DirectDIAware

        // The order is positional: factory, three executors, logger, then two more executors. The
        // compiler cannot catch two executor arguments being swapped, because they share a type.
        // Any missing untagged binding makes resolution throw before construction.
        return PendingMeasurementProcedure(
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandFactoryTokenForProcedure().superType) as JVMTypeToken<CommandFactory>,
                    CommandFactory::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FirstCommandExecutorTokenForProcedure().superType) as JVMTypeToken<SequenceExecutor>,
                    SequenceExecutor::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(SecondCommandExecutorTokenForProcedure().superType) as JVMTypeToken<SequenceExecutor>,
                    SequenceExecutor::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ThirdCommandExecutorTokenForProcedure().superType) as JVMTypeToken<SequenceExecutor>,
                    SequenceExecutor::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(LoggerTokenForProcedure().superType) as JVMTypeToken<Logger>,
                    Logger::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FourthCommandExecutorTokenForProcedure().superType) as JVMTypeToken<SequenceExecutor>,
                    SequenceExecutor::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(FifthCommandExecutorTokenForProcedure().superType) as JVMTypeToken<SequenceExecutor>,
                    SequenceExecutor::class.java
                ),
                null
            )
        )
    }
}
