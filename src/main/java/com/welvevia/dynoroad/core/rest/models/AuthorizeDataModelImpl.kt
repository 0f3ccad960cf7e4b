/*
 * Concrete authorize payload with expire, hash and rand2 as plain properties.
 */
package com.welvevia.dynoroad.core.rest.models

data class AuthorizeDataModelImpl(
    override val expire: Int,
    override val hash: String,
    override val rand2: Int
) : AuthorizeDataModel
