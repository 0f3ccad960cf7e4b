/*
 * Exception carrying only an error code; two instances with equal codes compare equal.
 */
package com.welvevia.dynoroad.core.rest.models

data class HttpException(val errorCode: Int) : Exception()
