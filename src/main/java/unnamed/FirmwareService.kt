/*
 * Declares firmware lookups for a device: the list of available firmware and the download URL for
 * one Version, each as an Observable of Optional.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.FirmwareListResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

interface FirmwareService {

    fun getFirmwareList(deviceId: String): sp<Optional<out FirmwareListResponseModel>>

    fun getFirmwareDownloadUrl(deviceId: String, version: Version):
            sp<Optional<String>>
}
