package pl.zalroto.dynoroad.di

import org.kodein.type.TypeReference
import unnamed.CarsSource

/**
 * The subclass keeps the generic argument readable through superType despite JVM erasure.
 */
class CarsSourceTypeToken : TypeReference<CarsSource>()
