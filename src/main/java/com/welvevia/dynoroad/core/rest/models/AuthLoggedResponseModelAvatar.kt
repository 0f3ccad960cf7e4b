/*
 * Avatar view with optional large and small string values.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthLoggedResponseModelAvatar {
    val large: String?
    val small: String?
}
