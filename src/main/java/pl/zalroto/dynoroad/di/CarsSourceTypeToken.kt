/*
 * Declares a type token that captures the CarsSource generic type for Kodein lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package pl.zalroto.dynoroad.di

import org.kodein.type.TypeReference
import unnamed.CarsSource

class CarsSourceTypeToken : TypeReference<CarsSource>()
