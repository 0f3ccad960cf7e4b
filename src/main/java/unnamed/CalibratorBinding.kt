package unnamed

import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * superType supplies the type that typeToken wraps, paired with the raw class in the delegate.
 */
class PendingMeasurementProcedureTokenForCalibrator : TypeReference<PendingMeasurementProcedure>()

class ServiceTypeTokenForCalibrator : TypeReference<ServiceType>()

/**
 * Creator passed to `bindProvider` for [Calibrator].
 */
object CalibratorBinding : LambdaBase(1), Function1<Binder, Calibrator> {
    override fun invoke(p1: Binder) =
        createCalibrator(p1)

    /**
     * Both dependencies are untagged and passed in constructor order: procedure first, then
     * service type. Each call resolves them again and builds a new Calibrator.
     */
    fun createCalibrator(binder: Binder): Calibrator {
        val context = binder as BindingContext

        return Calibrator(
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PendingMeasurementProcedureTokenForCalibrator().superType) as JVMTypeToken<PendingMeasurementProcedure>,
                    PendingMeasurementProcedure::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ServiceTypeTokenForCalibrator().superType) as JVMTypeToken<ServiceType>,
                    ServiceType::class.java
                ),
                null
            )
        )
    }
}
