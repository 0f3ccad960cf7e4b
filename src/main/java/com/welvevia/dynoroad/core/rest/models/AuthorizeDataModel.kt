/*
 * Authorize payload view with an expiry, a hash and a rand2 integer.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthorizeDataModel {
    val expire: Int
    val hash: String
    val rand2: Int
}
