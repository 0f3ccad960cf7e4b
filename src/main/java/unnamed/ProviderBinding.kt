/*
 * Kodein factory that builds a TripValidatorSet around the ValidatorFactory that DirectDI
 * resolves.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.instance

object ProviderBinding : (DirectDI) -> TripValidatorSet {

    override fun invoke(binder: DirectDI): TripValidatorSet = with(binder) {
            TripValidatorSet(instance<ValidatorFactory>())
    }
}
