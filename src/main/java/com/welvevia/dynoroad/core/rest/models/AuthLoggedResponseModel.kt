/*
 * User profile view whose avatar, eMail and name are all nullable.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthLoggedResponseModel {
    val avatar: AuthLoggedResponseModelAvatar?
    val eMail: String?
    val name: String?
}
