/*
 * Turns an optional response body into a Boolean through mapOrElse, with one branch yielding true
 * and the other false.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import okhttp3.ResponseBody

internal object ResponseBodyCheck : (Optional<ResponseBody>) -> Boolean {
    override fun invoke(optionalResponseBody: Optional<ResponseBody>): Boolean =
        optionalResponseBody.mapOrElse(
            { true },
            { false }
        )
}
