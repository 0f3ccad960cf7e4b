/*
 * Supplier that returns the captured CarTechSpec's nullable brandId, read anew on each call.
 */
package unnamed

import unnamed.SaveVehicleDataViewModel.CarTechSpec

class BrandIdSupplier(private val techSpec: CarTechSpec) : () -> Int? {
    override fun invoke(): Int? {
        return techSpec.brandId
    }
}
