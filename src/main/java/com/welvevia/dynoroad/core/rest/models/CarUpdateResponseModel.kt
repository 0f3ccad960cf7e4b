package com.welvevia.dynoroad.core.rest.models

/**
 * The logo is the only value this response exposes, and it may be null.
 */
interface CarUpdateResponseModel {
    /**
     * base64 encoded brand logo picture
     */
    val brandLogoBase64: String?
}
