package pl.zalroto.dynoroad.analysis

import unnamed.CarModel
import unnamed.CarSelectionViewModel
import unnamed.CarSelectionViewModel.CarItem

/** The car of a car-list row, as the row items read it. */
internal val CarItem.carModel: CarModel get() = getCarModel()

/** The car's result count, as the row items read it (CarItem names it byDate). */
internal val CarItem.byDate: Int get() = getByDate()

/** The car's result count (measurements plus performances), as the garage screen reads it. */
internal val CarItem.measurementCount: Int get() = getByDate()

/** Whether the car's data is complete enough to start a measurement (CarItem names it alphabetical). */
internal val CarItem.isAvailable: Boolean get() = getAlphabetical()

/** The entry for the results that belong to no car. */
internal val CarItem.isVirtual: Boolean get() = this is CarSelectionViewModel.VirtualCarDetails
