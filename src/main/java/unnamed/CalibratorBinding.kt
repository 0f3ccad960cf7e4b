/*
 * Builds a Calibrator by pulling two dependencies from the DI container: an
 * EditMeasurementProcedure, imported as PendingMeasurementProcedure, and a MeasurementFetcher,
 * imported as ServiceType. Each dependency type is captured by its own TypeReference subclass.
 * That subclass's superType becomes a JVM type token, which is paired with the raw class and
 * looked up with no tag. The file-level suppressions let it compile against Kodein members that
 * would otherwise not be visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import unnamed.MeasurementFetcher as ServiceType

import unnamed.EditMeasurementProcedure as PendingMeasurementProcedure

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class PendingMeasurementProcedureTokenForCalibrator : TypeReference<PendingMeasurementProcedure>()

class ServiceTypeTokenForCalibrator : TypeReference<ServiceType>()

/**
 * Creator passed to `bindProvider` for [Calibrator].
 */
object CalibratorBinding : LambdaBase(1), Function1<DirectDI, Calibrator> {
    /**
     * Kodein calls invoke with the container, and invoke hands off to createCalibrator so the
     * construction can also be called by name.
     */
    override fun invoke(p1: DirectDI) =
        createCalibrator(p1)

    fun createCalibrator(binder: DirectDI): Calibrator {
        val context = binder as DirectDIAware

        // The arguments are positional, so the lookups must stay in Calibrator's parameter order.
        // A null tag matches only the untagged binding, and the lookup throws if no such binding
        // exists.
        return Calibrator(
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PendingMeasurementProcedureTokenForCalibrator().superType) as JVMTypeToken<PendingMeasurementProcedure>,
                    PendingMeasurementProcedure::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ServiceTypeTokenForCalibrator().superType) as JVMTypeToken<ServiceType>,
                    ServiceType::class.java
                ),
                null
            )
        )
    }
}
