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

// The row's layout holds the app's own CheckBox.
val CheckRowBinding.cbCheckBox: pl.zalroto.dynoroad.view.CheckBox
    get() = selectCheckBox as pl.zalroto.dynoroad.view.CheckBox

val CheckRowBinding.tvLabel: TextView
    get() = labelText

val unnamed.CheckFrameRowBinding.cbCheckBox: pl.zalroto.dynoroad.view.CheckBox
    get() = selectCheckBox as pl.zalroto.dynoroad.view.CheckBox
