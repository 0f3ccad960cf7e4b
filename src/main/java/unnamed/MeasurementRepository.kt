package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

/**
 * Every operation returns an sp rather than a plain value. In updateObservable every field except
 * id defaults to null, so callers name only the fields they pass; how a null field is treated is
 * left to the implementation. Four methods take the same Int pair from and to:
 * getMeasurementsInRange, deleteMeasurementRange, isMeasurementDeleted and markMeasurementSynced.
 * This interface does not say whether the bounds are inclusive. carId is nullable for
 * getMeasurementsById, countMeasurements, countMeasurementsById and createMeasurement.
 * clearObservable runs with force false unless the caller passes true. There are two save paths:
 * saveMeasurementsResponse takes the API response model, and saveMeasurement and saveMeasurements
 * take MeasurementResultModel.
 */
interface MeasurementRepository {
    /**
     * Получает все измерения.
     * @return Observable с списком всех измерений.
     */
    fun getAllMeasurements(): sp<List<MeasurementResultModel>>

    /**
     * Получает измерение по ID (опционально).
     * @param id ID измерения.
     * @return Observable с Optional измерением.
     */
    fun getMeasurementOptional(id: Int): sp<Optional<MeasurementResultModel>>

    /**
     * Получает измерения в заданном диапазоне.
     * @param from Начало диапазона.
     * @param to Конец диапазона.
     * @return Observable с списком измерений.
     */
    fun getMeasurementsInRange(from: Int, to: Int): sp<List<MeasurementResultModel>>

    /**
     * Обновляет существующее измерение по ID.
     */
    fun updateMeasurement(
        id: Int,
        name: String? = null,
        measure: DynoReadResult.DynoReadSuccess? = null,
        carId: Int? = null,
        chartData: String? = null,
        carMassKg: Float? = null,
        chartDataCrc: String? = null,
        gearNo: Int? = null,
        rawDataChunks: List<Pair<String, String>>? = null,
        gearRatio: Float? = null,
        engineRpmAtMaxOutputPower: Int? = null,
        engineRpmAtMaxOutputTorque: Int? = null,
        wheelAspectRatio: Float? = null,
        localId: Int? = null
    ): sp<Unit>

    /**
     * Сохраняет одно измерение.
     * @param measurement Измерение для сохранения.
     * @return Observable<Unit> - успешное завершение.
     */
    fun saveMeasurement(measurement: MeasurementResultModel): sp<Unit>

    /**
     * Создаёт список измерений из ответа API.
     * @param response Ответ API с измерениями.
     * @return Observable<Unit> - успешное завершение.
     */
    fun saveMeasurementsResponse(response: MeasurementsGetResponseModel): sp<Unit>

    /**
     * Получает измерения для конкретного автомобиля.
     * @param carId ID автомобиля (опционально).
     * @return Observable с списком измерений.
     */
    fun getMeasurementsById(carId: Int?): sp<List<MeasurementResultModel>>

    /**
     * Создаёт новое измерение.
     * @param carId ID автомобиля (опционально).
     * @param measurement Вспомогательная модель для создания.
     * @param gearNumber Номер шестерни (опционально).
     * @param name Имя измерения.
     * @param remoteId Удалённый id на сервере.
     * @param syncStatus Статус синхронизации с сервером.
     * @return Observable с парой значений.
     */

    fun createMeasurement(
        carId: Int?,
        measurement: PendingMeasurementResult,
        gearNumber: Int?,
        name: String,
        remoteId: Int,
        syncStatus: Int,
        hwSerialNumber: String
    ): sp<Pair<Int, Boolean>>

    /**
     * Сохраняет список измерений.
     * @param measurements Список измерений.
     * @return Observable<Unit> - успешное завершение.
     */
    fun saveMeasurements(measurements: List<MeasurementResultModel>): sp<Unit>

    /**
     * Очищает хранилище измерений.
     * @return Observable с подтверждением очистки.
     */
    fun clearObservable(force: Boolean = false): sp<Unit>

    /**
     * Получает список всех измерений.
     * @return Observable с списком измерений.
     */
    fun getMeasurementList(): sp<List<MeasurementResultModel>>

    /**
     * Удаляет измерения в диапазоне.
     * @param from Начало диапазона.
     * @param to Конец диапазона.
     * @return Observable с подтверждением удаления.
     */
    fun deleteMeasurementRange(from: Int, to: Int): sp<Unit>

    /**
     * Подсчитывает количество измерений для автомобиля.
     * @param carId ID автомобиля (опционально).
     * @return Observable с количеством записей.
     */
    fun countMeasurements(carId: Int?): sp<Int>

    /**
     * Подсчитывает количество измерений по ID.
     * @param carId ID автомобиля (опционально).
     * @return Observable с количеством записей.
     */
    fun countMeasurementsById(carId: Int?): sp<Int>

    /**
     * Проверяет, были ли измерения удалены.
     * @param from Начало диапазона.
     * @param to Конец диапазона.
     * @return Observable с результатом проверки.
     */
    fun isMeasurementDeleted(from: Int, to: Int): sp<Boolean>

    /**
     * Обновляет статус измерений в диапазоне.
     * @param from Начало диапазона.
     * @param to Конец диапазона.
     * @return Observable с подтверждением обновления.
     */
    fun markMeasurementSynced(from: Int, to: Int): sp<Unit>

    /**
     * Удаляет все измерения.
     * @return Observable с подтверждением удаления.
     */
    fun deleteAllMeasurements(): sp<Unit>
}
