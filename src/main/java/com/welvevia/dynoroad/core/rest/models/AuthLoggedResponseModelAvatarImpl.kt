/*
 * Concrete avatar whose two fields default to null if omitted.
 */
package com.welvevia.dynoroad.core.rest.models

data class AuthLoggedResponseModelAvatarImpl(
    override val large: String? = null,
    override val small: String? = null
) : AuthLoggedResponseModelAvatar
