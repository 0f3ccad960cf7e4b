/*
 * Downloads a URL through UrlDownloadApi and emits each response's bytes as an Optional, which is
 * empty when no response is present.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.toOptionalObservable

class AssetBytesLoader(
    private val assetService: UrlDownloadApi,
    private val optionalFactory: OptionalFactory
) : AssetBytesSource {
    override fun loadAssetBytes(fileUrl: String): Observable<Optional<ByteArray>> {
        return assetService.downloadUrl(fileUrl)
            .toOptionalObservable(optionalFactory)
            .map {
                // A present response becomes optionalFactory.of(bytes), and an absent one becomes
                // optionalFactory.empty().
                it.mapOrElse({ it.bytes().let(optionalFactory::of) }, { optionalFactory.empty() })
            }
    }
}
