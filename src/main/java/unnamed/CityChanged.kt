/*
 * True when the city differs from the initial city; an absent initial reads as empty.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object CityChanged {
    fun isCityChanged(initialCity: Optional<String>, currentCity: String) =
        (initialCity.orNull() ?: "") != currentCity
}
