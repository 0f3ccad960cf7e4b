/*
 * Asks a firmware service which versions a device serial can take, picks the newest valid one
 * above the current firmware, then requests its download URL. The chain calls getFirmwareList,
 * reduces the reply to an optional Version and logs a miss. It calls getFirmwareDownloadUrl only
 * when a version was found. The result is NewerFwDetails with the URL and version, or Failure when
 * either step yields nothing.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.isPresent
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.just

class ExternalChannelFwDataProvider(
    private val mFirmwareServiceFacade: FirmwareService,
    private val mLogger: Logger,
    private val mOptionalFactory: OptionalFactory,
    private val mVersionValidator: ValuePredicate<Version>
) : FwDataProvider {

    // Serial number / firmware pairs already logged as having no update
    private var reportedUpdates = mutableListOf<Pair<SerialResponse, Version>>()

    override fun fetchFirmwareData(
        serialNumber: SerialResponse,
        currentFirmware: Version
    ): Observable<FwDataProvider.FwDataResult> =
        mFirmwareServiceFacade.getFirmwareList(serialNumber.rowSerial)
            .map { optionalGetFirmwareSerialNumberModel ->
                optionalGetFirmwareSerialNumberModel.mapOrElse(
                    { getFirmwareSerialNumberModel ->
                        getFirmwareSerialNumberModel.data
                            .mapNotNull { Version.parse(it.version) }
                            .filter { mVersionValidator.test(it) }
                            .filter { it > currentFirmware }
                            .maxOrNull()
                            .let(mOptionalFactory::ofNullable)
                    },
                    { mOptionalFactory.empty() }
                )
            }.doOnBeforeNext { latestVersion ->
                if (latestVersion.isEmpty) {
                    // Logs each serial and firmware pair at most once per instance, so repeated
                    // checks with no update do not repeat the message. The list lasts as long as
                    // this object.
                    if (!reportedUpdates.contains(serialNumber to currentFirmware)) {
                        reportedUpdates.add(serialNumber to currentFirmware)
                        mLogger.logInfo(
                            TAG,
                            "update not found for SN:$serialNumber and current FW:$currentFirmware"
                        )
                    }
                }
            }.flatMap { latestVersion ->
                if (latestVersion.isPresent) {
                    mFirmwareServiceFacade
                        .getFirmwareDownloadUrl(
                            serialNumber.rowSerial,
                            latestVersion.get()
                        )
                        .map { it to latestVersion }
                } else {
                    // Keeps the same pair shape as the other branch so the next map handles both
                    // alike. The empty URL here leads to Failure.
                    just(mOptionalFactory.empty<String>() to latestVersion)
                }
            }.map { (optionalFirmware, optionalVersion) ->
                if (optionalFirmware.isPresent) {
                    // optionalVersion is present here because a URL is only requested after a
                    // version was found.
                    FwDataProvider.FwDataResult.NewerFwDetails(optionalFirmware.get(), optionalVersion.get())
                } else {
                    FwDataProvider.FwDataResult.Failure
                }
            }

    private companion object {
        private const val TAG = "ExternalChannelFwDataProvider"
    }
}
