/*
 * Wraps a NextButtonViewModel so its context stream and input setters can be used from Android UI
 * code. Each core context emitted is copied into a ParcelableNextButtonContext, which can cross a
 * Parcel and be turned back with toCoreContext. Inputs go the other way, through setters that
 * forward straight to the core. The parcel format is fixed by writeToParcel and CREATOR, which
 * must read fields in exactly the order they were written.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore

class NextButtonViewModel2(private val coreViewModel: NextButtonViewModel): ViewModel() {
    /**
     * Copies the context field by field. The preselected car is converted with asParcelable only
     * when present, so a null car stays null.
     */
    val nextButtonContext: Observable<ParcelableNextButtonContext> = coreViewModel
            .nextButtonContext
        .toObservable()
            .map { context: NextButtonViewModel.NextButtonContext ->
                ParcelableNextButtonContext(
                        adjustedDriveSystemInput = context.adjustedDriveSystemInput,
                        adjustedTireSizeFirstInput = context.adjustedTireSizeFirstInput,
                        adjustedTireSizeSecondInput = context.adjustedTireSizeSecondInput,
                        adjustedTireSizeThirdInput = context.adjustedTireSizeThirdInput,
                        adjustedVehicleWeightInput = context.adjustedVehicleWeightInput,
                        enabled = context.enabled,
                        preselectedCar = context.preselectedCar?.asParcelable(),
                        mConfirmVehicleDataOverwrite = context.confirmVehicleDataOverwrite)
            }

    fun setFirstInput(input: String) {
        coreViewModel.setDriveSystemInput(input)
    }

    fun setSecondInput(input: String) {
        coreViewModel.setTireSizeFirstInput(input)
    }

    fun setThirdInput(input: String) {
        coreViewModel.setTireSizeSecondInput(input)
    }

    fun setFourthInput(input: String) {
        coreViewModel.setVehicleWeightInput(input)
    }

    fun selectCar(carModel: CarModel) {
        coreViewModel.setCarModel(carModel)
    }

    fun setProgress(progress: Int) {
        coreViewModel.setPresetId(progress)
    }

    fun nextStep() {
        coreViewModel.clearCarModel()
    }

    /**
     * mConfirmVehicleDataOverwrite is private, so outside this class it is reachable only through
     * toCoreContext or a parcel round trip.
     */
    data class ParcelableNextButtonContext(
        val adjustedDriveSystemInput: Int?,
        val adjustedTireSizeFirstInput: String?,
        val adjustedTireSizeSecondInput: String?,
        val adjustedTireSizeThirdInput: String?,
        val adjustedVehicleWeightInput: String?,
        val enabled: Boolean,
        val preselectedCar: ParcelableCarModel?,
        private val mConfirmVehicleDataOverwrite: Boolean): Parcelable {

        /**
         * Reverses the mapping in nextButtonContext. The car goes back through toCore, again only
         * when it is not null.
         */
        fun toCoreContext(): NextButtonViewModel.NextButtonContext =
                NextButtonViewModel.NextButtonContext(
                        adjustedDriveSystemInput = adjustedDriveSystemInput,
                        adjustedTireSizeFirstInput = adjustedTireSizeFirstInput,
                        adjustedTireSizeSecondInput = adjustedTireSizeSecondInput,
                        adjustedTireSizeThirdInput = adjustedTireSizeThirdInput,
                        adjustedVehicleWeightInput = adjustedVehicleWeightInput,
                        enabled = enabled,
                        preselectedCar = preselectedCar?.toCore(),
                        confirmVehicleDataOverwrite = mConfirmVehicleDataOverwrite)

        /**
         * Zero, because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A nullable Int has no direct Parcel form, so a flag comes first: 3 is written as 1
            // then 3, and null as a single 0.
            if (adjustedDriveSystemInput != null) {
                dest.writeInt(1)
                dest.writeInt(adjustedDriveSystemInput)
            } else {
                dest.writeInt(0)
            }
            // writeString accepts null and readString returns it, so the four strings need no
            // flag.
            dest.writeString(adjustedTireSizeFirstInput)
            dest.writeString(adjustedTireSizeSecondInput)
            dest.writeString(adjustedTireSizeThirdInput)
            dest.writeString(adjustedVehicleWeightInput)
            dest.writeInt(if (enabled) 1 else 0)
            // After a 1 flag the car writes its own fields, which relies on
            // ParcelableCarModel.CREATOR reading them back in the same order.
            if (preselectedCar != null) {
                dest.writeInt(1)
                preselectedCar.writeToParcel(dest, flags)
            }
            else dest.writeInt(0)
            dest.writeInt(if (mConfirmVehicleDataOverwrite) 1 else 0)
        }

        /**
         * Rebuilds a core context on every read and returns its isProceedable.
         */
        val isSaveEnabled: Boolean get() = toCoreContext().isProceedable

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ParcelableNextButtonContext>
                    = object: Parcelable.Creator<ParcelableNextButtonContext> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    // Kotlin evaluates named arguments in the order they are written, so these
                    // reads follow writeToParcel's order. Reordering the arguments would shift
                    // every later field.
                    ParcelableNextButtonContext(
                            adjustedDriveSystemInput = if (readInt() != 0) readInt() else null,
                            adjustedTireSizeFirstInput = readString(),
                            adjustedTireSizeSecondInput = readString(),
                            adjustedTireSizeThirdInput = readString(),
                            adjustedVehicleWeightInput = readString(),
                            enabled = readInt() != 0,
                            preselectedCar = if (readInt() != 0)
                                ParcelableCarModel.CREATOR.createFromParcel(parcel)
                            else null,
                            mConfirmVehicleDataOverwrite = readInt() != 0
                    )
                }

                // Required by Parcelable.Creator; it returns an array of nulls of the given size.
                override fun newArray(size: Int): Array<ParcelableNextButtonContext?>
                        = arrayOfNulls(size)
            }
        }
    }
}
