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
