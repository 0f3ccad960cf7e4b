package unnamed

object ProviderBinding : (Binder) -> TripValidatorSet {

    /**
     * A new TripValidatorSet is built on each call; it needs only ValidatorFactory.
     */
    override fun invoke(binder: Binder): TripValidatorSet = with(binder) {
            TripValidatorSet(instance<ValidatorFactory>())
    }
}
