/*
 * Common contract for firmware lookup. NewerFwDetails.data holds an asset path or a download URL,
 * depending on the provider.
 */
package unnamed

import com.badoo.reaktive.observable.*

interface FwDataProvider {

    fun fetchFirmwareData(serialNumber: SerialResponse, currentFirmware: Version): Observable<FwDataResult>

    sealed class FwDataResult {
        data class NewerFwDetails(
            val data: String,
            val version: Version
        ) : FwDataResult()

        data object Failure : FwDataResult()
    }
}
