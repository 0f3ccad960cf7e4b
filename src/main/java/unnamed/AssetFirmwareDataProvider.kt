package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.badoo.reaktive.observable.*
import android.content.res.AssetManager
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.just
import unnamed.FwDataProvider as LatestFirmwareProvider
import unnamed.FwDataProvider

/**
 * Only the directory with the greatest parsed version under "fw" is examined; names that do not
 * parse are skipped. If it fails
 * validation, is not newer, or holds no module whose name contains rowSerial (ignoring case), the
 * result is empty. No older directory is tried.
 */
class AssetFirmwareDataProvider(
    private val mAssetManager: AssetManager,
    private val mOptionalFactory: OptionalFactory,
    private val mSchedulers: AppSchedulers,
    private val mVersionValidator: ValuePredicate<Version>
) : LatestFirmwareProvider {

    // Looks up the newest bundled firmware directory and the module inside it matching the serial number
    private fun findLatestFirmware(
        serialNumber: SerialResponse,
        currentFirmware: Version
    ): Optional<Pair<String, Version>> = mAssetManager.list("fw")
        ?.mapNotNull { dir -> Version.parse(dir)?.let { dir to it } }
        ?.maxWithOrNull(Comparator<Pair<String, Version>> { a, b -> a.second.compareTo(b.second) })
        ?.first
        ?.let { latestFwDir ->
            Version.parse(latestFwDir)
                ?.takeIf { latestFw ->
                    mVersionValidator.test(latestFw)
                }?.takeIf { latestFw ->
                    currentFirmware < latestFw
                }?.let { latestFw ->
                    mAssetManager.list("fw/$latestFwDir")
                        ?.find { it.contains(serialNumber.rowSerial, true) }
                        ?.let { fwModule ->
                            mOptionalFactory.ofNullable("fw/$latestFwDir/$fwModule" to latestFw)
                        }
                }
        } ?: mOptionalFactory.empty()

    /**
     * Listing assets runs on the io scheduler, and the result is observed on ui.
     */
    override fun fetchFirmwareData(
        serialNumber: SerialResponse,
        currentFirmware: Version
    ): Observable<FwDataProvider.FwDataResult> =
        just(Unit)
            .observeOn(mSchedulers.io)
            .map { findLatestFirmware(serialNumber, currentFirmware) }
            .map { optionalFwAssetPathWithVersion ->
                if (optionalFwAssetPathWithVersion.isPresent) {
                    // first is the asset path "fw/<dir>/<module>", and second is that directory's
                    // parsed version.
                    optionalFwAssetPathWithVersion.get().let { assetPathWithVersion ->
                        FwDataProvider.FwDataResult.NewerFwDetails(
                            assetPathWithVersion.first,
                            assetPathWithVersion.second
                        )
                    }
                } else {
                    // Failure covers both "no newer bundled firmware" and "no module for this
                    // serial".
                    FwDataProvider.FwDataResult.Failure
                }
            }
            .observeOn(mSchedulers.ui)

    private companion object
}
