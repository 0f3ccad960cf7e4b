/*
 * An HTTP 404 from Retrofit becomes a single true emission, while every other error is re-emitted
 * unchanged as an error observable.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.just
import retrofit2.HttpException
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observableOfError
import com.badoo.reaktive.observable.Observable as sp

internal object NotFoundHandler : (Throwable) -> sp<Boolean> {
    override fun invoke(error: Throwable): sp<Boolean> =
        if (error is HttpException && error.code() == 404) true.just() else observableOfError(error)
}
