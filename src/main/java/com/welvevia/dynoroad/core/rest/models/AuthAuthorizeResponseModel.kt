/*
 * Authorize response view whose payload sits under a data property.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthAuthorizeResponseModel {
    val data: AuthorizeDataModel
}
