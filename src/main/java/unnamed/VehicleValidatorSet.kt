/*
 * A validator set for vehicle records that names fourteen fields. It shares name, gear_ratio,
 * rim_diameter, tire_ar, tire_width and trans with SampleValidatorSet.
 */
package unnamed

class VehicleValidatorSet(validatorFactory: ValidatorFactory) :
    ValidatorSet(validatorFactory) {

    private companion object {
        private val VEHICLE_FIELDS = listOf(
            "brand",
            "engine",
            "gear",
            "gear_ratio",
            "mass",
            "model",
            "name",
            "power",
            "registration_number",
            "rim_diameter",
            "tire_ar",
            "tire_width",
            "trans",
            "vin",
        )
    }

    override fun getRuleNames() = VEHICLE_FIELDS
}
