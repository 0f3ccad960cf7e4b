package unnamed

/**
 * Ride-state callback for status polling whose caller needs no intermediate states.
 */
class NoOpStateConsumer : (Status.RideState) -> Unit {
    override fun invoke(state: Status.RideState) {
    }
}
