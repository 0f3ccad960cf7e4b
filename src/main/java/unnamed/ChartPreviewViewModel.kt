/*
 * Produces a report chart preview and checks the header image it returns. A request comes from one
 * of two inputs: requestRefresh loads the stored profile and turns it into a request, and
 * submitPreviewRequest pushes a request the caller builds. Both are merged, filled in from the
 * current report settings and sent to previewChart. One shared, replayed result is then split so
 * that each response either yields decoded logoBytes or emits Unit on submitEnabled.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartRequestModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.toUnit
import java.nio.charset.CharacterCodingException
import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.mergeWith
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.subscribeOn

class ChartPreviewViewModel(
        private val mChartCurveTranslator: ChartCurveTranslator,
        private val mOptionalFactory: OptionalFactory,
        private val mProfileSettingsStoreFacade: ProfileRepository,
        private val mReportSettingsStoreFacade: ReportSettingsRepository,
        private val mResultsOrderTranslator: ResultsOrderTranslator,
        schedulers: AppSchedulers,
        settingsServiceFacade: SettingsServiceFacade
) {
    private companion object

    /**
     * Fed by requestRefresh, and each value starts one profile load below.
     */
    private val refreshTrigger = ReplaySubjectFactory.create<Unit>(1)

    /**
     * Fed by submitPreviewRequest, and each value skips the profile load.
     */
    private val requestSubject = ReplaySubjectFactory.create<SettingsPreviewChartRequestModel>(1)

    /**
     * Because this uses flatMap, overlapping refreshes each emit their own loaded profile.
     */
    private val profileFlowOnComputation = refreshTrigger.flatMap { mProfileSettingsStoreFacade.loadProfile() }.subscribeOn(schedulers.computation)

    /**
     * A non-null logo becomes a PNG data URI, and a null logo becomes an empty optional, not an
     * error.
     */
    private val profileWithLogo = profileFlowOnComputation.map { it to mOptionalFactory.ofNullable(it.logo?.let { "data:image/png;base64," + BytesCodec.encodeBase64(it) }) }

    /**
     * Missing profile fields become empty strings. Results order and curves are left to the
     * constructor defaults and are filled in at chartPreviewState.
     */
    private val previewRequest = profileWithLogo.observeOn(schedulers.ui).map { (profileSettings, logo) ->
        SettingsPreviewChartRequestModelImpl(
                profileSettings.address ?: "",
                city = profileSettings.city ?: "",
                companyName = profileSettings.companyName ?: "",
                country = profileSettings.country ?: "",
                eMail = profileSettings.companyEMail ?: "",
                logoBase64 = logo.getOrNull(),
                phoneNumber = profileSettings.phoneNumber ?: "",
                website = profileSettings.website ?: "",
                zipCodeOrPostalCode = profileSettings.zipCodeOrPostalCode ?: ""
        )
    }

    /**
     * Each request reads the report settings again and is rebuilt with the translated results
     * order and curves. An error resubscribes once before it propagates. replay().autoConnect()
     * shares one upstream, so previewChart runs once per request for both filters below.
     */
    private val chartPreviewState = requestSubject.mergeWith(previewRequest).flatMap { inputModel ->
        mReportSettingsStoreFacade.getSettings().map { reportSettings -> reportSettings to inputModel }
    }.flatMap { (reportSettings, customPreviewChartRequest) ->
        settingsServiceFacade.previewChart(
                SettingsPreviewChartRequestModelImpl(
                        customPreviewChartRequest.address,
                        mResultsOrderTranslator.translate(reportSettings.resultsOrder),
                        mChartCurveTranslator.translate(reportSettings.powerLines, reportSettings.torqueLines),
                        customPreviewChartRequest.city,
                        customPreviewChartRequest.companyName,
                        customPreviewChartRequest.country,
                        customPreviewChartRequest.eMail,
                        customPreviewChartRequest.logoBase64,
                        customPreviewChartRequest.phoneNumber,
                        customPreviewChartRequest.website,
                        customPreviewChartRequest.zipCodeOrPostalCode
                )
        )
    }.retry(1).replay().autoConnect()

    /**
     * Matches an empty response or an empty header.
     */
    private val previewUnavailable = chartPreviewState.filter { it.isEmpty || it.get().headerDataBase64.isEmpty() }.toUnit()

    /**
     * This is the exact complement of previewUnavailable, so each response reaches only one of the
     * two flows.
     */
    private val headerDataBase64Flow = chartPreviewState.filter { it.isPresent && it.get().headerDataBase64.isNotEmpty() }
            .map { it.get().headerDataBase64 }

    /**
     * Pairs each header payload with whether it decodes. The result is replayed and shared, so
     * logoBytes and headerInvalid reuse one check.
     */
    private val headerResult = headerDataBase64Flow.map {
        val base64Content = extractBase64Payload(it)
        // Only success or failure counts here; the decoded result is discarded.
        val contentValid = try {
            // throwOnInvalidSequence makes malformed UTF-16, such as a lone surrogate, throw
            // CharacterCodingException. That exception and IllegalArgumentException for an invalid
            // base64 payload map to false; any other one propagates to retry(1).
            BytesCodec.strictDecoder().decode(base64Content.encodeToByteArray(throwOnInvalidSequence = true))
            true
        } catch (exc: CharacterCodingException) {
            false
        } catch (exc: IllegalArgumentException) {
            false
        }
        contentValid to base64Content
    }.retry(1).replay().autoConnect()

    /**
     * Decodes the payload a second time, and only for payloads that passed the check.
     */
    val logoBytes = headerResult.filter { it.first }.map { BytesCodec.decodeBase64(it.second) }

    private val headerInvalid = headerResult.filter { !it.first }.toUnit()

    /**
     * Emits Unit when there is no usable preview or when the header does not decode.
     */
    val submitEnabled = previewUnavailable.mergeWith(headerInvalid)

    /**
     * A non-null logoBase64 must be a bare payload, because a data URI prefix is added to it here;
     * null stays null.
     */
    fun submitPreviewRequest(
            address: String,
            city: String,
            companyName: String,
            country: String,
            eMail: String,
            logoBase64: String?,
            phoneNumber: String,
            website: String,
            zipCodeOrPostalCode: String
    ) {
        requestSubject.onNext(
                SettingsPreviewChartRequestModelImpl(
                        address,
                        city = city,
                        companyName = companyName,
                        country = country,
                        eMail = eMail,
                        logoBase64 = logoBase64?.let { "data:image/png;base64,$it" },
                        phoneNumber = phoneNumber,
                        website = website,
                        zipCodeOrPostalCode = zipCodeOrPostalCode
                )
        )
    }

    /**
     * Reloads the stored profile and builds a new preview from it.
     */
    fun requestRefresh() {
        refreshTrigger.onNext(Unit)
    }

    /**
     * Keeps only the text after the first comma, for example "data:image/png;base64,QUJD" becomes
     * "QUJD". With no comma, indexOf returns -1, so the whole string is kept.
     */
    private fun extractBase64Payload(base64Content: String) = base64Content.substring(base64Content.indexOf(',') + 1)
}
