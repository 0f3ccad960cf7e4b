/*
 * Turns the JSON "logo_urls" object into one URL for a display density, using a Moshi adapter
 * chosen by the LogoUrls qualifier.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.ToJson
import kotlin.reflect.full.memberProperties

data class VehiclesBrandLogoUrlImpl(
    override val url: String
) : VehiclesBrandLogoUrl {

    class Adapter(private val mDisplayDensitySuffix: String){

        // Picks the logo URL whose property name matches the display density suffix
        @LogoUrls
        @FromJson
        fun fromJson(value: VehiclesBrandLogoUrls) : VehiclesBrandLogoUrlImpl? {
            // Reflection reads the property named by the suffix, so "xhdpi" yields value.xhdpi; an
            // unknown suffix such as "mdpi" finds nothing and returns null.
            return (VehiclesBrandLogoUrls::class.memberProperties.find { param -> param.name == mDisplayDensitySuffix }?.get(value) as? String)?.let { url -> VehiclesBrandLogoUrlImpl(url) }
        }

        @ToJson
        fun toJson(@LogoUrls value: VehiclesBrandLogoUrlImpl) : VehiclesBrandLogoUrls {
            // This adapter can only read, so writing a qualified logo URL always throws.
            throw UnsupportedOperationException()
        }
    }

    /**
     * Runtime retention lets Moshi see the qualifier and send annotated properties to Adapter.
     */
    @JsonQualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LogoUrls
}
