/*
 * Concrete authorize response that overrides data with the concrete AuthorizeDataModelImpl type.
 */
package com.welvevia.dynoroad.core.rest.models

data class AuthAuthorizeResponseModelImpl(
    override val data: AuthorizeDataModelImpl
) : AuthAuthorizeResponseModel
