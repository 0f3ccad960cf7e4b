/*
 * Produces a MeasurementsApi implementation by asking the Retrofit instance bound under the
 * "backend" tag to generate it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import retrofit2.Retrofit

@Suppress("UNCHECKED_CAST") internal object RetrofitServiceFactory : (NoArgBindingDI<out Any>) -> MeasurementsApi {
    class RetrofitTypeRef() : TypeReference<Retrofit>()
    override operator fun invoke(singleton: NoArgBindingDI<out Any>): MeasurementsApi {

        //Requires instance of type <Retrofit>
        val retrofit = (singleton as DirectDIAware).directDI.Instance(tag = "backend",
            type = GenericJVMTypeTokenDelegate(typeToken(RetrofitTypeRef().superType) as JVMTypeToken<Retrofit>, Retrofit::class.java)) as Retrofit

        /**
         * Retrofit builds a runtime proxy for the interface, so base URL and converters come from
         * that tagged instance. An untagged Retrofit binding is never consulted here.
         */
        return retrofit.create(MeasurementsApi::class.java)
    }
}
