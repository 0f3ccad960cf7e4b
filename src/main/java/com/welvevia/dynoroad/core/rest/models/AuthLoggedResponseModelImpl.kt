/*
 * Concrete profile in which every field defaults to null.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class AuthLoggedResponseModelImpl(
    override val avatar: AuthLoggedResponseModelAvatarImpl? = null,
    @Json(name = "email") override val eMail: String? = null,
    override val name: String? = null
) : AuthLoggedResponseModel
