/*
 * Builds display strings for a CarModel, using resource texts in place of missing names.
 */
package pl.zalroto.dynoroad.utils

import android.content.res.Resources
import pl.zalroto.dynoroad.R
import unnamed.CarModel

/**
 * When both names are present, the car_model format string combines them; when one is missing, the
 * other is shown alone.
 */
fun CarModel.formatTitle(resources: Resources) = when {
    brandName == null && modelName == null -> resources.getString(R.string.unknown_car)
    brandName == null -> modelName!!
    modelName == null -> brandName!!
    else -> resources.getString(R.string.car_model, brandName, modelName)
}

fun CarModel.formatDescription(resources: Resources) = when {
    engineName == null -> resources.getString(R.string.unknown_engine)
    else -> engineName!!
}
