/*
 * True whenever the Optional holds a token model; the token's contents are not examined.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object TokenAvailableCheck : Function1<Optional<TokenModel>, Boolean> {
  override fun invoke(optionalTokenModel: Optional<TokenModel>): Boolean = optionalTokenModel.isPresent()
}
