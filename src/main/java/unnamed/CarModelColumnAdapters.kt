package unnamed

import app.cash.sqldelight.ColumnAdapter

// The older carModel queries (getModelByMinMax, getCarById, allCarModels, getModelsByModelId,
// insert) name the adapters after their own column names. They read and write the same cursor
// positions as the current table, so each name stands for the adapter of that position.
internal val CarModel.CarModelAdapters.diff_ratioAdapter: ColumnAdapter<Float, Double> get() = gearRatioAdapter
internal val CarModel.CarModelAdapters.massAdapter: ColumnAdapter<Int, Long> get() = massKgAdapter
internal val CarModel.CarModelAdapters.vehicle_brand_idAdapter: ColumnAdapter<Int, Long> get() = syncStatusAdapter
internal val CarModel.CarModelAdapters.compression_ratioAdapter: ColumnAdapter<Int, Long> get() = transmissionAdapter
internal val CarModel.CarModelAdapters.rpmAdapter: ColumnAdapter<Int, Long> get() = vehicleBrandIdAdapter
internal val CarModel.CarModelAdapters.fuel_tank_capacity_litersAdapter: ColumnAdapter<Int, Long> get() = wheelAspectRatioAdapter
internal val CarModel.CarModelAdapters.fuel_levelAdapter: ColumnAdapter<Float, Double> get() = wheelDiameterMAdapter
internal val CarModel.CarModelAdapters.wheel_rim_inchesAdapter: ColumnAdapter<Float, Double> get() = wheelRimDiameterInchesAdapter
internal val CarModel.CarModelAdapters.remote_car_idAdapter: ColumnAdapter<Int, Long> get() = wheelWidthMmAdapter

// The statement binders (Bind*.kt) name the adapters after their own parameters: the update,
// delete and select statements match on remoteId, or on localId where a second id follows, and
// the eight-field binder follows updateVehicleSpecs.
internal val CarModel.CarModelAdapters.idAdapter: ColumnAdapter<Int, Long> get() = remoteIdAdapter
internal val CarModel.CarModelAdapters.modelIdAdapter: ColumnAdapter<Int, Long> get() = localIdAdapter
internal val CarModel.CarModelAdapters.gearIdAdapter: ColumnAdapter<Int, Long> get() = localIdAdapter
internal val CarModel.CarModelAdapters.powerAdapter: ColumnAdapter<Float, Double> get() = wheelDiameterMAdapter
internal val CarModel.CarModelAdapters.engineIdAdapter: ColumnAdapter<Int, Long> get() = gearNoAdapter
internal val CarModel.CarModelAdapters.measurementAdapter: ColumnAdapter<Float, Double> get() = gearRatioAdapter
internal val CarModel.CarModelAdapters.fuelIdAdapter: ColumnAdapter<Int, Long> get() = massKgAdapter
internal val CarModel.CarModelAdapters.brandIdAdapter: ColumnAdapter<Int, Long> get() = transmissionAdapter
internal val CarModel.CarModelAdapters.bodyIdAdapter: ColumnAdapter<Int, Long> get() = wheelAspectRatioAdapter
internal val CarModel.CarModelAdapters.torqueAdapter: ColumnAdapter<Float, Double> get() = wheelRimDiameterInchesAdapter
internal val CarModel.CarModelAdapters.wheelIdAdapter: ColumnAdapter<Int, Long> get() = wheelWidthMmAdapter

// The cursor mappers (CursorMapper, NamedCursorMapper) name columns 13 to 19 likewise after their
// own fields; each name stands for the adapter of that position.
internal val CarModel.CarModelAdapters.seatCountAdapter: ColumnAdapter<Int, Long> get() = transmissionAdapter
internal val CarModel.CarModelAdapters.doorCountAdapter: ColumnAdapter<Int, Long> get() = vehicleBrandIdAdapter
internal val CarModel.CarModelAdapters.productionYearAdapter: ColumnAdapter<Int, Long> get() = wheelAspectRatioAdapter
internal val CarModel.CarModelAdapters.fuelCapacityAdapter: ColumnAdapter<Float, Double> get() = wheelRimDiameterInchesAdapter
internal val CarModel.CarModelAdapters.powerKwAdapter: ColumnAdapter<Int, Long> get() = wheelWidthMmAdapter
