package unnamed

import io.reactivex.rxjava3.core.Observable
import android.util.Log
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import pl.zalroto.dynoroad.rest.model.ValidateBodyModel
import pl.zalroto.dynoroad.rest.model.ValidateResponseBodyModel
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * Asks the version validation service about a fixed binary identifier and wraps each response in
 * an Optional from optionalFactory. Failures become an empty Optional, so subscribers check for
 * presence instead of handling errors.
 */
class VersioningServiceFacade(
        private val logger: Logger,
        private val optionalFactory: OptionalFactory,
        private val versioningService: VersionValidationService
) {

    fun validate(
    ): cfc<Optional<ValidateResponseBodyModel>> {
        // The identifier is hard-coded, so every call sends the same request body.
        val binary = "rcaprod/1.13.3-2724"
        val body = ValidateBodyModel(binary)

        return versioningService.validate(
                body
        ).toObservable()
                .map { entries: ValidateResponseBodyModel -> optionalFactory.of(entries) }
                // A failed validation is logged and reported as an empty result instead of an error
                .onErrorResumeNext { error: Throwable ->
                    logger.logDebug("VersioningServiceFacade::validate", "failure:" + Log.getStackTraceString(error))
                    // The stack trace goes only to the debug log, and the empty Optional carries
                    // no cause.
                    Observable.just(optionalFactory.empty())
                }
    }
}
