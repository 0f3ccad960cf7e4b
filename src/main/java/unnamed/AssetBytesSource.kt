/*
 * Contract for fetching a URL's bytes as a stream of optional byte arrays.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.Optional

interface AssetBytesSource {
    fun loadAssetBytes(url: String): Observable<Optional<ByteArray>>
}
