/*
 * Fetches a firmware list and a firmware download URL for a device serial number through the
 * inherited relogin-and-retry helper. Both public methods upper-case the serial number, call the
 * firmware API with a fresh token and convert the reply into an Optional stream. They then strip
 * the OperationResult wrapper with unwrapResult, so callers see only the payload. Neither call
 * passes an offline context.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.FirmwareListResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import okhttp3.ResponseBody
import java.util.Locale
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map

class FirmwareRepositoryImpl(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    private val mFirmwareService: FirmwareApi,
    logger: Logger, private val mOptionalFactory: OptionalFactory, schedulers: AppSchedulers, tokenStoreFacade: TokenStoreFacade, validationRulesRepository: SettingsSource, validators: RequestValidatorProvider
) : BaseServiceFacade(authServiceFacade, disconnectedMonitor, logger, schedulers, tokenStoreFacade, validationRulesRepository, validators), FirmwareService {

    /**
     * The serial number is upper-cased with Locale.UK, so the result does not depend on the
     * device's default locale; the two numeric arguments are fixed at 1 and 2147483647.
     */
    override fun getFirmwareList(serialNumber: String): Observable<Optional<FirmwareListResponseModel>> {
        return unwrapResult(
            performAndReloginIfRequiredObservable(
                mOptionalFactory.empty(),
                { freshToken ->
                    mFirmwareService.getFirmwareList(freshToken, serialNumber.uppercase(Locale.UK), 1, 2147483647)
                        .toOptionalObservable(mOptionalFactory)
                },
            )
        )
    }

    /**
     * An empty Optional from the API stays empty; otherwise the response body is read in full as
     * text and returned as the URL string.
     */
    override fun getFirmwareDownloadUrl(serialNumber: String, version: Version): Observable<Optional<String>> {
        return unwrapResult(
            performAndReloginIfRequiredObservable(
                mOptionalFactory.empty(),
                { freshToken ->
                    mFirmwareService.downloadFirmware(freshToken, serialNumber.uppercase(Locale.UK), version.formatVersion())
                        .toOptionalObservable(mOptionalFactory)
                        .map { optionalResponse: Optional<ResponseBody> ->
                            optionalResponse.mapOrElse(
                                { response: ResponseBody -> mOptionalFactory.ofNullable(response.string()) },
                                { mOptionalFactory.empty<String>() },
                            )
                        }
                },
            )
        )
    }

    /**
     * For example, major 2, minor 1 and patch 0 give "2.1.0".
     */
    private fun Version.formatVersion() = "${this.major}.${this.minor}.${this.patch}"

    // Function form of the base class's unwrapResult extension
    @JvmName("unwrapResultOf")
    private fun <T> unwrapResult(request: Observable<OperationResult<T>>): Observable<T> =
        request.unwrapResult()
}
