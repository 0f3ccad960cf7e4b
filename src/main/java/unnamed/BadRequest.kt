/*
 * Checks whether a failure is an HttpException with status code 400.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.HttpException

fun Throwable.isBadRequest() =
  (this is HttpException) && this.errorCode == 400
