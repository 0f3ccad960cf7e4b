/*
 * Provides the container's factory for CreateRequestValidatorProvider. It resolves three validator
 * sets, each by its exact type with no tag, and passes them to the constructor by position. The
 * nested type references carry those generic types as lookup keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds a [CreateRequestValidatorProvider] from the three validator sets held by the container.
 */
internal object ReadingsBundleBinding : (NoArgBindingDI<Any>) -> CreateRequestValidatorProvider {

  /**
   * The lookups run in the order vehicle, sample, then trip set, which matches the constructor's
   * parameter order. Any missing untagged binding throws and aborts construction.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: NoArgBindingDI<Any>):
      CreateRequestValidatorProvider = CreateRequestValidatorProvider(
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`ReadingsBundleBinding`.ReadingsSourceTypeRef().superType) as JVMTypeToken<VehicleValidatorSet>,
      VehicleValidatorSet::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`ReadingsBundleBinding`.ThresholdSourceTypeRef().superType) as JVMTypeToken<SampleValidatorSet>,
      SampleValidatorSet::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`ReadingsBundleBinding`.AlertSourceTypeRef().superType) as JVMTypeToken<TripValidatorSet>,
      TripValidatorSet::class.java), null)
)


  internal class ReadingsSourceTypeRef

      : TypeReference<VehicleValidatorSet>()

  internal class ThresholdSourceTypeRef

      : TypeReference<SampleValidatorSet>()

  /**
   * Its type argument, TripValidatorSet, keys the third lookup.
   */
  internal class AlertSourceTypeRef

      : TypeReference<TripValidatorSet>()
}
