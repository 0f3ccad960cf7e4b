package pl.zalroto.dynoroad.measurement

import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import unnamed.CheckRowBinding
import unnamed.FormScrollBinding

/**
 * The vehicle form's views under the names the measurement screens use. The form's inputs keep
 * the order of their ids: the three tire-size parts, the vehicle, then its weight.
 */
val FormScrollBinding.tietTireSizeFirstInput: TextInputEditText
    get() = inputOne

val FormScrollBinding.tietTireSizeSecondInput: TextInputEditText
    get() = inputTwo

val FormScrollBinding.tietTireSizeThirdInput: TextInputEditText
    get() = inputThree

val FormScrollBinding.tietVehicleInput: TextInputEditText
    get() = inputFour

val FormScrollBinding.tietVehicleWeightInput: TextInputEditText
    get() = inputFive

val CheckRowBinding.cbCheckBox: CheckBox
    get() = selectCheckBox

val CheckRowBinding.tvLabel: TextView
    get() = labelText
