/*
 * A validator set for trip records that names the eight fields whose rules are kept. Rules for any
 * other key are dropped.
 */
package unnamed

class TripValidatorSet(validatorFactory: ValidatorFactory) :
    ValidatorSet(validatorFactory) {

    private companion object {
        private val TRIP_FIELDS = listOf(
            "car_id",
            "distance",
            "slope",
            "speed",
            "time",
            "total_distance",
            "total_time",
            "vmax",
        )
    }

    override fun getRuleNames() = TRIP_FIELDS
}
