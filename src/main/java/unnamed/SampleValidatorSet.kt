/*
 * A validator set for sample records that supplies fourteen field names.
 * ValidatorSet.createValidators turns the rules for those fields into predicates.
 */
package unnamed

class SampleValidatorSet(validatorFactory: ValidatorFactory) :
    ValidatorSet(validatorFactory) {

    private companion object {
        private val SAMPLE_FIELDS = listOf(
            "car_id",
            "data",
            "gear_ratio",
            "name",
            "normalization",
            "raw_data",
            "rim_diameter",
            "smoothness",
            "sn",
            "temperature",
            "tire_ar",
            "tire_width",
            "trans",
            "vmax",
        )
    }

    /**
     * Rules keyed by any field not in this list are ignored.
     */
    override fun getRuleNames() = SAMPLE_FIELDS
}
